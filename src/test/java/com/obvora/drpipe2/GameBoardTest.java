package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The board rules as the game drives them: initMap, taps on cells, rotate, skip, update. */
public class GameBoardTest {
	// Stage 0 is a single free row (y 5) from the start at x 1 to the end at x 6; its candidates
	// are all straight left-right pipes.
	static GameBoard stage0() {
		GameBoard map = new GameBoard();
		map.g_iLevel = 0;
		map.initMap(false);
		// the water waits for the first two seconds of play
		map.g_fPlayingTime = 2;
		return map;
	}

	/**
	 * Steps the board 0.05 s at a time until update answers anything but RESULT_OK. The 100000
	 * steps cap a run at 5000 s of play, and a board still flowing then gives RESULT_OK.
	 */
	private static int runWater(GameBoard map) {
		for (int i = 0; i < 100000; i++) {
			int iResult = map.update(0.05f, true);
			if (iResult != GameBoard.RESULT_OK)
				return iResult;
		}
		return GameBoard.RESULT_OK;
	}

	@Test
	public void waterReachingTheEndClearsTheStage() {
		GameBoard map = stage0();
		// each pipe built on a free cell of the row scores 10, and the four from x 2 to 5 join
		// start to end
		for (int x = 2; x <= 5; x++)
			assertEquals(10, map.onClickedTile(x, 5));
		assertEquals(4, map.iPipes[0]);
		assertTrue(map.tiles[6][5].pipes[0].bConnected);
		assertEquals(GameBoard.RESULT_SUCCESS, runWater(map));
		assertTrue(map.g_iScore > 0);
	}

	@Test
	public void aGapInThePathBreaksIt() {
		GameBoard map = stage0();
		map.onClickedTile(2, 5);
		map.onClickedTile(4, 5);
		assertFalse(map.tiles[6][5].pipes[0].bConnected);
		assertEquals(GameBoard.RESULT_BROKEN, runWater(map));
		// the water ran out of the pipe at x 2 into the gap at x 3, so the leak grew past one
		// before the board broke
		assertTrue(map.g_fLeakage > 1);
	}

	@Test
	public void tapsBuildOnlyWhereTheRulesAllow() {
		GameBoard map = stage0();
		assertEquals("a block tile", 0, map.onClickedTile(0, 0));
		assertEquals("the start tile", 0, map.onClickedTile(1, 5));
		assertEquals(10, map.onClickedTile(2, 5));
		// a dry pipe of the same kind is destroyed and rebuilt
		assertEquals(20, map.onClickedTile(2, 5));
		// once water runs in it, it stays
		map.tiles[2][5].pipes[0].iStep = 1;
		assertEquals(0, map.onClickedTile(2, 5));
	}

	@Test
	public void rotateTurnsTheCandidateAndSkipReplacesIt() {
		GameBoard map = stage0();
		int iCur = map.g_iCurCandidate;
		assertEquals(Pipe.PIPE_LR, map.candidates[iCur].pipes[0].iPipeType);
		map.onClickedRotate();
		assertEquals(Pipe.PIPE_TD, map.candidates[iCur].pipes[0].iPipeType);
		assertTrue(map.g_bRotated);
		// a turned pipe on the row does not carry the water on
		map.onClickedTile(2, 5);
		assertEquals(0, map.iPipes[0]);

		map.onClickedRotate();
		map.onClickedSkip();
		// two on from iCur, wrapping at DEF_MAXCANDIDATE: the tap at (2, 5) used one candidate and
		// the skip another
		assertEquals((iCur + 2) % GameBoard.DEF_MAXCANDIDATE, map.g_iCurCandidate);
		assertFalse(map.g_bRotated);
		assertEquals(1f, map.g_fCandidateShift, 0f);
	}

	@Test
	public void generatedStagesHaveAConnectableStartAndEnd() {
		GameBoard map = new GameBoard();
		map.g_iLevel = 120;
		map.initMap(false);
		Pipe start = map.tiles[map.g_iSX][map.g_iSY].pipes[0];
		Pipe end = map.tiles[map.g_iEX][map.g_iEY].pipes[0];
		assertTrue(start.iPipeType >= Pipe.PIPE_SR && start.iPipeType <= Pipe.PIPE_ST);
		assertTrue(end.iPipeType >= Pipe.PIPE_ER && end.iPipeType <= Pipe.PIPE_ET);
		assertTrue(map.g_iMapLength > 0);
	}

	@Test
	public void theEndReachedShortOfTheGoalDoesNotClear() {
		GameBoard map = stage0();
		// as on a stage whose goal asks for more pipes than this path holds
		map.curstage.iRequire[0] = 5;
		for (int x = 2; x <= 5; x++)
			map.onClickedTile(x, 5);
		assertTrue(map.g_bConnectedButGoalNotMet);
		assertFalse(map.tiles[6][5].pipes[0].bConnected);
		assertEquals(GameBoard.RESULT_BROKEN, runWater(map));
	}

	@Test
	public void aPipeLaidWhileTheWaterLeaksLetsItOnAndTheLeakDriesUp() {
		GameBoard map = stage0();
		map.onClickedTile(2, 5);
		// only plays on while update says RESULT_OK, until the leak at the dry x 3 reaches half
		for (int i = 0; i < 100000 && map.g_fLeakage < 0.5f; i++)
			assertEquals(GameBoard.RESULT_OK, map.update(0.05f, true));
		assertTrue(map.g_fLeakage >= 0.5f);
		for (int x = 3; x <= 5; x++)
			map.onClickedTile(x, 5);
		assertEquals(GameBoard.RESULT_SUCCESS, runWater(map));
		// the leak is gone once the water has a pipe to run on
		assertEquals(0, map.g_fLeakage, 0f);
	}
}
