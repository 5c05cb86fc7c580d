/*
 * Moves one burst particle: BoomEffect arms it with a one-time push, a scale and a direction
 * angle, and PositionCalculation advances it each frame, shrinking it until it switches itself
 * off. Init parks it off-screen as unused.
 */
package com.obvora.drpipe2.tool;

public class Particle {
	
	public float Angle;
	public float fScale;
	public boolean isActivate;
	public short renderindex;

	public final math.Vector2 p = new math.Vector2();
	public final math.Vector2 v = new math.Vector2();
	public final math.Vector2 f = new math.Vector2();
	
	/**
	 * With on false only position and motion reset and isActivate stays as is. Otherwise push is
	 * 1.2*fMinMaxSpeed*(count+1) per axis and scale (count+1)*fMinMaxSpeed*0.01 clamped to
	 * 0.15..1.2; e.g. count 2, speed 10 give push 36, scale 0.3, speed 360 on first update.
	 */
	public void BoomEffect(float fX,float fY,boolean on,short index,int count,float fMinMaxSpeed,float fAngle)
	{
		if (on == false)
		{
			p.set(fX,fY);
			v.set(0, 0);
			f.set(0,0);
			return;
		}
		
		isActivate = true;
		p.set(fX,fY);
		
		if(index <0) index = 0;
		if(index > 4) index = 4;
		renderindex = index;
		
		v.set(0,0);
		f.set(1.2f*fMinMaxSpeed*(count+1),1.2f*fMinMaxSpeed*(count+1));
		
		fScale = ((count+1)*fMinMaxSpeed)*0.01f;

		if(fScale < 0.15f) fScale = 0.15f;
		if(fScale > 1.2f) fScale = 1.2f;
		Angle = fAngle;
	}
	
	public void Init()
	{
		p.set(-10000, -10000);  // parked off-screen while unused
		v.set(0, 0);
		f.set(0,0);
		isActivate = false;
		renderindex = -1;
		fScale = 1.0f;
		Angle = 0;
	}
	
	public void PositionCalculation(float fDeltaTime)
	{		
		if(isActivate == false) return;
		// The push becomes velocity once, since VelocityCalculation clears f afterward.
		VelocityCalculation();
		
		p.x += v.x*math.Trig.cos(Angle)*fDeltaTime;
		p.y += v.y*math.Trig.sin(Angle)*fDeltaTime;
		
		// Scale falls by 0.2 per second and the particle turns off on the first update after it
		// reaches 0; from 0.3 that is about 1.5 seconds.
		if(fScale>0) fScale -= fDeltaTime*0.2f;
		else
		{			
			isActivate = false;
		}

		// -------- Deceleration
		VelocityDown(fDeltaTime);	
	}

	void VelocityCalculation() {
		v.x += f.x*10.0f;
		v.y += f.y*10.0f;
		f.set(0,0);
	}

	/**
	 * A positive speed loses the fraction fDeltaTime of itself per call and is floored at 0.
	 */
	void VelocityDown(float fDeltaTime) {
		float dx = v.x*fDeltaTime;
		float dy = v.y*fDeltaTime;
		
		if(v.x >0)
		{
			v.x -= dx;
			if(v.x <0) v.x =0;
		}
		else if(v.x <0)
		{
			v.x += dx;
			if(v.x >0) v.x =0;
		}	

		if(v.y >0)
		{
			v.y -= dy;
			if(v.y <0) v.y =0;
		}
		else if(v.y <0)
		{
			v.y += dy;
			if(v.y >0) v.y =0;
		}	
	}
	
}
