/*
 * Keeps a fixed pool of 60 on-screen touch buttons and turns touch begin, move and end positions
 * into press and click state on them. init() must run first to fill the pool; a caller claims a
 * slot with addPad, places it with set, shows it with activatePad, then polls getClicked. Each
 * touch handler scans every active pad and ignores those whose box, widened by 60 on each side,
 * misses the point.
 */
package com.obvora.drpipe2.tool;

import com.obvora.drpipe2.Assets;
import com.obvora.drpipe2.GameActivity;

public class PadManager {

	public final static int DEF_MAX_SCREENPAD = 60;
	
	public ScreenPad[] pads;
	
    // Constructor
    public PadManager() {}	

	public void init() {
		pads = new ScreenPad[DEF_MAX_SCREENPAD];
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {
			pads[i] = new ScreenPad();
		}
	}
	
	/**
	 * Claims the first slot whose Type is MEPT_NONE and returns its index, or -1 when all 60 are
	 * taken; clearPad and hidePad leave Type set, so slots stay claimed.
	 */
	public int addPad(int type) {
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {
			if(pads[i].Type==ScreenPad.MEPT_NONE) {
				pads[i].Type = type;
				pads[i].isActive = false;
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Call after set, since the render position is copied from x and y here; an already active pad
	 * is left untouched.
	 */
	public void activatePad(int i) {
		if(pads[i].isActive) return;
		pads[i].rx = pads[i].x;
		pads[i].ry = pads[i].y;
		pads[i].isActive = true;
		pads[i].isOn = false;
		pads[i].isClicked = false;
	}
	
	public void hidePad(int i) {
		pads[i].isActive = false; pads[i].isOn = false; pads[i].isClicked = false;
	}

	/**
	 * Out-of-range indices, including -1 from a full addPad, are ignored here, while the other
	 * methods index the array directly.
	 */
	public void set(int pad, float x, float y, float szx, float szy) {
		if(pad<0) return;
		if(pad>=DEF_MAX_SCREENPAD) return;
		
		pads[pad].x = x; pads[pad].y = y; 
		pads[pad].szx = szx; pads[pad].szy = szy;
		pads[pad].rx = x; pads[pad].ry = y;			
	}
	
	/**
	 * Reading clears the flag, so each click is reported once; the click sound plays only for a
	 * reported click with sound on.
	 */
	public boolean getClicked(int pad) {
		boolean clicked = pads[pad].isClicked;
		if(clicked && !GameActivity.mSaveGame.soundDisabled && Assets.soundClick!=null) Assets.soundClick.play(1);
		pads[pad].isClicked = false;
		return clicked;
	}
	
	public void clearPad() {
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {
			pads[i].isActive = false; pads[i].isOn = false;
			pads[i].isClicked = false;
			pads[i].v=0;
			pads[i].rx = pads[i].x;
			pads[i].ry = pads[i].y;
		}
	}
	
	public ScreenPad getPadInfo(int pad) {
		return pads[pad];
	}
	
	public void onBegan(float x, float y) {
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {
			if(!pads[i].isActive) continue;
			
			// Pads farther than 60 past their box keep their current state; e.g. a pad at x=100
			// with szx=40 reacts for 0<=x<=200 and is hit only for 60<x<140.
			if(x<pads[i].x-pads[i].szx-60 || x>pads[i].x+pads[i].szx+60) continue;
			if(y<pads[i].y-pads[i].szy-60 || y>pads[i].y+pads[i].szy+60) continue;
			
			if(x>pads[i].x-pads[i].szx && x<pads[i].x+pads[i].szx && y>pads[i].y-pads[i].szy && y<pads[i].y+pads[i].szy) {
				pads[i].cpx=x-pads[i].x; pads[i].cpy=y-pads[i].y;
				pads[i].cx=x-pads[i].x; pads[i].cy=y-pads[i].y;
				// Render position shifts by (2,3) to draw the pad as pressed.
				pads[i].rx = pads[i].x+2;
				pads[i].ry = pads[i].y+3;				
				pads[i].isOn = true;
			}
			else {
				pads[i].rx = pads[i].x; 
				pads[i].ry = pads[i].y;				
				pads[i].isOn = false;
			}
		}
	}
	
	public void onMoved(float x, float y) {
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {					
			if(!pads[i].isActive) continue;
			
			if(x<pads[i].x-pads[i].szx-60 || x>pads[i].x+pads[i].szx+60) continue;
			if(y<pads[i].y-pads[i].szy-60 || y>pads[i].y+pads[i].szy+60) continue;
			
			if(x>pads[i].x-pads[i].szx && x<pads[i].x+pads[i].szx && y>pads[i].y-pads[i].szy && y<pads[i].y+pads[i].szy) {
				// Entering from outside takes a new start offset; sliding inside keeps the one
				// from the press.
				if(!pads[i].isOn) {
					pads[i].cpx=x-pads[i].x; pads[i].cpy=y-pads[i].y;
				}
				pads[i].cx=x-pads[i].x; pads[i].cy=y-pads[i].y;
				pads[i].rx = pads[i].x+2;
				pads[i].ry = pads[i].y+3;					
				pads[i].isOn = true;
			}
			else {
				pads[i].rx = pads[i].x; 
				pads[i].ry = pads[i].y;							
				pads[i].isOn = false;
			}
		}				
	}

	public void onEnded(float x, float y) {
		for(int i=0;i<DEF_MAX_SCREENPAD;i++) {
			if(!pads[i].isActive) continue;
			
			if(x<pads[i].x-pads[i].szx-60 || x>pads[i].x+pads[i].szx+60) continue;
			if(y<pads[i].y-pads[i].szy-60 || y>pads[i].y+pads[i].szy+60) continue;
			
			// A release inside the box marks a click; releasing in the 60-wide band only cancels
			// the press.
			pads[i].rx = pads[i].x; 
			pads[i].ry = pads[i].y;						
			if(x>pads[i].x-pads[i].szx && x<pads[i].x+pads[i].szx && y>pads[i].y-pads[i].szy && y<pads[i].y+pads[i].szy) {
				pads[i].cx=x-pads[i].x; pads[i].cy=y-pads[i].y;
				pads[i].isClicked = true;
			}
			pads[i].isOn = false;
		}				
	}

	public void deActivatePad(int i) {
		pads[i].isActive = false; 
		pads[i].isOn = false; 
		pads[i].isClicked = false;
	}
}
