/*
 * Holds scroll, fling and drag amounts for a list, and counts the leaderboard entries it can show.
 */
package com.obvora.drpipe2.tool;

import com.obvora.drpipe2.Assets;

public class ScrollState {
	public int maxindex=0;
	public float fScroll;
	public float fling;
	public float fDrag;
	
	public ScrollState() {}
	
	public void refreshMaxIndex() {
		// Stops at the first null, so entries after a gap are not counted; the count is at most
		// 100.
		for(int i=0;i<100;i++) {
			if(Assets.gpLeaderboards[i]==null) { maxindex=i; return; }
		}
		maxindex=100;
	}
}
