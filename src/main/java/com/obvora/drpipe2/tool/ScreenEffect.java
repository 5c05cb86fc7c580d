/*
 * Holds one timed on-screen effect: its type from the TYPE_ constants, position, a value and time
 * alive. init marks it unused with -1 position and type; addEffect reuses the object and restarts
 * the timer at 0.
 */
package com.obvora.drpipe2.tool;

public class ScreenEffect {
	
	public static final int TYPE_MOVING = 0;
	public static final int TYPE_BOMB = 1;
	public static final int TYPE_BOMB_RESULT = 2;
	public static final int TYPE_BONUS = 3;
	public static final int TYPE_MISSION_COMPLETE = 4;
	public static final int TYPE_GOAL = 5;		
	
	public int m_iX, m_iY;
	public float m_fAliveTime;
	public boolean m_bOn;
	public int iType;
	public int m_iValue;
	
	public ScreenEffect()
	{
		init();
	}
	
	public void init(){
		m_iX = m_iY = -1;
		iType = -1;
		m_bOn = false;
		m_fAliveTime = 0;
		m_iValue = 0;
	}

	public void addEffect(int type, int x, int y, int value)
	{
		m_iX = x;
		m_iY = y;
		m_fAliveTime = 0;
		iType = type;
		m_iValue = value;
		m_bOn = true;
	}
	
}
