package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.games.GamesSignInClient;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.PlayGames;
import com.google.firebase.firestore.FirebaseFirestore;
import com.obvora.drpipe2.tool.RankEntry;

/** Sign-in from the leaderboard and achievements, the cloud copy of the save, and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class CloudAndLeaderboardTest {
	// the games stand-in's one player
	static final String ID = "local0001", NAME = "Local Player";

	/** A save with stages 0..iLevel-1 cleared and the gold given. */
	private static SaveData save(int iLevel, int iGold) {
		SaveData save = new SaveData("");
		for (int i = 0; i < iLevel; i++)
			save.stars[i] = 3;
		save.gold(iGold);
		return save;
	}

	private static void putCloudCopy(SaveData save) {
		Map<String, Object> doc = new HashMap<>();
		doc.put("game", save.toString());
		// The save is stored as its string form under "game", and cloudCopy parses it back the
		// same way.
		FirebaseFirestore.getInstance().collection("Users").document(ID).set(doc);
	}

	private static SaveData cloudCopy() {
		return new SaveData(FirebaseFirestore.getInstance().collection("Users").document(ID).get().getResult().getString("game"));
	}

	/** Signed out, with the statics a signed-in test leaves set back, so later tests start as a new player. */
	@After
	public void signOut() {
		GamesSignInClient.signOut();
		GameActivity.bSignedIn = false;
		GameActivity.myName = "Player";
		GameActivity.myID = "id";
		GameActivity.mAlreadyLoadedState = false;
		// Goes back online so that a test stopped midway does not leave later tests offline.
		FirebaseFirestore.setOffline(false);
	}

	/** Local save, signed out, the menu reached. */
	private GameHost signedOutOnTheMenu(SaveData local) {
		// Also run here so that nothing left by another test carries into this one.
		signOut();
		local.save(GameHost.prefs(), "game");
		GameHost host = new GameHost();
		// Fails the test if the menu is not reached within the limit.
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		assertFalse(GameActivity.bSignedIn);
		return host;
	}

	@Test
	public void signInFromTheLeaderboardTakesTheCloudCopyWithTheHigherLevel() {
		// The cloud copy has the higher level, so sign-in takes it, gold included.
		putCloudCopy(save(20, 456));
		GameHost host = signedOutOnTheMenu(save(5, 0));
		GameScreen gs = host.screen();

		host.tapPad(gs.g_spLeaderboardIdx);
		host.run(1);
		assertEquals(GameScreen.G_MODE_LEADER_BOARD, host.mode());
		assertTrue(GameActivity.bSignedIn);
		assertEquals(NAME, GameActivity.myName);
		assertEquals(ID, GameActivity.myID);
		assertEquals(NAME, gs.mapOn.me.cName);
		assertEquals(20, GameActivity.mSaveGame.iGetLevel());
		assertEquals(456, GameActivity.mSaveGame.gold());
		// kept on the device too
		assertEquals(20, GameHost.saved().iGetLevel());

		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// The career reads its unlocked stages from the adopted save.
		assertEquals(20, gs.career.iUnlocked);
	}

	@Test
	public void signInFromAchievementsKeepsTheHigherLocalSaveAndBacksItUp() {
		putCloudCopy(save(5, 999));
		GameHost host = signedOutOnTheMenu(save(20, 0));
		GameScreen gs = host.screen();

		host.tapPad(gs.g_spAchievementIdx);
		host.run(1);
		assertEquals(GameScreen.G_MODE_ACHIEVEMENT, host.mode());
		assertTrue(GameActivity.bSignedIn);
		assertEquals(20, GameActivity.mSaveGame.iGetLevel());
		assertEquals(0, GameActivity.mSaveGame.gold());
		// Sign-in leaves the cloud copy untouched; only a backup writes it.
		assertEquals(5, cloudCopy().iGetLevel());

		// the screen asks for a backup after a change; saveSetting writes the save to the cloud too
		GameActivity.mSaveGame.gold(30);
		gs.g_bNeedBackUp = true;
		host.run(0.5f);
		assertEquals(20, cloudCopy().iGetLevel());
		assertEquals(30, cloudCopy().gold());
	}

	@Test
	public void aCloudCopyThatCouldNotBeReadIsNotOverwritten() {
		putCloudCopy(save(20, 456));
		GameHost host = signedOutOnTheMenu(save(5, 0));
		// sign-in's read of the cloud copy fails
		FirebaseFirestore.setOffline(true);
		host.tapPad(host.screen().g_spLeaderboardIdx);
		host.run(1);
		FirebaseFirestore.setOffline(false);
		assertTrue(GameActivity.bSignedIn);
		// The unread cloud copy is not taken, so the local save stays.
		assertEquals(5, GameActivity.mSaveGame.iGetLevel());

		// a backup afterwards leaves the better cloud copy alone
		host.screen().g_bNeedBackUp = true;
		host.run(0.5f);
		assertEquals(20, cloudCopy().iGetLevel());
	}

	@Test
	public void aSubmittedScoreComesBackOnTheLeaderboardWhichScrollsAndCloses() {
		// other players, above and below
		for (int i = 0; i < 30; i++) {
			Map<String, Object> doc = new HashMap<>();
			doc.put("name", "rival" + i);
			doc.put("country", 1);
			// Scores run from 9000 to 2909000, 100000 apart. The player's level 5 score falls
			// among them.
			doc.put("score", i * 100000L + 9000);
			FirebaseFirestore.getInstance().collection("Leaderboards").document("rival" + i).set(doc);
		}
		String strBoard = RuntimeEnvironment.getApplication().getString(R.string.leaderboard);
		// Cleared so that only this test's submission can set it.
		LeaderboardsClient.best.remove(strBoard);
		// Signed in before the host starts, so the game starts signed in.
		PlayGames.getGamesSignInClient(null).signIn();
		save(5, 0).save(GameHost.prefs(), "game");
		GameHost host = new GameHost();
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		GameScreen gs = host.screen();
		assertTrue(GameActivity.bSignedIn);

		// as a first clear does; the menu's first leaderboard load (0.3 s into the menu) follows it
		gs.g_bSubmitHighScore = true;
		host.run(1);
		// Example: level 5 with rating r gives 500000 + r.
		long lScore = GameActivity.mSaveGame.rating() + GameActivity.mSaveGame.iGetLevel() * 100000L;
		assertEquals(Long.valueOf(lScore), LeaderboardsClient.best.get(strBoard));
		int iRows = gs.tabLeaderboard.maxindex, iMine = -1;
		// 30 rivals plus the player.
		assertTrue(iRows > 30);
		for (int i = 0; i < iRows; i++) {
			RankEntry r = Assets.gpLeaderboards[i];
			// Rows come in descending score.
			if (i > 0) assertTrue(r.score <= Assets.gpLeaderboards[i - 1].score);
			if (NAME.equals(r.name)) iMine = i;
		}
		assertTrue(iMine >= 0);
		assertEquals(lScore, Assets.gpLeaderboards[iMine].score);

		host.tapPad(gs.g_spLeaderboardIdx);
		assertEquals(GameScreen.G_MODE_LEADER_BOARD, host.mode());
		assertEquals(0f, gs.tabLeaderboard.fScroll, 0f);
		// a finger drags the list up; it flings on and stops at the last row
		drag(host, 360, 1000, 500);
		host.run(2);
		// 50 per row minus the 820 visible. Example: 31 rows stop at 730.
		assertEquals(iRows * 50 - 820, gs.tabLeaderboard.fScroll, 0f);

		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	/** A finger down at (x, y0), moved 50 px a frame to y1, and up. */
	private static void drag(GameHost host, float x, float y0, float y1) {
		long lDown = SystemClock.uptimeMillis();
		host.touch(lDown, MotionEvent.ACTION_DOWN, x, y0);
		// y1 - y0 must be a multiple of 50, or the loop never reaches y1. Example: 1000 to 500 is
		// ten moves.
		for (float y = y0; y != y1; y += Math.signum(y1 - y0) * 50) {
			host.frame();
			host.touch(lDown, MotionEvent.ACTION_MOVE, x, y);
		}
		host.frame();
		host.touch(lDown, MotionEvent.ACTION_UP, x, y1);
		host.frame();
	}
}
