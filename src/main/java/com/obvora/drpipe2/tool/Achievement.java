/*
 * Holds goals for seven achievements of six rising tiers each, with per-achievement progress in
 * iDone, reached tier in iReceived, and fGauge, which SaveData fills.
 */
package com.obvora.drpipe2.tool;

public class Achievement {
	
	/**
	 * First index is the achievement 0..6, second the tier 0..5; filled once by the constructor.
	 */
	public final int[][] iToDo = new int[7][6];
	public final int[] iDone = new int[7];
	public final int[] iReceived = new int[7];
	public final float[] fGauge = new float[7];
	
	public Achievement() {
		// goal per achievement (first index) and tier (second index)

		toDo(0, 300, 1000, 3000, 10000, 30000, 100000);
		toDo(1, 30, 100, 300, 1000, 3000, 10000);
		toDo(2, 30, 100, 300, 1000, 3000, 10000);
		toDo(3, 3, 10, 30, 100, 300, 1000);
		toDo(4, 10, 30, 100, 300, 1000, 3000);
		toDo(5, 30, 100, 300, 1000, 3000, 10000);
		toDo(6, 10, 30, 100, 300, 1000, 3000);
	}

	/**
	 * Writes one achievement's six goals in order, t0 for tier 0 through t5.
	 */
	private void toDo(int achievement, int t0, int t1, int t2, int t3, int t4, int t5) {
		iToDo[achievement][0] = t0;
		iToDo[achievement][1] = t1;
		iToDo[achievement][2] = t2;
		iToDo[achievement][3] = t3;
		iToDo[achievement][4] = t4;
		iToDo[achievement][5] = t5;
	}
}
