package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.FirebaseDatabase;

/** The online match from the main menu's online pad, over the in-memory realtime database. */
@RunWith(RobolectricTestRunner.class)
public class OnlineMatchTest {
	/**
	 * Each test starts from one save, so the levels and ratings the online tests expect come from
	 * it.
	 */
	@Before
	public void startWithASaveAtStage50() {
		// the database is one tree for the JVM: no room of an earlier test may wait in it
		FirebaseDatabase.getInstance().getReference("Waiting").removeValue();
		FirebaseDatabase.getInstance().getReference("Gaming").removeValue();
		// Three stars on stages 0 to 49 leave stage 50 as the unlocked one, so online levels fall
		// from 50 up to DEF_MAX_STAGE - 1.
		SaveData save = GameHost.saved();
		for (int i = 0; i < 50; i++)
			save.stars[i] = 3;
		save.save(GameHost.prefs(), "game");
	}

	/**
	 * Relies on get() being complete when it returns; the value is null once nothing is stored at
	 * the path.
	 */
	private static Object tree(String strPath) {
		DataSnapshot snap = FirebaseDatabase.getInstance().getReference(strPath).get().getResult();
		return snap.getValue();
	}

	/** Both hosts share the main looper: each frame of one idles it for the other too. */
	private static void runBoth(GameHost a, GameHost b, float fSeconds) {
		// Both frames in one pass spend one shared stretch of time, so a pass counts 2 * FRAME_MS
		// and each host frames fSeconds * 1000 / (2 * FRAME_MS) times.
		for (long t = 0; t < fSeconds * 1000; t += 2 * GameHost.FRAME_MS) {
			a.frame();
			b.frame();
		}
	}

	private static GameHost menu() {
		GameHost host = new GameHost();
		// Up to 10 seconds of game time to get from the start to the menu.
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		return host;
	}

	/** Builds candidates on the cell the water reaches next until the player scores. */
	private static void scoreAPipe(GameHost host) {
		GameBoard map = host.screen().mapOn;
		// Capped at 40 taps, so a board that never scores fails the assert below instead of
		// looping.
		for (int i = 0; i < 40 && map.me.iScore == 0; i++)
			host.tapCell(map.g_iCurWorkingX, map.g_iCurWorkingY);
		assertTrue(map.me.iScore > 0);
	}

	@Test
	public void twoPlayersMeetPlayARoundRematchAndOneLeaves() {
		GameHost a = menu();
		GameHost b = menu();
		a.tapPad(a.screen().g_spOnlineIdx);
		runBoth(a, b, 1);
		// the first player found no waiting room: it made one, and waits under the sand watch
		assertTrue(a.screen().g_bAutoMatching);
		assertTrue(a.screen().g_fSandWatchTime > 1);
		assertNotNull(tree("Waiting"));
		assertEquals(GameScreen.kGameStateWaitingForMatch, a.screen().gameState);

		b.tapPad(b.screen().g_spOnlineIdx);
		runBoth(a, b, 1);
		assertEquals(GameScreen.G_MODE_ONLINE_GAME, a.mode());
		assertEquals(GameScreen.G_MODE_ONLINE_GAME, b.mode());
		assertNull("the joiner took the waiting room", tree("Waiting"));
		int iLevel = a.screen().mapOn.g_iLevel;
		assertTrue(iLevel >= 50 && iLevel < StageGenerator.DEF_MAX_STAGE);
		assertEquals(iLevel, b.screen().mapOn.g_iLevel);
		// Both hosts read the one static save, so each sees an opponent with its own rating.
		int iRating = GameActivity.mSaveGame.rating();
		assertEquals(iRating, a.screen().mapOn.opp.iRating);
		assertEquals(iRating, b.screen().mapOn.opp.iRating);
		// A real opponent was found, so the AI stands aside.
		assertFalse(a.screen().g_bAIOnlineMode);

		// A's score reaches B
		scoreAPipe(a);
		runBoth(a, b, 0.5f);
		assertEquals(a.screen().mapOn.me.iScore, b.screen().mapOn.opp.iScore);
		// past five seconds of play, so that A's win pays a reward
		runBoth(a, b, 2);

		// B gives up (O N): B loses, then A wins, and the rating moves each time
		b.tapPad(b.screen().g_spMenuIdx);
		// B's loss and A's win change the same static save, so the rating is read again between
		// them.
		assertEquals(GameScreen.G_MODE_ONLINE_ENDING, b.mode());
		assertFalse(b.screen().bMultiWin);
		assertTrue(GameActivity.mSaveGame.rating() < iRating);
		iRating = GameActivity.mSaveGame.rating();
		runBoth(a, b, 0.5f);
		assertEquals(GameScreen.G_MODE_ONLINE_ENDING, a.mode());
		assertTrue(a.screen().bMultiWin);
		assertTrue(GameActivity.mSaveGame.rating() > iRating);
		// the ending draws its panel and the reward within batches
		assertTrue(a.screen().g_iMultiReward > -1);
		// From here on, counts A's draws made with no batch begun.
		GameHost.DrawLog log = new GameHost.DrawLog(a);
		runBoth(a, b, 1.5f);
		assertEquals("draws with no batch begun", 0, log.iOutsideBatch);

		// a rematch (A) from both starts a new round on a level both share
		a.tapPad(a.screen().g_spPlayIdx);
		// A's rematch alone keeps it in the ending until B taps too.
		runBoth(a, b, 0.5f);
		assertEquals(GameScreen.G_MODE_ONLINE_ENDING, a.mode());
		b.tapPad(b.screen().g_spPlayIdx);
		runBoth(a, b, 0.5f);
		assertEquals(GameScreen.G_MODE_ONLINE_GAME, a.mode());
		assertEquals(GameScreen.G_MODE_ONLINE_GAME, b.mode());
		assertEquals(a.screen().mapOn.g_iLevel, b.screen().mapOn.g_iLevel);

		// B leaves the room: A's game ends as a win
		b.activity.leaveRoom();
		runBoth(a, b, 0.5f);
		assertEquals(GameScreen.G_MODE_ONLINE_ENDING, a.mode());
		assertTrue(a.screen().bMultiWin);
		// With one player gone, the playing room is removed.
		assertNull(tree("Gaming"));
	}

	@Test
	public void aloneTheAIOpponentStartsTheMatchAndItEnds() {
		GameHost a = menu();
		int iRating = GameActivity.mSaveGame.rating();
		a.tapPad(a.screen().g_spOnlineIdx);
		// Alone, the search waits past nine seconds (see the sand watch below) before the AI comes
		// in.
		assertTrue(a.runUntilMode(GameScreen.G_MODE_ONLINE_GAME, 30));
		GameScreen gs = a.screen();
		assertTrue(gs.g_bAIOnlineMode);
		assertTrue(gs.g_fSandWatchTime > 9);
		assertTrue(gs.mapOn.g_iLevel >= 50 && gs.mapOn.g_iLevel < StageGenerator.DEF_MAX_STAGE);
		assertNotEquals("Player", gs.mapOn.opp.cName);
		assertNull("the AI match left the room", tree("Waiting"));

		// The AI match must end by itself within 120 seconds, with no taps.
		assertTrue(a.runUntilMode(GameScreen.G_MODE_ONLINE_ENDING, 120));
		assertNotEquals(iRating, GameActivity.mSaveGame.rating());
		// the close pad leaves through an interstitial ad to the main menu
		a.run(0.5f);
		a.tapPad(a.screen().g_spCloseIdx);
		// One second is enough, because the stub interstitial reports showed, then dismissed, on
		// the next turns of the looper.
		assertTrue(a.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 1));
	}

	@Test
	public void cancelStopsTheSearchOnlyAfterFiveSeconds() {
		GameHost a = menu();
		GameScreen gs = a.screen();
		a.tapPad(gs.g_spOnlineIdx);
		a.run(1);
		// One second in, the cancel tap is ignored and the search goes on.
		a.tapPad(gs.g_spCancelSearchIdx);
		assertTrue(gs.g_bAutoMatching);
		// After five seconds in all, the room still waits, and the next cancel takes.
		a.run(4);
		assertNotNull(tree("Waiting"));
		a.tapPad(gs.g_spCancelSearchIdx);
		assertFalse(gs.g_bAutoMatching);
		assertEquals(GameScreen.kGameStateNone, gs.gameState);
		assertNull(tree("Waiting"));
		assertNull(tree("Gaming"));
		assertEquals(GameScreen.G_MODE_MAIN_MENU, a.mode());
	}

	@Test
	public void fromAnOfflineGameThePlayerReturnsToIt() {
		GameHost a = menu();
		GameScreen gs = a.screen();
		a.tapPad(gs.g_spOnlineIdx);
		// the search goes on while the player starts stage 50 from the map
		int iStage = gs.career.iUnlocked;
		// Stage cells lie 80 units apart; a stage in column 4 sits at x = 4 * 80 - 280 = 40.
		float fx = gs.career.stagex[iStage] * 80 - 280, fy = 120 + gs.career.fScroll - gs.career.stagey[iStage] * 80;
		// Shift by half the game size, then scale to the W x H surface in pixels.
		a.tap((fx + gs.g_fCW) * GameHost.W / gs.g_fSW, (fy + gs.g_fCH) * GameHost.H / gs.g_fSH);
		assertEquals(GameScreen.G_MODE_SEL_STAGE, a.mode());
		a.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, a.mode());
		// Starting an offline stage does not stop the search.
		assertTrue(gs.g_bAutoMatching);

		assertTrue(a.runUntilMode(GameScreen.G_MODE_ONLINE_GAME, 30));
		a.tapPad(gs.g_spMenuIdx);
		assertEquals(GameScreen.G_MODE_ONLINE_ENDING, a.mode());
		a.tapPad(gs.g_spCloseIdx);
		// Closing the online ending goes back to the offline game it interrupted, on the same
		// stage.
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, a.mode());
		assertEquals(gs.mapOff, gs.map);
		assertEquals(iStage, gs.mapOff.g_iLevel);
	}
}
