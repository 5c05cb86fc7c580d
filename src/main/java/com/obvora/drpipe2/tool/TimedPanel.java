/*
 * Tracks whether a panel is open, how long it has been, and its rotate-item mode; update must run
 * each frame to advance the time.
 */
package com.obvora.drpipe2.tool;

public class TimedPanel {

	public float fAliveTime = 0;
	public boolean bItemModeRotate = false;
	public float fAlertTime;
	public boolean bAlive = false;
	
	public void open(boolean modeRotate)
	{
		bItemModeRotate = modeRotate;
		fAliveTime = 0;
		bAlive = true;
		// open and close both reset the alert time to -1.
		fAlertTime = -1;
	}
	public void close()
	{
		bAlive = false;
		fAliveTime = 0;
		fAlertTime = -1;
	}
	public void update(float dt)
	{
		if(bAlive) fAliveTime+=dt;
	}
}
