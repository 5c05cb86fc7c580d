package com.obvora.drpipe2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.MotionEvent;

import com.obvora.drpipe2.tool.ScreenPad;

/** A stage played offline, from the main menu to its result, with taps as a player makes them. */
@RunWith(RobolectricTestRunner.class)
public class OfflinePlayTest {
	private GameHost host;
	private GameScreen gs;

	/** A save with the first iCleared stages at three stars; the game is run to its main menu. */
	private void startOnTheMenu(int iCleared, int iGold, int iHearts, int iCoupons) {
		SaveData save = GameHost.saved();
		for (int i = 0; i < iCleared; i++)
			save.stars[i] = 3;
		save.gold(iGold);
		// heart(n) adds n, so this sets the hearts to iHearts
		save.heart(iHearts - save.heart());
		// a refill time ahead of the clock is taken as now: no heart comes back for half an hour
		save.lLastRefillTime = Long.MAX_VALUE;
		save.iCouponPlayOn = iCoupons;
		save.save(GameHost.prefs(), "game");
		host = new GameHost();
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		gs = host.screen();
	}

	/** Stage tiles are 80 wide in 8 columns around the centre. */
	private void tapStage(int iStage) {
		// Columns 0 to 7 are drawn from -280 to 280. A stagex of 3.5 falls on the centre.
		host.tapAt(gs.career.stagex[iStage] * 80 - 280, stageY(iStage));
	}

	/** The unlocked stage 1 from the menu, Play, and the two seconds before the water runs. */
	private void playStage1() {
		tapStage(1);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		host.run(2);
	}

	/** The y where a stage's tile is drawn on the menu map at its current scroll. */
	private float stageY(int iStage) {
		// the map scroll moves every stage tile by fScroll, and each step of stagey lifts a tile
		// by 80
		return gs.g_pad.pads[gs.g_spStageSelectIdx].y + gs.career.fScroll - gs.career.stagey[iStage] * 80;
	}

	/** Holds the FF pad until the game leaves mode 5 for iMode; returns the modes passed through. */
	private List<Integer> holdFFUntil(int iMode) {
		// the list starts with the mode the game is in; each new one is added once as it is
		// entered
		List<Integer> modes = new ArrayList<>(Arrays.asList(host.mode()));
		ScreenPad ff = gs.g_pad.pads[gs.g_spFFIdx];
		host.touchAt(MotionEvent.ACTION_DOWN, ff.x, ff.y);
		// at most 3000 frames, some 48 s; the assert after the release fails if the mode was not
		// reached
		for (int i = 0; i < 3000 && host.mode() != iMode; i++) {
			host.frame();
			if (host.mode() != modes.get(modes.size() - 1))
				modes.add(host.mode());
		}
		host.touchAt(MotionEvent.ACTION_UP, ff.x, ff.y);
		assertEquals(iMode, host.mode());
		return modes;
	}

	@Test
	public void draggingTheMapBringsEarlierStagesWithinReach() {
		startOnTheMenu(30, 0, 5, 0);
		// the stage map shows 760 high, 380 each side of its pad's centre
		float fTop = gs.g_pad.pads[gs.g_spStageSelectIdx].y - 380, fBottom = fTop + 760;
		int iStage = 0;
		// the first stage whose tile is not below the bottom edge
		while (stageY(iStage) > fBottom)
			iStage++;
		assertTrue(iStage > 0);
		// the finger goes up 480 in steps and rests before it lifts, so the map doesn't fling
		host.touchAt(MotionEvent.ACTION_DOWN, 0, 400);
		// 12 moves of 40 take the finger from 400 to -80, where it lifts
		for (int i = 1; i <= 12; i++) {
			host.frame();
			host.touchAt(MotionEvent.ACTION_MOVE, 0, 400 - i * 40);
		}
		host.run(0.2f);
		host.touchAt(MotionEvent.ACTION_UP, 0, -80);
		host.run(0.5f);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// the map followed the finger up by more than 400
		assertTrue(stageY(iStage) < fBottom - 400);
		// the stage before is now inside the map's view
		iStage--;
		assertTrue(stageY(iStage) < fBottom && stageY(iStage) > fTop);
		tapStage(iStage);
		assertEquals(GameScreen.G_MODE_SEL_STAGE, host.mode());
		assertEquals(iStage, gs.mapOff.g_iLevel);
	}

	@Test
	public void aStageClearedByTapsSavesItsStarsUnlocksTheNextAndSpendsAHeart() {
		startOnTheMenu(1, 0, 5, 0);
		tapStage(1);
		assertEquals(GameScreen.G_MODE_SEL_STAGE, host.mode());
		assertEquals(1, gs.mapOff.g_iLevel);
		host.tapPad(gs.g_spCloseIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());

		playStage1();
		assertEquals(4, GameHost.saved().heart());
		assertFalse(gs.g_pad.pads[gs.g_spRotateIdx].isActive);
		assertFalse(gs.g_pad.pads[gs.g_spSkipIdx].isActive);
		// stage 1's candidates come in the order of its one path: LR, DL, TD, TR
		host.tapCell(3, 4);
		host.tapCell(4, 4);
		host.tapCell(4, 5);
		host.tapCell(4, 6);
		// all four pipes of the path count toward the goal
		assertEquals(4, gs.mapOff.iPipes[0]);
		// every free square is on the path: destroy, double, all squares, success
		assertEquals(Arrays.asList(GameScreen.G_MODE_OFFLINE_GAME, GameScreen.G_MODE_RESULT_DESTROY, GameScreen.G_MODE_RESULT_DOUBLE,
				GameScreen.G_MODE_RESULT_ALL_SQUARES, GameScreen.G_MODE_SUCCESS), holdFFUntil(GameScreen.G_MODE_SUCCESS));
		// the three stars earned come up one after another, each at its full size
		GameHost.DrawLog log = new GameHost.DrawLog(host);
		host.run(1.5f);
		log.clear();
		host.frame();
		// for each sprite the log notes its x scale alone, so star[0] is that scale
		List<float[]> stars = log.of(Assets.sprUI[7]);
		assertEquals(3, stars.size());
		for (float[] star : stars)
			assertEquals(1, star[0], 0f);

		SaveData save = GameHost.saved();
		assertEquals(3, save.stars[1]);
		assertEquals(2, save.iGetLevel());
		// the three stars of stage 1 count toward the star chest
		assertEquals(3, save.iChestStar);
		// the heart spent comes back with the first stars of the stage
		assertEquals(5, save.heart());

		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// after a first clear the menu opens the next stage by itself
		assertTrue(host.runUntilMode(GameScreen.G_MODE_SEL_STAGE, 4));
		assertEquals(2, gs.mapOff.g_iLevel);
		host.tapPad(gs.g_spPlayIdx);
		host.run(2);
		// stage 2 has the same path, with a TD at (4, 4) and an LR at (4, 6) in its way: the taps
		// there destroy them and build the candidates instead
		host.tapCell(3, 4);
		host.tapCell(4, 4);
		host.tapCell(4, 5);
		host.tapCell(4, 6);
		assertEquals(Pipe.PIPE_DL, gs.mapOff.tiles[4][4].pipes[0].iPipeType);
		holdFFUntil(GameScreen.G_MODE_SUCCESS);
		assertEquals(3, GameHost.saved().iGetLevel());
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// the menu comes back scrolled to the stage just played
		assertEquals(gs.career.stagey[2] * 80, gs.career.fScroll, 0.5f);
	}

	@Test
	public void waterEnteringAnInPieceFillsItFromItsEdge() {
		startOnTheMenu(1, 0, 5, 0);
		playStage1();
		// an in-piece open to the right, half filled, on a free cell of the path
		Pipe in = gs.mapOff.tiles[4][5].pipes[0];
		in.setPipe(Pipe.PIPE_IR, false, false, true);
		// water half way through the pipe
		in.iStep = in.iStepMax / 2;
		host.run(0.5f);
		GameHost.DrawLog log = new GameHost.DrawLog(host);
		host.frame();
		List<float[]> fills = log.of(Assets.sprPipes[2][2][1]);
		assertEquals(1, fills.size());
		// the filled span runs from u = 1 - 0.22 = 0.78 to the right edge at 1
		assertArrayEquals(new float[] { 1 - 0.44f / 2, 1 }, fills.get(0), 1e-5f);
	}

	@Test
	public void aBrokenPipeContinuesWithACouponThenGoldOrEndsTheGame() {
		// 150 gold and one coupon for the continues to come
		startOnTheMenu(1, 150, 5, 1);
		playStage1();
		// one pipe and the water runs out past it
		host.tapCell(3, 4);
		holdFFUntil(GameScreen.G_MODE_ASK_CONTINUE);

		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// the first continue takes the coupon and leaves the gold
		assertEquals(0, GameHost.saved().iCouponPlayOn);
		assertEquals(150, GameHost.saved().gold());
		// the water drains back to the start, then runs again
		host.run(1.5f);
		assertEquals(0, gs.mapOff.g_fLeakage, 0f);
		assertEquals(gs.mapOff.g_iSX, gs.mapOff.g_iCX);
		assertEquals(gs.mapOff.g_iSY, gs.mapOff.g_iCY);
		assertEquals(0, gs.mapOff.tiles[3][4].pipes[0].iStep);

		holdFFUntil(GameScreen.G_MODE_ASK_CONTINUE);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// with no coupon, the second continue costs 100 gold: 150 - 100
		assertEquals(50, GameHost.saved().gold());

		holdFFUntil(GameScreen.G_MODE_ASK_CONTINUE);
		host.tapPad(gs.g_spPlayIdx);
		// 50 gold is too little for a third continue
		assertEquals(GameScreen.G_MODE_STORE_GOLD, host.mode());
		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_ASK_CONTINUE, host.mode());
		assertEquals(50, GameHost.saved().gold());

		host.tapPad(gs.g_spCloseIdx);
		assertEquals(GameScreen.G_MODE_ENDING_MENU, host.mode());
		// Play retries on a fresh board for a heart
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// 5, one heart for stage 1 and one for this retry
		assertEquals(3, GameHost.saved().heart());
		assertEquals(Pipe.PIPE_NO, gs.mapOff.tiles[3][4].pipes[0].iPipeType);

		holdFFUntil(GameScreen.G_MODE_ASK_CONTINUE);
		host.tapPad(gs.g_spCloseIdx);
		// the first Close leaves the question for the ending menu, the second goes to the main
		// menu
		host.tapPad(gs.g_spCloseIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// the failed stage unlocks nothing
		assertEquals(1, GameHost.saved().iGetLevel());
	}

	@Test
	public void pauseSavesTheTogglesResumesRetriesAndGoesToTheMenu() {
		startOnTheMenu(1, 0, 5, 0);
		playStage1();
		host.tapCell(3, 4);
		host.tapPad(gs.g_spMenuIdx);
		assertEquals(GameScreen.G_MODE_PAUSE_MENU, host.mode());
		float fPlayed = gs.mapOff.g_fPlayingTime;
		host.run(1);
		// no play time passes while paused
		assertEquals(fPlayed, gs.mapOff.g_fPlayingTime, 0f);

		host.tapPad(gs.g_spPauseMusicIdx);
		host.tapPad(gs.g_spPauseSoundIdx);
		assertTrue(GameHost.saved().musicDisabled);
		assertTrue(GameHost.saved().soundDisabled);

		host.tapPad(gs.g_spResumeIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		assertTrue(gs.mapOff.g_fPlayingTime > fPlayed);
		assertEquals(Pipe.PIPE_LR, gs.mapOff.tiles[3][4].pipes[0].iPipeType);

		host.tapPad(gs.g_spMenuIdx);
		host.tapPad(gs.g_spPauseRetryIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// 5, one heart for the stage and one for the retry
		assertEquals(3, GameHost.saved().heart());
		assertEquals(Pipe.PIPE_NO, gs.mapOff.tiles[3][4].pipes[0].iPipeType);

		host.tapPad(gs.g_spMenuIdx);
		host.tapPad(gs.g_spPauseMainMenuIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	@Test
	public void withoutAHeartPlayOpensTheHeartStoreUnlessHeartsAreInfinite() {
		startOnTheMenu(1, 0, 0, 0);
		tapStage(1);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_STORE_HEART, host.mode());
		host.tapPad(gs.g_spCloseIdx);
		assertEquals(GameScreen.G_MODE_SEL_STAGE, host.mode());

		// as a gift of infinite hearts leaves it
		GameActivity.mSaveGame.lTimeHeartInfinite = GameActivity.mSaveGame.lCurTime + 600;
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// no heart is taken while hearts are infinite
		assertEquals(0, GameHost.saved().heart());
	}

	@Test
	public void rotateAndSkipUseItemsAndWithNoneOpenTheItemShop() {
		startOnTheMenu(10, 150, 5, 0);
		tapStage(10);
		host.tapPad(gs.g_spPlayIdx);
		host.run(2);
		Pipe candidate = gs.mapOff.candidates[gs.mapOff.g_iCurCandidate].pipes[0];
		int iType = candidate.iPipeType;

		host.tapPad(gs.g_spRotateIdx);
		assertTrue(gs.itemShop.bAlive);
		assertEquals(iType, candidate.iPipeType);
		// the shop sells 30 rotations for 100 gold
		host.tapPad(gs.g_spPlayIdx);
		assertFalse(gs.itemShop.bAlive);
		// the save starts with no rotations; 150 - 100 gold
		assertEquals(30, GameHost.saved().rotate());
		assertEquals(50, GameHost.saved().gold());

		host.tapPad(gs.g_spRotateIdx);
		assertNotEquals(iType, candidate.iPipeType);
		// turning the same candidate again costs nothing more
		host.tapPad(gs.g_spRotateIdx);
		// 30 less the one paid for this candidate
		assertEquals(29, GameActivity.mSaveGame.rotate());

		host.tapPad(gs.g_spSkipIdx);
		assertTrue(gs.itemShop.bAlive);
		// the shop opened for skips this time
		assertFalse(gs.itemShop.bItemModeRotate);
		// 50 gold is too little: the gold store, whose Close returns to the shop
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_STORE_GOLD, host.mode());
		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		assertTrue(gs.itemShop.bAlive);
		host.tapPad(gs.g_spCloseIdx);
		assertFalse(gs.itemShop.bAlive);
		// with the shop closed, the board takes taps again
		assertTrue(gs.g_pad.pads[gs.g_spTile].isActive);
	}
}
