/*
 * Builds the settings of one numbered stage from a single integer. setStageInfo resets every
 * public field to a default, then takes per-stage values from a large switch keyed on that
 * integer. It then applies fixed layouts for stages 0 to 3 and finally derives iRequireCount from
 * the iRequire table. Callers read the public fields directly after the call, so one instance
 * works as a reusable buffer that each call fully overwrites. The private counter iGetRequireCount
 * must run after the last write to iRequire, which is why it is called at the very end. An integer
 * with no case keeps itself as iRandomSeed and needs one NORMAL pipe.
 */
package com.obvora.drpipe2;

/**
 * All state is plain public ints, so any code holding the instance can change a value between
 * calls, and the next setStageInfo call resets them all again. No constructor is declared, so a
 * fresh instance holds 0 in every int field and all zeros in iRequire until setStageInfo runs.
 * iRequireCount is therefore 0 at first, not the 1 that the default branch gives.
 */
public class StageInfo {

	/**
	 * After setStageInfo this holds the literal from the matching switch case. If no case matches,
	 * as for -1 or any integer from 750 up, it holds the stage integer itself, because it is
	 * assigned before the switch and the default branch leaves it alone.
	 */
	public int iRandomSeed;
	/**
	 * setStageInfo sets both to -1 and replaces them only for stage integers 0 to 3. They become
	 * (1, 5) for stage 0 and (2, 4) for stages 1 to 3. Every other stage leaves -1 in place.
	 */
	public int iSX, iSY;
	/**
	 * Reset to -1 like the pair above. Only the fixed-layout step changes them: (6, 5) for stage 0
	 * and (5, 6) for stages 1 to 3.
	 */
	public int iEX, iEY;
	/**
	 * Holds Pipe.PIPE_SR after setStageInfo for stage integers 0 to 3, and -1 for every other
	 * stage.
	 */
	public int iSP;
	/**
	 * Holds Pipe.PIPE_EL for stage integers 0 to 3 and -1 otherwise, mirroring iSP.
	 */
	public int iEP;
	/**
	 * setStageInfo resets both to -1 and gives them no other value in any branch, so they always
	 * leave the method as -1.
	 */
	public int iIX, iIY;
	/**
	 * Like iIX and iIY, only ever set to -1 by setStageInfo.
	 */
	public int iIP;
	/**
	 * Reset to -1 and never given another value by setStageInfo.
	 */
	public int iOX, iOY;
	/**
	 * Always -1 after setStageInfo, the same as the other iO and iI fields.
	 */
	public int iOP;
	/**
	 * Recomputed at the end of every setStageInfo call. With six slots it can range from 0 to 6,
	 * but the final check in setStageInfo lowers a 6 to 5. A stage whose case sets only NORMAL
	 * gives 1.
	 */
	public int iRequireCount;	// number of pipe types with a non-zero requirement
	/**
	 * Computed as 200 plus ten times the stage integer, except for stages 0 to 3, where it is
	 * pinned at 200. Stage 5 gives 250 and stage 749 gives 7690.
	 */
	public int iFullStarScore;
	/**
	 * final only fixes the array reference. setStageInfo rewrites the six entries in place, so a
	 * caller that kept the reference sees the new stage's counts after each call rather than the
	 * old ones.
	 */
	public final int[] iRequire = new int[6];	// required count per pipe type, indexed by REQUIRE_*

	/**
	 * The six constants are indices into iRequire. They run from 0 to 5 so that each slot of the
	 * six-entry array has a name, matching the loop bound of 6 in iGetRequireCount and in the
	 * reset loop. Adding a seventh type would need a larger array and both bounds changed
	 * together.
	 */
	public static final int REQUIRE_NORMAL = 0;
	public static final int REQUIRE_DOUBLE = 1;
	public static final int REQUIRE_PRE = 2;
	public static final int REQUIRE_INOUT = 3;
	public static final int REQUIRE_CROSS = 4;
	/**
	 * Highest index. It is also the only slot the final check in setStageInfo clears, which
	 * happens only when all six slots hold positive counts.
	 */
	public static final int REQUIRE_ONEWAY = 5;

	/**
	 * Counts slots with a strictly positive requirement, not the total of the counts. NORMAL 6 and
	 * PRE 2 give 2, not 8. Zero and negative entries are both skipped. It reads the live array, so
	 * its answer is current only when it is called after the last write to iRequire.
	 */
	private int iGetRequireCount() {
		int iAdd = 0;
		// The bound is the literal 6 rather than iRequire.length; both equal 6 with the array as
		// declared.
		for (int i = 0; i < 6; i++) {
			if (iRequire[i] > 0)
				iAdd++;
		}
		return iAdd;
	}

	/**
	 * Fills every field for stage iSeed in four ordered steps: reset to defaults, apply the switch
	 * case, apply the fixed layout for iSeed 0 to 3, then count the positive iRequire slots. Each
	 * step overwrites values from the step before, so reordering them changes the results. For
	 * example, the layout step must follow the switch to replace case 0's NORMAL count of 3 with
	 * 4. Calling the method again on the same instance discards everything from the earlier call.
	 */
	public void setStageInfo(int iSeed) {
		// Assigned before the switch so that the default branch, which writes nothing, leaves the
		// stage integer itself here. Every numbered case replaces it with its own literal.
		iRandomSeed = iSeed;
		// All twelve position fields are reset to -1 so that no values from an earlier call
		// survive. Only the fixed-layout step below replaces any of them, and only the iS and iE
		// groups.
		iSX = -1;
		iSY = -1;
		iSP = -1;
		iEX = -1;
		iEY = -1;
		iEP = -1;
		// iIX, iIY and iIP, together with the iO fields below, get no later assignment in this
		// method, so these -1 values are final.
		iIX = -1;
		iIY = -1;
		iIP = -1;
		iOX = -1;
		iOY = -1;
		iOP = -1;
		// Plain int arithmetic that grows by 10 per stage: stage 5 gives 250, stage 100 gives
		// 1200, stage 749 gives 7690. A negative integer gives less than 200, for example -1 gives
		// 190. A stage integer above about 214 million overflows the product. Stages 0 to 3
		// overwrite this with 200 after the switch.
		iFullStarScore = 200 + iSeed * 10;

		// Zeroing all six slots is needed because the instance is reused. Without it, a CROSS
		// count of 2 left from a previous stage would survive into a stage whose case sets only
		// NORMAL and PRE, and iRequireCount would count that slot too.
		for (int i = 0; i < 6; i++)
			iRequire[i] = 0;
		// Default for integers with no case. Every numbered case overwrites this slot, so the
		// value 1 survives only through the default branch and then yields an iRequireCount of 1.
		iRequire[REQUIRE_NORMAL] = 1;


		// Each case writes iRandomSeed and the non-zero iRequire slots for one stage; slots a case
		// does not mention keep the 0 from the reset above. Every case ends in break, so none
		// falls through into the next. Every case also assigns REQUIRE_NORMAL.
		switch (iSeed) {
		// Stage 0's NORMAL count of 3 is later replaced by 4 in the fixed-layout step, while its
		// iRandomSeed literal is kept. The formula score for stage 0 is already 200, so the later
		// reset of iFullStarScore leaves it unchanged.
		case 0 :
			iRandomSeed = 62570;
			iRequire[REQUIRE_NORMAL] = 3;
			break;
		// Stages 1 to 3 also pass through the fixed-layout step, which forces NORMAL to 4. Stage
		// 1's 3 therefore becomes 4, while stages 2 and 3 already hold 4. Their formula scores of
		// 210, 220 and 230 are replaced there by 200.
		case 1 :
			iRandomSeed = 58393;
			iRequire[REQUIRE_NORMAL] = 3;
			break;
		case 2 :
			iRandomSeed = 51711;
			iRequire[REQUIRE_NORMAL] = 4;
			break;
		case 3 :
			iRandomSeed = 14311;
			iRequire[REQUIRE_NORMAL] = 4;
			break;
		// Stages 4 to 29 need only NORMAL pipes, so iRequireCount is 1 for each. NORMAL never
		// drops across this block, moving from 4 at stage 4 up to 12 at stage 29. Scores run from
		// 240 to 490.
		case 4 :
			iRandomSeed = 95638;
			iRequire[REQUIRE_NORMAL] = 4;
			break;
		case 5 :
			iRandomSeed = 97810;
			iRequire[REQUIRE_NORMAL] = 5;
			break;
		case 6 :
			iRandomSeed = 45015;
			iRequire[REQUIRE_NORMAL] = 5;
			break;
		case 7 :
			iRandomSeed = 56228;
			iRequire[REQUIRE_NORMAL] = 5;
			break;
		case 8 :
			iRandomSeed = 14341;
			iRequire[REQUIRE_NORMAL] = 5;
			break;
		case 9 :
			iRandomSeed = 95317;
			iRequire[REQUIRE_NORMAL] = 5;
			break;
		// NORMAL reaches 6 here and holds at 6 through stage 17. The score formula gives 300 for
		// this stage and 370 for stage 17.
		case 10 :
			iRandomSeed = 8725;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 11 :
			iRandomSeed = 29670;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 12 :
			iRandomSeed = 85222;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 13 :
			iRandomSeed = 8725;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 14 :
			iRandomSeed = 18193;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 15 :
			iRandomSeed = 15720;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 16 :
			iRandomSeed = 76197;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		case 17 :
			iRandomSeed = 47637;
			iRequire[REQUIRE_NORMAL] = 6;
			break;
		// NORMAL steps to 7 here, then 8 for stages 19 to 23, 9 at 24 and 10 for 25 to 28. The
		// score for this stage is 380.
		case 18 :
			iRandomSeed = 95373;
			iRequire[REQUIRE_NORMAL] = 7;
			break;
		case 19 :
			iRandomSeed = 56800;
			iRequire[REQUIRE_NORMAL] = 8;
			break;
		case 20 :
			iRandomSeed = 75402;
			iRequire[REQUIRE_NORMAL] = 8;
			break;
		case 21 :
			iRandomSeed = 72272;
			iRequire[REQUIRE_NORMAL] = 8;
			break;
		case 22 :
			iRandomSeed = 47365;
			iRequire[REQUIRE_NORMAL] = 8;
			break;
		case 23 :
			iRandomSeed = 30731;
			iRequire[REQUIRE_NORMAL] = 8;
			break;
		// The only NORMAL-only stage with a count of 9. It scores 440, between stage 23's 430 and
		// stage 25's 450.
		case 24 :
			iRandomSeed = 36352;
			iRequire[REQUIRE_NORMAL] = 9;
			break;
		case 25 :
			iRandomSeed = 98436;
			iRequire[REQUIRE_NORMAL] = 10;
			break;
		case 26 :
			iRandomSeed = 7570;
			iRequire[REQUIRE_NORMAL] = 10;
			break;
		case 27 :
			iRandomSeed = 63756;
			iRequire[REQUIRE_NORMAL] = 10;
			break;
		case 28 :
			iRandomSeed = 91398;
			iRequire[REQUIRE_NORMAL] = 10;
			break;
		// The last stage of the NORMAL-only run, and its largest NORMAL count at 12. The score is
		// 490 and iRequireCount is 1.
		case 29 :
			iRandomSeed = 29125;
			iRequire[REQUIRE_NORMAL] = 12;
			break;
		// Stages 30 to 44 add a PRE requirement of 1 or 2 next to NORMAL. Two slots are then
		// positive, so iRequireCount becomes 2 regardless of whether PRE is 1 or 2. This stage
		// scores 500.
		case 30 :
			iRandomSeed = 73630;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 31 :
			iRandomSeed = 20050;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 32 :
			iRandomSeed = 95605;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 33 :
			iRandomSeed = 4957;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 34 :
			iRandomSeed = 88130;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 35 :
			iRandomSeed = 18335;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 36 :
			iRandomSeed = 58591;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 37 :
			iRandomSeed = 8710;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 38 :
			iRandomSeed = 10038;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 39 :
			iRandomSeed = 79467;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 40 :
			iRandomSeed = 19215;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 41 :
			iRandomSeed = 1843;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 42 :
			iRandomSeed = 15649;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 2;
			break;
		// NORMAL jumps from 8 to 11 here with PRE 1. The score is 730 and the count stays 2.
		case 43 :
			iRandomSeed = 97151;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_PRE] = 1;
			break;
		// Largest NORMAL count in the 30 to 44 PRE block at 14, with PRE 2. The score is 640.
		case 44 :
			iRandomSeed = 60032;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 2;
			break;
		// Stages 45 to 66 use CROSS instead of PRE, so the PRE slot keeps its reset value of 0 and
		// the count stays 2. CROSS is 1 in most of these stages, 2 at stages 48, 52, 53, 59 and
		// 62, and 3 at stage 57. This stage scores 650.
		case 45 :
			iRandomSeed = 47202;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 46 :
			iRandomSeed = 86658;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 47 :
			iRandomSeed = 56008;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 48 :
			iRandomSeed = 98731;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 49 :
			iRandomSeed = 68124;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 50 :
			iRandomSeed = 92321;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 51 :
			iRandomSeed = 75710;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 52 :
			iRandomSeed = 61095;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 53 :
			iRandomSeed = 94058;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 54 :
			iRandomSeed = 94016;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 55 :
			iRandomSeed = 1351;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 56 :
			iRandomSeed = 52655;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Largest CROSS count in the 45 to 66 block, 3 next to NORMAL 9. Three CROSS pipes still
		// add only one to iRequireCount, giving 2. The score is 770.
		case 57 :
			iRandomSeed = 89501;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 58 :
			iRandomSeed = 46984;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 59 :
			iRandomSeed = 32465;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 60 :
			iRandomSeed = 74469;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 61 :
			iRandomSeed = 13028;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 62 :
			iRandomSeed = 87061;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 63 :
			iRandomSeed = 66125;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 64 :
			iRandomSeed = 93242;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 65 :
			iRandomSeed = 74873;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Closes the CROSS block with NORMAL 14 and CROSS 1. The score is 860.
		case 66 :
			iRandomSeed = 35604;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Stages 67 to 72 pair NORMAL with INOUT 1. NORMAL is not ordered by stage here: 10 at
		// stage 68, 6 at stage 69, 11 at stage 70. This stage scores 870 with a count of 2.
		case 67 :
			iRandomSeed = 21598;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 68 :
			iRandomSeed = 43539;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 69 :
			iRandomSeed = 72210;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 70 :
			iRandomSeed = 71342;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 71 :
			iRandomSeed = 57214;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 72 :
			iRandomSeed = 4056;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		// Stages 73 to 76 pair NORMAL with DOUBLE 1. Stage 74 needs only 5 NORMAL pipes, yet its
		// score of 940 is higher than this stage's 930, since the score depends only on the stage
		// integer.
		case 73 :
			iRandomSeed = 39805;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 74 :
			iRandomSeed = 29448;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 75 :
			iRandomSeed = 77831;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 76 :
			iRandomSeed = 45236;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		// PRE 1 and CROSS 1 are set together with NORMAL, so three slots are positive and
		// iRequireCount is 3. The score is 970.
		case 77 :
			iRandomSeed = 59572;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 78 :
			iRandomSeed = 25878;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 79 :
			iRandomSeed = 26286;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Combines PRE with INOUT rather than CROSS. The count is still 3 and the score is 1000.
		case 80 :
			iRandomSeed = 20235;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 81 :
			iRandomSeed = 10311;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 82 :
			iRandomSeed = 41833;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 83 :
			iRandomSeed = 38517;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 84 :
			iRandomSeed = 87359;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 85 :
			iRandomSeed = 85738;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 86 :
			iRandomSeed = 46827;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Pairs CROSS with INOUT and leaves PRE at 0. Any two non-NORMAL slots plus NORMAL make
		// three positive entries, so the count is 3.
		case 87 :
			iRandomSeed = 2073;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		// PRE is 4 here, but the count is per type, not per pipe, so PRE 4 and CROSS 1 with NORMAL
		// still give 3. The score is 1080.
		case 88 :
			iRandomSeed = 25494;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 89 :
			iRandomSeed = 61590;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 90 :
			iRandomSeed = 29766;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		// NORMAL 8, PRE 4 and CROSS 3 add up to 15 required pipes, yet iRequireCount is only 3.
		// The score is 1110.
		case 91 :
			iRandomSeed = 63472;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 92 :
			iRandomSeed = 72278;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 93 :
			iRandomSeed = 57889;
			iRequire[REQUIRE_NORMAL] = 6;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 94 :
			iRandomSeed = 34090;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Writes INOUT before PRE. The order of slot writes inside a case has no effect because
		// each write targets a different index.
		case 95 :
			iRandomSeed = 89338;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 96 :
			iRandomSeed = 40088;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 97 :
			iRandomSeed = 3503;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 98 :
			iRandomSeed = 36;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 99 :
			iRandomSeed = 2016;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 100 :
			iRandomSeed = 81096;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 101 :
			iRandomSeed = 39772;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 102 :
			iRandomSeed = 62291;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 103 :
			iRandomSeed = 67224;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// NORMAL 7 with PRE 1 and CROSS 1 gives a count of 3. The score of 1240 comes from the
		// formula alone.
		case 104 :
			iRandomSeed = 166;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 105 :
			iRandomSeed = 1197;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 106 :
			iRandomSeed = 40197;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 107 :
			iRandomSeed = 57571;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 108 :
			iRandomSeed = 569;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 109 :
			iRandomSeed = 12001;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 110 :
			iRandomSeed = 25002;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 111 :
			iRandomSeed = 60601;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 112 :
			iRandomSeed = 59494;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 113 :
			iRandomSeed = 92365;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 114 :
			iRandomSeed = 40657;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 115 :
			iRandomSeed = 92858;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 3 and CROSS 3 with NORMAL 12 mean 18 required pipes over 3 types. The score is 1360.
		case 116 :
			iRandomSeed = 49640;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 117 :
			iRandomSeed = 59032;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 118 :
			iRandomSeed = 52820;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 119 :
			iRandomSeed = 68310;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// NORMAL reaches 15 here with PRE 2 and CROSS 1. The score is 1400.
		case 120 :
			iRandomSeed = 83670;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 121 :
			iRandomSeed = 80886;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 122 :
			iRandomSeed = 28344;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 123 :
			iRandomSeed = 68869;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 124 :
			iRandomSeed = 95108;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 125 :
			iRandomSeed = 3199;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 126 :
			iRandomSeed = 56718;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 127 :
			iRandomSeed = 98451;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 128 :
			iRandomSeed = 42684;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 129 :
			iRandomSeed = 12243;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 130 :
			iRandomSeed = 82485;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 131 :
			iRandomSeed = 19193;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 132 :
			iRandomSeed = 32261;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 133 :
			iRandomSeed = 13464;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 134 :
			iRandomSeed = 83295;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 135 :
			iRandomSeed = 55259;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 136 :
			iRandomSeed = 32069;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 137 :
			iRandomSeed = 63126;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 138 :
			iRandomSeed = 78700;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 139 :
			iRandomSeed = 48398;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 140 :
			iRandomSeed = 36631;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 141 :
			iRandomSeed = 13462;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 142 :
			iRandomSeed = 41963;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 143 :
			iRandomSeed = 48276;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 144 :
			iRandomSeed = 71210;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// NORMAL is only 4 here, against 13 at stage 144, which shows that NORMAL is not ordered
		// by stage number. With CROSS 1 and PRE 2 the count is 3 and the score is 1650.
		case 145 :
			iRandomSeed = 30560;
			iRequire[REQUIRE_NORMAL] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		// Stages 146 to 152 pair PRE with DOUBLE 1, with PRE ranging from 1 to 3. This gives a
		// count of 3 and a score of 1660 for this stage.
		case 146 :
			iRandomSeed = 48432;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 147 :
			iRandomSeed = 14199;
			iRequire[REQUIRE_NORMAL] = 5;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 148 :
			iRandomSeed = 77783;
			iRequire[REQUIRE_NORMAL] = 7;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 149 :
			iRandomSeed = 2251;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 150 :
			iRandomSeed = 40395;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 151 :
			iRandomSeed = 39024;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 152 :
			iRandomSeed = 75546;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		// INOUT and CROSS together next to NORMAL 8, count 3. The score is 1730.
		case 153 :
			iRandomSeed = 35968;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Pairs DOUBLE with INOUT, leaving PRE and CROSS at 0. The score is 1740.
		case 154 :
			iRandomSeed = 37444;
			iRequire[REQUIRE_NORMAL] = 8;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 155 :
			iRandomSeed = 28284;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 156 :
			iRandomSeed = 35804;
			iRequire[REQUIRE_NORMAL] = 9;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 157 :
			iRandomSeed = 65220;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 158 :
			iRandomSeed = 20915;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 159 :
			iRandomSeed = 35919;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 160 :
			iRandomSeed = 74813;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 161 :
			iRandomSeed = 48657;
			iRequire[REQUIRE_NORMAL] = 10;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 162 :
			iRandomSeed = 40300;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 163 :
			iRandomSeed = 41382;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		// NORMAL 14 with CROSS 1 and DOUBLE 1 gives a count of 3. The score is 1840.
		case 164 :
			iRandomSeed = 43641;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 165 :
			iRandomSeed = 8607;
			iRequire[REQUIRE_NORMAL] = 11;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 166 :
			iRandomSeed = 23046;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 167 :
			iRandomSeed = 78162;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 168 :
			iRandomSeed = 71688;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 169 :
			iRandomSeed = 65747;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 170 :
			iRandomSeed = 68975;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 171 :
			iRandomSeed = 96185;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 172 :
			iRandomSeed = 78810;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 173 :
			iRandomSeed = 17027;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 174 :
			iRandomSeed = 54633;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 175 :
			iRandomSeed = 35986;
			iRequire[REQUIRE_NORMAL] = 13;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 176 :
			iRandomSeed = 67487;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 177 :
			iRandomSeed = 60792;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// NORMAL 14, PRE 4 and CROSS 3 make 21 required pipes but only 3 counted types. The score
		// is 1980.
		case 178 :
			iRandomSeed = 30279;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 179 :
			iRandomSeed = 76311;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 180 :
			iRandomSeed = 88680;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 181 :
			iRandomSeed = 32556;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 182 :
			iRandomSeed = 90085;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 183 :
			iRandomSeed = 50535;
			iRequire[REQUIRE_NORMAL] = 14;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// DOUBLE is 2 here alongside CROSS 1. The count is 3 and the score is 2040.
		case 184 :
			iRandomSeed = 21026;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_DOUBLE] = 2;
			break;
		case 185 :
			iRandomSeed = 98173;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 186 :
			iRandomSeed = 59273;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 187 :
			iRandomSeed = 57726;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 188 :
			iRandomSeed = 82882;
			iRequire[REQUIRE_NORMAL] = 12;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 189 :
			iRandomSeed = 78809;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 190 :
			iRandomSeed = 83713;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 191 :
			iRandomSeed = 71415;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 192 :
			iRandomSeed = 31103;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 193 :
			iRandomSeed = 68044;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		// PRE 4 with CROSS 1 and NORMAL 15, count 3. The score is 2140.
		case 194 :
			iRandomSeed = 15252;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 195 :
			iRandomSeed = 32042;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 196 :
			iRandomSeed = 32156;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 197 :
			iRandomSeed = 76616;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 198 :
			iRandomSeed = 95787;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 199 :
			iRandomSeed = 72239;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 200 :
			iRandomSeed = 92464;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Three non-NORMAL types are set at once: PRE, INOUT and CROSS. Together with NORMAL that
		// makes four positive slots, so iRequireCount is 4. The score is 2210.
		case 201 :
			iRandomSeed = 17843;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// NORMAL 17 stands above the 15 of the neighbouring stages, and PRE and DOUBLE are both 4.
		// Only three types are positive, so the count is 3. The score is 2220.
		case 202 :
			iRandomSeed = 18566;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_DOUBLE] = 4;
			break;
		// PRE, CROSS and DOUBLE together with NORMAL give a count of 4. The score is 2230.
		case 203 :
			iRandomSeed = 67199;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 4;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 204 :
			iRandomSeed = 71330;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 205 :
			iRandomSeed = 50741;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 206 :
			iRandomSeed = 54837;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 207 :
			iRandomSeed = 48517;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 208 :
			iRandomSeed = 71440;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		// INOUT, CROSS and DOUBLE with NORMAL, count 4. PRE stays 0 from the reset.
		case 209 :
			iRandomSeed = 47102;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 210 :
			iRandomSeed = 29687;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 211 :
			iRandomSeed = 60555;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 212 :
			iRandomSeed = 11840;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_DOUBLE] = 1;
			break;
		case 213 :
			iRandomSeed = 53182;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 214 :
			iRandomSeed = 30609;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 215 :
			iRandomSeed = 70173;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 216 :
			iRandomSeed = 96854;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 217 :
			iRandomSeed = 10453;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// DOUBLE 2 together with PRE 1 and CROSS 1 gives four positive slots. The score is 2380.
		case 218 :
			iRandomSeed = 94249;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_DOUBLE] = 2;
			break;
		case 219 :
			iRandomSeed = 80270;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		// NORMAL is 16 for every stage from here through 241. Scores in that run go from 2400 to
		// 2610.
		case 220 :
			iRandomSeed = 28959;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 221 :
			iRandomSeed = 97479;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 222 :
			iRandomSeed = 69547;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 223 :
			iRandomSeed = 31141;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 224 :
			iRandomSeed = 51773;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 3;
			break;
		case 225 :
			iRandomSeed = 56172;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 226 :
			iRandomSeed = 80421;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 227 :
			iRandomSeed = 43905;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 228 :
			iRandomSeed = 64462;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 229 :
			iRandomSeed = 21961;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 230 :
			iRandomSeed = 44696;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 231 :
			iRandomSeed = 59545;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 232 :
			iRandomSeed = 57099;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 233 :
			iRandomSeed = 83285;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 234 :
			iRandomSeed = 84120;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 235 :
			iRandomSeed = 11773;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 236 :
			iRandomSeed = 96716;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 237 :
			iRandomSeed = 20116;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 238 :
			iRandomSeed = 29732;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 239 :
			iRandomSeed = 78896;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 240 :
			iRandomSeed = 34454;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 241 :
			iRandomSeed = 49567;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		// NORMAL drops back to 15 here and stays at 15 through stage 299, while the formula keeps
		// raising the score from 2620 to 3190.
		case 242 :
			iRandomSeed = 10280;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 243 :
			iRandomSeed = 75301;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 244 :
			iRandomSeed = 18950;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 245 :
			iRandomSeed = 94393;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 246 :
			iRandomSeed = 45791;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 247 :
			iRandomSeed = 13661;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 248 :
			iRandomSeed = 16775;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		// PRE 1, INOUT 1 and CROSS 4 with NORMAL 15 make 21 pipes over 4 types, so iRequireCount
		// is 4. The score is 2690.
		case 249 :
			iRandomSeed = 49350;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 250 :
			iRandomSeed = 88619;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 251 :
			iRandomSeed = 91870;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 252 :
			iRandomSeed = 74047;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 253 :
			iRandomSeed = 86780;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 254 :
			iRandomSeed = 76012;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 255 :
			iRandomSeed = 68047;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 256 :
			iRandomSeed = 73676;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 257 :
			iRandomSeed = 43883;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 258 :
			iRandomSeed = 21468;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 259 :
			iRandomSeed = 50580;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 260 :
			iRandomSeed = 39716;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 261 :
			iRandomSeed = 97648;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 262 :
			iRandomSeed = 10180;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 263 :
			iRandomSeed = 67541;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 264 :
			iRandomSeed = 73659;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 265 :
			iRandomSeed = 12762;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// CROSS 4 with INOUT 1 and no PRE gives a count of 3. The score is 2860.
		case 266 :
			iRandomSeed = 40166;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 267 :
			iRandomSeed = 34121;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 268 :
			iRandomSeed = 80642;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 269 :
			iRandomSeed = 62152;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 270 :
			iRandomSeed = 54756;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 2;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 271 :
			iRandomSeed = 94562;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 272 :
			iRandomSeed = 95274;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 273 :
			iRandomSeed = 76012;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 274 :
			iRandomSeed = 65338;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 275 :
			iRandomSeed = 36411;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// ONEWAY is set here, with DOUBLE 2, giving a count of 3. Only a count above 5 makes the
		// final check clear ONEWAY, so this 2 survives. The score is 2960.
		case 276 :
			iRandomSeed = 32324;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 277 :
			iRandomSeed = 77339;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 278 :
			iRandomSeed = 88096;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 279 :
			iRandomSeed = 54756;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 2;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 280 :
			iRandomSeed = 13676;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 281 :
			iRandomSeed = 40215;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 282 :
			iRandomSeed = 82704;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 283 :
			iRandomSeed = 13791;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 284 :
			iRandomSeed = 97807;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 285 :
			iRandomSeed = 11632;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// CROSS 2 and ONEWAY 2 with NORMAL 15, count 3. The score is 3060.
		case 286 :
			iRandomSeed = 89311;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 287 :
			iRandomSeed = 99433;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 288 :
			iRandomSeed = 57349;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 289 :
			iRandomSeed = 99050;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 290 :
			iRandomSeed = 61680;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 291 :
			iRandomSeed = 41475;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 292 :
			iRandomSeed = 25349;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 293 :
			iRandomSeed = 94190;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 294 :
			iRandomSeed = 13476;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 295 :
			iRandomSeed = 43683;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 296 :
			iRandomSeed = 11258;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		// DOUBLE 1 with ONEWAY 2, count 3. The score is 3170.
		case 297 :
			iRandomSeed = 75105;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 298 :
			iRandomSeed = 26810;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 299 :
			iRandomSeed = 80529;
			iRequire[REQUIRE_NORMAL] = 15;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Every stage from 300 to 399 needs 16 NORMAL pipes. Scores in that range run from 3200 to
		// 4190.
		case 300 :
			iRandomSeed = 58063;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 301 :
			iRandomSeed = 57229;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 302 :
			iRandomSeed = 47529;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// PRE 4 with ONEWAY 2, count 3. The score is 3230.
		case 303 :
			iRandomSeed = 51255;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 304 :
			iRandomSeed = 84526;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 305 :
			iRandomSeed = 15857;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 306 :
			iRandomSeed = 85185;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 307 :
			iRandomSeed = 87513;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 308 :
			iRandomSeed = 60049;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 309 :
			iRandomSeed = 17443;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 310 :
			iRandomSeed = 96479;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 311 :
			iRandomSeed = 28214;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 312 :
			iRandomSeed = 63824;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 313 :
			iRandomSeed = 32802;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 314 :
			iRandomSeed = 78822;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 315 :
			iRandomSeed = 39824;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 316 :
			iRandomSeed = 20458;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 317 :
			iRandomSeed = 76436;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 318 :
			iRandomSeed = 64120;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 319 :
			iRandomSeed = 93650;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 320 :
			iRandomSeed = 21378;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 321 :
			iRandomSeed = 53791;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 322 :
			iRandomSeed = 19939;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 323 :
			iRandomSeed = 99588;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 324 :
			iRandomSeed = 43475;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 325 :
			iRandomSeed = 29930;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 326 :
			iRandomSeed = 30644;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// CROSS 4 with PRE 1 and NORMAL 16 make 21 pipes over 3 types. The score is 3470.
		case 327 :
			iRandomSeed = 12869;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 328 :
			iRandomSeed = 78744;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 329 :
			iRandomSeed = 77419;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 330 :
			iRandomSeed = 82386;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// PRE 3, INOUT 1 and CROSS 3 plus NORMAL 16 make 23 required pipes over 4 types. The score
		// is 3510.
		case 331 :
			iRandomSeed = 79035;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 332 :
			iRandomSeed = 15310;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 333 :
			iRandomSeed = 69386;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 334 :
			iRandomSeed = 89630;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 3;
			break;
		case 335 :
			iRandomSeed = 20038;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 336 :
			iRandomSeed = 75247;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 337 :
			iRandomSeed = 71982;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 338 :
			iRandomSeed = 23063;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 339 :
			iRandomSeed = 59107;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 340 :
			iRandomSeed = 25185;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 1;
			break;
		case 341 :
			iRandomSeed = 95391;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 342 :
			iRandomSeed = 36604;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 343 :
			iRandomSeed = 82901;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 344 :
			iRandomSeed = 64954;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 345 :
			iRandomSeed = 17534;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 346 :
			iRandomSeed = 57289;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 347 :
			iRandomSeed = 24936;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 348 :
			iRandomSeed = 29531;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 349 :
			iRandomSeed = 40811;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 350 :
			iRandomSeed = 70647;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 351 :
			iRandomSeed = 58239;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 352 :
			iRandomSeed = 75719;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 353 :
			iRandomSeed = 55189;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 354 :
			iRandomSeed = 31602;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 355 :
			iRandomSeed = 73045;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 356 :
			iRandomSeed = 53981;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 357 :
			iRandomSeed = 60132;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 358 :
			iRandomSeed = 77116;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 359 :
			iRandomSeed = 86064;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 360 :
			iRandomSeed = 92593;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 361 :
			iRandomSeed = 52050;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2 and CROSS 4 give a count of 3. The score is 3820.
		case 362 :
			iRandomSeed = 61237;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 363 :
			iRandomSeed = 59162;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 364 :
			iRandomSeed = 14784;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 365 :
			iRandomSeed = 30365;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 366 :
			iRandomSeed = 93562;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 367 :
			iRandomSeed = 75920;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 368 :
			iRandomSeed = 97988;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 369 :
			iRandomSeed = 19642;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 370 :
			iRandomSeed = 72172;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 371 :
			iRandomSeed = 51942;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 372 :
			iRandomSeed = 83580;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 373 :
			iRandomSeed = 45319;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 374 :
			iRandomSeed = 95868;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 375 :
			iRandomSeed = 67312;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 376 :
			iRandomSeed = 81850;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 377 :
			iRandomSeed = 41172;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 378 :
			iRandomSeed = 83512;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 379 :
			iRandomSeed = 91102;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 380 :
			iRandomSeed = 36250;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 381 :
			iRandomSeed = 56583;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 382 :
			iRandomSeed = 89531;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 383 :
			iRandomSeed = 56708;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 384 :
			iRandomSeed = 46593;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 385 :
			iRandomSeed = 57922;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 386 :
			iRandomSeed = 29545;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 387 :
			iRandomSeed = 99101;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 388 :
			iRandomSeed = 94168;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 389 :
			iRandomSeed = 62932;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 390 :
			iRandomSeed = 56277;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 391 :
			iRandomSeed = 21730;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 392 :
			iRandomSeed = 95273;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 393 :
			iRandomSeed = 34995;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 394 :
			iRandomSeed = 87897;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 395 :
			iRandomSeed = 31713;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 396 :
			iRandomSeed = 10970;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 397 :
			iRandomSeed = 59352;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 398 :
			iRandomSeed = 96411;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 399 :
			iRandomSeed = 45210;
			iRequire[REQUIRE_NORMAL] = 16;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// Every stage from 400 to 499 needs 17 NORMAL pipes, with scores from 4200 to 5190.
		case 400 :
			iRandomSeed = 68571;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 401 :
			iRandomSeed = 71593;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 402 :
			iRandomSeed = 18020;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 403 :
			iRandomSeed = 51555;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 404 :
			iRandomSeed = 71752;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 405 :
			iRandomSeed = 18753;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 406 :
			iRandomSeed = 11486;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 407 :
			iRandomSeed = 34953;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 408 :
			iRandomSeed = 16568;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 409 :
			iRandomSeed = 58834;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 4 and CROSS 4 with NORMAL 17 total 25 pipes but only 3 types. The score is 4300.
		case 410 :
			iRandomSeed = 46163;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 411 :
			iRandomSeed = 70855;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// PRE 2 with ONEWAY 2, count 3. The score is 4320.
		case 412 :
			iRandomSeed = 17150;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 413 :
			iRandomSeed = 58438;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 414 :
			iRandomSeed = 22163;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 415 :
			iRandomSeed = 58611;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 3;
			break;
		case 416 :
			iRandomSeed = 85317;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 417 :
			iRandomSeed = 82506;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 418 :
			iRandomSeed = 70229;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 419 :
			iRandomSeed = 42288;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 420 :
			iRandomSeed = 44718;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 421 :
			iRandomSeed = 19269;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 422 :
			iRandomSeed = 76743;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 423 :
			iRandomSeed = 84115;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 424 :
			iRandomSeed = 35535;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 425 :
			iRandomSeed = 94180;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 426 :
			iRandomSeed = 37415;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 427 :
			iRandomSeed = 54653;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 428 :
			iRandomSeed = 47999;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 429 :
			iRandomSeed = 87919;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 430 :
			iRandomSeed = 33406;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 431 :
			iRandomSeed = 54642;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 432 :
			iRandomSeed = 29008;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 433 :
			iRandomSeed = 82506;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 434 :
			iRandomSeed = 18754;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 435 :
			iRandomSeed = 86536;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 436 :
			iRandomSeed = 85812;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 437 :
			iRandomSeed = 93517;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 438 :
			iRandomSeed = 70723;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 439 :
			iRandomSeed = 37725;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 440 :
			iRandomSeed = 47999;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 441 :
			iRandomSeed = 94611;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 442 :
			iRandomSeed = 66035;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 443 :
			iRandomSeed = 68779;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 444 :
			iRandomSeed = 37415;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 445 :
			iRandomSeed = 67050;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 446 :
			iRandomSeed = 86536;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 447 :
			iRandomSeed = 94180;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 448 :
			iRandomSeed = 12811;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 449 :
			iRandomSeed = 51176;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 450 :
			iRandomSeed = 53510;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 451 :
			iRandomSeed = 25526;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 452 :
			iRandomSeed = 72170;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 453 :
			iRandomSeed = 70273;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 454 :
			iRandomSeed = 19874;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 455 :
			iRandomSeed = 72242;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 456 :
			iRandomSeed = 30988;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 457 :
			iRandomSeed = 73256;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// PRE 4 with ONEWAY 2, count 3. The score is 4780.
		case 458 :
			iRandomSeed = 62093;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 459 :
			iRandomSeed = 28455;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 460 :
			iRandomSeed = 40118;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 461 :
			iRandomSeed = 52368;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 462 :
			iRandomSeed = 74436;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 4 and CROSS 3, count 3 over 24 required pipes. The score is 4830.
		case 463 :
			iRandomSeed = 24242;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 464 :
			iRandomSeed = 88346;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 465 :
			iRandomSeed = 19788;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 466 :
			iRandomSeed = 76400;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 467 :
			iRandomSeed = 30810;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 468 :
			iRandomSeed = 57046;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 469 :
			iRandomSeed = 89243;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 470 :
			iRandomSeed = 18468;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 471 :
			iRandomSeed = 18003;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 472 :
			iRandomSeed = 85922;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 473 :
			iRandomSeed = 66850;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 474 :
			iRandomSeed = 87712;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 475 :
			iRandomSeed = 55211;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 476 :
			iRandomSeed = 53744;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 477 :
			iRandomSeed = 64059;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 478 :
			iRandomSeed = 40118;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 479 :
			iRandomSeed = 43436;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 480 :
			iRandomSeed = 97876;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 481 :
			iRandomSeed = 10497;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 482 :
			iRandomSeed = 14696;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 483 :
			iRandomSeed = 54300;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 484 :
			iRandomSeed = 20796;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 485 :
			iRandomSeed = 58232;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 486 :
			iRandomSeed = 57043;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 487 :
			iRandomSeed = 59866;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 488 :
			iRandomSeed = 48692;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 489 :
			iRandomSeed = 21561;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 490 :
			iRandomSeed = 82770;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 491 :
			iRandomSeed = 14613;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 492 :
			iRandomSeed = 31923;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 493 :
			iRandomSeed = 39670;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 494 :
			iRandomSeed = 33892;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 495 :
			iRandomSeed = 90040;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 496 :
			iRandomSeed = 38044;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// CROSS 4 with ONEWAY 2 and PRE left at 0, count 3. The score is 5170.
		case 497 :
			iRandomSeed = 19969;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_CROSS] = 4;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 498 :
			iRandomSeed = 99182;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 499 :
			iRandomSeed = 67593;
			iRequire[REQUIRE_NORMAL] = 17;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		// Every stage from 500 to 599 needs 18 NORMAL pipes, with scores from 5200 to 6190.
		case 500 :
			iRandomSeed = 64687;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2, INOUT 1 and CROSS 4 with NORMAL 18 make 25 pipes over 4 types. The score is 5210.
		case 501 :
			iRandomSeed = 68286;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 502 :
			iRandomSeed = 97326;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 503 :
			iRandomSeed = 80662;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 504 :
			iRandomSeed = 89908;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 505 :
			iRandomSeed = 74759;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 506 :
			iRandomSeed = 98797;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 507 :
			iRandomSeed = 56356;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 508 :
			iRandomSeed = 81512;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 509 :
			iRandomSeed = 51607;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 510 :
			iRandomSeed = 65457;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 511 :
			iRandomSeed = 76049;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 512 :
			iRandomSeed = 29543;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 513 :
			iRandomSeed = 44008;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 514 :
			iRandomSeed = 75519;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 515 :
			iRandomSeed = 91576;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 516 :
			iRandomSeed = 43380;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 3, INOUT 1 and CROSS 3 give four positive slots and 25 pipes in total. The score is
		// 5370.
		case 517 :
			iRandomSeed = 27964;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 518 :
			iRandomSeed = 43001;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 519 :
			iRandomSeed = 21779;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 520 :
			iRandomSeed = 23770;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 521 :
			iRandomSeed = 59643;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 522 :
			iRandomSeed = 17768;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 523 :
			iRandomSeed = 36579;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 524 :
			iRandomSeed = 32739;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 525 :
			iRandomSeed = 10365;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// INOUT is 2 here with PRE 3. The count is still 3, because it checks only whether each
		// slot is above 0. The score is 5460.
		case 526 :
			iRandomSeed = 10991;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 2;
			break;
		case 527 :
			iRandomSeed = 63404;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 528 :
			iRandomSeed = 65642;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 529 :
			iRandomSeed = 27279;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 530 :
			iRandomSeed = 63678;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 531 :
			iRandomSeed = 50372;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// CROSS 2 with ONEWAY 2, count 3. The score is 5520.
		case 532 :
			iRandomSeed = 59443;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 533 :
			iRandomSeed = 18654;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 534 :
			iRandomSeed = 36130;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 535 :
			iRandomSeed = 91691;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 536 :
			iRandomSeed = 13584;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 537 :
			iRandomSeed = 93767;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 538 :
			iRandomSeed = 39019;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 539 :
			iRandomSeed = 24263;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 540 :
			iRandomSeed = 96481;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 541 :
			iRandomSeed = 28130;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE reaches 5 here together with CROSS 2. The count is 3 and the score is 5620.
		case 542 :
			iRandomSeed = 63501;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 5;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 543 :
			iRandomSeed = 41413;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 544 :
			iRandomSeed = 52008;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 5;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 545 :
			iRandomSeed = 92889;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 546 :
			iRandomSeed = 10991;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// CROSS 4 with INOUT 1 and no PRE, count 3. The score is 5670.
		case 547 :
			iRandomSeed = 82714;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 4;
			break;
		case 548 :
			iRandomSeed = 79541;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 549 :
			iRandomSeed = 25425;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 550 :
			iRandomSeed = 69406;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 551 :
			iRandomSeed = 28962;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 552 :
			iRandomSeed = 71097;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 553 :
			iRandomSeed = 47418;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 554 :
			iRandomSeed = 25965;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 555 :
			iRandomSeed = 43896;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 556 :
			iRandomSeed = 92420;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 557 :
			iRandomSeed = 82784;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 558 :
			iRandomSeed = 82447;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 559 :
			iRandomSeed = 18668;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		// CROSS 1 with ONEWAY 2, count 3. The score is 5800.
		case 560 :
			iRandomSeed = 75278;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 561 :
			iRandomSeed = 92824;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 562 :
			iRandomSeed = 68055;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 563 :
			iRandomSeed = 95646;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 564 :
			iRandomSeed = 37166;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 565 :
			iRandomSeed = 41226;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_CROSS] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 566 :
			iRandomSeed = 63248;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 567 :
			iRandomSeed = 46659;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 568 :
			iRandomSeed = 77529;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 569 :
			iRandomSeed = 10141;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 570 :
			iRandomSeed = 33944;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_CROSS] = 3;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 571 :
			iRandomSeed = 64362;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 572 :
			iRandomSeed = 76678;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 573 :
			iRandomSeed = 66870;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// PRE 4 with ONEWAY 2, count 3. The score is 5940.
		case 574 :
			iRandomSeed = 86237;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 575 :
			iRandomSeed = 93515;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 3;
			break;
		case 576 :
			iRandomSeed = 49367;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 577 :
			iRandomSeed = 60382;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 578 :
			iRandomSeed = 94112;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 579 :
			iRandomSeed = 38845;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 580 :
			iRandomSeed = 21067;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 581 :
			iRandomSeed = 83298;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 582 :
			iRandomSeed = 33833;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 583 :
			iRandomSeed = 93112;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 584 :
			iRandomSeed = 23659;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 585 :
			iRandomSeed = 59692;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_DOUBLE] = 1;
			iRequire[REQUIRE_PRE] = 2;
			break;
		case 586 :
			iRandomSeed = 80277;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 587 :
			iRandomSeed = 81069;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 588 :
			iRandomSeed = 28348;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 589 :
			iRandomSeed = 54081;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 590 :
			iRandomSeed = 22377;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 591 :
			iRandomSeed = 61763;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 592 :
			iRandomSeed = 87223;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 593 :
			iRandomSeed = 43706;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 594 :
			iRandomSeed = 51490;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 595 :
			iRandomSeed = 58171;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 596 :
			iRandomSeed = 76969;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 597 :
			iRandomSeed = 63358;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 598 :
			iRandomSeed = 97900;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 599 :
			iRandomSeed = 93452;
			iRequire[REQUIRE_NORMAL] = 18;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// Every stage from 600 to 699 needs 19 NORMAL pipes, with scores from 6200 to 7190.
		case 600 :
			iRandomSeed = 92036;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 601 :
			iRandomSeed = 97986;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 602 :
			iRandomSeed = 49688;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 603 :
			iRandomSeed = 83757;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 604 :
			iRandomSeed = 58745;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 605 :
			iRandomSeed = 99554;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 606 :
			iRandomSeed = 96646;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 607 :
			iRandomSeed = 58743;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 608 :
			iRandomSeed = 24013;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 609 :
			iRandomSeed = 75729;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 610 :
			iRandomSeed = 16590;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 611 :
			iRandomSeed = 98894;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 612 :
			iRandomSeed = 56371;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 613 :
			iRandomSeed = 33337;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 614 :
			iRandomSeed = 60362;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 615 :
			iRandomSeed = 94007;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 5, INOUT 1 and CROSS 1 with NORMAL 19 make 26 pipes over 4 types. The score is 6360.
		case 616 :
			iRandomSeed = 42307;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 5;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 617 :
			iRandomSeed = 52590;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 618 :
			iRandomSeed = 54813;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 619 :
			iRandomSeed = 30062;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 620 :
			iRandomSeed = 30930;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 621 :
			iRandomSeed = 42879;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 622 :
			iRandomSeed = 89211;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 623 :
			iRandomSeed = 41082;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 624 :
			iRandomSeed = 14009;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// ONEWAY is 3 here with PRE 3, count 3. The score is 6450.
		case 625 :
			iRandomSeed = 58051;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_ONEWAY] = 3;
			break;
		case 626 :
			iRandomSeed = 59262;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 627 :
			iRandomSeed = 78641;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 628 :
			iRandomSeed = 75126;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 629 :
			iRandomSeed = 72757;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 3;
			break;
		case 630 :
			iRandomSeed = 95584;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 631 :
			iRandomSeed = 41710;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 632 :
			iRandomSeed = 40229;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 633 :
			iRandomSeed = 61598;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 634 :
			iRandomSeed = 85702;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 635 :
			iRandomSeed = 22354;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2 with ONEWAY 3, count 3. The score is 6560.
		case 636 :
			iRandomSeed = 80544;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_ONEWAY] = 3;
			break;
		case 637 :
			iRandomSeed = 49686;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 638 :
			iRandomSeed = 20478;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 639 :
			iRandomSeed = 91366;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 640 :
			iRandomSeed = 47704;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 641 :
			iRandomSeed = 69508;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 642 :
			iRandomSeed = 47758;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 643 :
			iRandomSeed = 31850;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 644 :
			iRandomSeed = 42087;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 645 :
			iRandomSeed = 43378;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 646 :
			iRandomSeed = 45397;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 647 :
			iRandomSeed = 70677;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 5 with CROSS 1, count 3. The score is 6680.
		case 648 :
			iRandomSeed = 80629;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 5;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 649 :
			iRandomSeed = 89642;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 650 :
			iRandomSeed = 21979;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 651 :
			iRandomSeed = 82031;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 652 :
			iRandomSeed = 57557;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 653 :
			iRandomSeed = 69596;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 654 :
			iRandomSeed = 34973;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 655 :
			iRandomSeed = 15186;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 656 :
			iRandomSeed = 86037;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 657 :
			iRandomSeed = 65259;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 658 :
			iRandomSeed = 87047;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 659 :
			iRandomSeed = 37329;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 660 :
			iRandomSeed = 35525;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 4;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 661 :
			iRandomSeed = 36980;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 662 :
			iRandomSeed = 34570;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 663 :
			iRandomSeed = 61588;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 664 :
			iRandomSeed = 69573;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 665 :
			iRandomSeed = 14887;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 666 :
			iRandomSeed = 57966;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 667 :
			iRandomSeed = 17304;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 668 :
			iRandomSeed = 63470;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 669 :
			iRandomSeed = 45608;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 670 :
			iRandomSeed = 32073;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 671 :
			iRandomSeed = 99718;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 672 :
			iRandomSeed = 86061;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 673 :
			iRandomSeed = 30597;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 674 :
			iRandomSeed = 14887;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 675 :
			iRandomSeed = 86000;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			break;
		case 676 :
			iRandomSeed = 90485;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 677 :
			iRandomSeed = 60809;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 678 :
			iRandomSeed = 90178;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 679 :
			iRandomSeed = 44080;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 680 :
			iRandomSeed = 80574;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 681 :
			iRandomSeed = 11099;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2 with ONEWAY 2, count 3. The score is 7020.
		case 682 :
			iRandomSeed = 49184;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 683 :
			iRandomSeed = 45608;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 5, INOUT 1 and CROSS 2 with NORMAL 19 make 27 required pipes over 4 types. The score
		// is 7040.
		case 684 :
			iRandomSeed = 87932;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 5;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 685 :
			iRandomSeed = 72200;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 686 :
			iRandomSeed = 35844;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 687 :
			iRandomSeed = 34540;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 688 :
			iRandomSeed = 44620;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 689 :
			iRandomSeed = 26724;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 690 :
			iRandomSeed = 54025;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 691 :
			iRandomSeed = 74686;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 692 :
			iRandomSeed = 30663;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 693 :
			iRandomSeed = 91799;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 694 :
			iRandomSeed = 14178;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 695 :
			iRandomSeed = 82956;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 696 :
			iRandomSeed = 53871;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 697 :
			iRandomSeed = 21310;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 698 :
			iRandomSeed = 77409;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 699 :
			iRandomSeed = 79226;
			iRequire[REQUIRE_NORMAL] = 19;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// Every stage from 700 to 749 needs 20 NORMAL pipes, with scores from 7200 to 7690.
		case 700 :
			iRandomSeed = 55816;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 701 :
			iRandomSeed = 68901;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 3, INOUT 1 and CROSS 2 with NORMAL 20 give a count of 4 and 26 pipes. The score is
		// 7220.
		case 702 :
			iRandomSeed = 30842;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 703 :
			iRandomSeed = 45309;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 704 :
			iRandomSeed = 72048;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 705 :
			iRandomSeed = 88630;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 706 :
			iRandomSeed = 18281;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 707 :
			iRandomSeed = 51343;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 708 :
			iRandomSeed = 46527;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 709 :
			iRandomSeed = 47034;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 710 :
			iRandomSeed = 86721;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// CROSS 1 with ONEWAY 2, count 3. The score is 7310.
		case 711 :
			iRandomSeed = 16524;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_CROSS] = 1;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 712 :
			iRandomSeed = 92822;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 713 :
			iRandomSeed = 49360;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 714 :
			iRandomSeed = 88478;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 715 :
			iRandomSeed = 39261;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 716 :
			iRandomSeed = 66068;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 717 :
			iRandomSeed = 81258;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 718 :
			iRandomSeed = 54223;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 719 :
			iRandomSeed = 95482;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 720 :
			iRandomSeed = 98291;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 721 :
			iRandomSeed = 97604;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 722 :
			iRandomSeed = 73773;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 723 :
			iRandomSeed = 27676;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 724 :
			iRandomSeed = 22582;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 725 :
			iRandomSeed = 97815;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 726 :
			iRandomSeed = 19720;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 727 :
			iRandomSeed = 95284;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 728 :
			iRandomSeed = 50548;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 729 :
			iRandomSeed = 55816;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2 with ONEWAY 2, count 3. The score is 7500.
		case 730 :
			iRandomSeed = 40020;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_ONEWAY] = 2;
			break;
		case 731 :
			iRandomSeed = 28674;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 732 :
			iRandomSeed = 58833;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 733 :
			iRandomSeed = 19671;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 734 :
			iRandomSeed = 57667;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 735 :
			iRandomSeed = 81693;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 736 :
			iRandomSeed = 51343;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 737 :
			iRandomSeed = 65691;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 738 :
			iRandomSeed = 62049;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// PRE 2, INOUT 1 and CROSS 2 give four positive slots. The score is 7590.
		case 739 :
			iRandomSeed = 80398;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 740 :
			iRandomSeed = 56562;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		// ONEWAY is 1 here with PRE 3, count 3. The score is 7610.
		case 741 :
			iRandomSeed = 36041;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_ONEWAY] = 1;
			break;
		case 742 :
			iRandomSeed = 65803;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 743 :
			iRandomSeed = 80873;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 744 :
			iRandomSeed = 95423;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 745 :
			iRandomSeed = 29612;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_INOUT] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		case 746 :
			iRandomSeed = 78872;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 2;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 747 :
			iRandomSeed = 98059;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 1;
			break;
		case 748 :
			iRandomSeed = 37353;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 1;
			iRequire[REQUIRE_CROSS] = 2;
			break;
		// The highest numbered case. Integers from 750 up go to the default branch. The score is
		// 7690.
		case 749 :
			iRandomSeed = 34625;
			iRequire[REQUIRE_NORMAL] = 20;
			iRequire[REQUIRE_PRE] = 3;
			iRequire[REQUIRE_CROSS] = 2;
			break;

		// Reached by any integer without a case, such as -1 or 750. iRandomSeed keeps the stage
		// integer, iRequire keeps only NORMAL 1 from the reset, and all positions stay -1, so
		// iRequireCount comes out as 1. The score still follows the formula, so 750 gives 7700.
		default :
			break;

		}
		// the first stages use a fixed start and end position
		if (iSeed == 0) {
			// The first value of the iS pair and the iE pair differ (1 against 6) while the second
			// value, 5, is shared. These overwrite the -1 reset values only for stage 0.
			iSX = 1;
			iSY = 5;
			iSP = Pipe.PIPE_SR;
			iEX = 6;
			iEY = 5;
			iEP = Pipe.PIPE_EL;
			// Runs after the switch, so this 4 replaces the 3 written by case 0. All other
			// iRequire slots for stage 0 are already 0, so the count will be 1.
			iRequire[REQUIRE_NORMAL] = 4;
			// Equals the formula result for stage 0, so this assignment changes nothing for stage
			// 0; it matters only for the layout branch below.
			iFullStarScore = 200;
		}
		else if (iSeed == 1 || iSeed == 2 || iSeed == 3) {
			// Stages 1, 2 and 3 share one layout: (2, 4) for the iS pair and (5, 6) for the iE
			// pair. The same Pipe constants as stage 0 go into iSP and iEP.
			iSX = 2;
			iSY = 4;
			iSP = Pipe.PIPE_SR;
			iEX = 5;
			iEY = 6;
			iEP = Pipe.PIPE_EL;
			// For stage 1 this turns the switch's 3 into 4. Stages 2 and 3 already hold 4, so for
			// them it is a no-op.
			iRequire[REQUIRE_NORMAL] = 4;
			// Replaces the formula results of 210, 220 and 230, so stages 0 to 3 all score 200.
			iFullStarScore = 200;
		}

		// Counted only now, after both the switch and the fixed-layout step have written iRequire.
		// Counting any earlier would miss their writes.
		iRequireCount = iGetRequireCount();
		// With six slots, a count above 5 means every slot, including ONEWAY, is positive. ONEWAY
		// is then zeroed so that at most five types are required together, and the count is taken
		// again, which gives 5.
		if (iRequireCount > 5) {
			iRequire[REQUIRE_ONEWAY] = 0;
			// Recounts from the array instead of subtracting one, so the stored count always
			// matches what iRequire holds.
			iRequireCount = iGetRequireCount();
		}
	}
}
