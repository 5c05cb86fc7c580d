package com.obvora.drpipe2.tool;

public class ScreenPad {

	public float rx, ry; // render position
	public float szx, szy; // half-size of the pad
	public float x, y; // center of the pad
	public float cpx, cpy; // touch offset when the press started
	public float cx, cy; // latest touch offset
	/**
	 * Reset to 0 by clearPad.
	 */
	public float v;
	
	public static final int MEPT_NONE = 0;
	public static final int MEPT_CLICK = 1;
	
	/**
	 * True while a touch is inside the pad.
	 */
	public boolean isOn = false; // press
	public boolean isActive = false; // shown and touchable
	public boolean isClicked = false; // released inside the pad
	public int Type = MEPT_NONE;
}
