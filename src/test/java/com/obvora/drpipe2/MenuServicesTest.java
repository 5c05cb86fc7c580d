/*
 * Drives the main menu's side screens end to end: each test seeds a save through start, runs the
 * game to the main menu, taps pads as a player would, and checks both the live save in
 * GameActivity.mSaveGame and what was written to the preferences. The helpers detect a started
 * billing flow through the debug log, hand purchases straight to the activity's purchase listener,
 * open the gift box while checking that only its gift was added, and skip editor candidates.
 * Static flags on GameActivity and the games sign-in are reset after each test so they do not
 * carry into the next.
 */
package com.obvora.drpipe2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.games.AchievementsClient;
import com.google.android.gms.games.GamesSignInClient;
import com.google.firebase.firestore.FirebaseFirestore;

/** The main menu's stores, rewards, missions, achievements, settings, editor and rate dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuServicesTest {
	private GameHost host;
	private GameScreen gs;
	private SaveData sd;

	/**
	 * Stages 0 to iCleared-1 get three stars, then setup may change any other field (or the stars)
	 * before the save is written; gs and sd are only set once the menu is reached, so every test
	 * calls this first.
	 */
	private void start(int iCleared, Consumer<SaveData> setup) {
		SaveData save = GameHost.saved();
		for (int i = 0; i < iCleared; i++)
			save.stars[i] = 3;
		setup.accept(save);
		save.save(GameHost.prefs(), "game");
		host = new GameHost();
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		gs = host.screen();
		// sd is the activity's live save while GameHost.saved() rereads the preferences, so
		// asserting on both shows that a change was also persisted.
		sd = GameActivity.mSaveGame;
	}

	/** Whether a tap on a gold product started the billing flow: the stand-in's unpaid answer is logged in debug builds. */
	private boolean tapStartsBilling(int iPad) {
		// The debug flag is on only around this one tap, and the log is cleared before it, so the
		// match sees only this tap's billing answer.
		GameActivity.bDebug = true;
		ShadowLog.clear();
		host.tapPad(iPad);
		GameActivity.bDebug = false;
		return ShadowLog.getLogsForTag("GameActivity").stream().anyMatch(l -> l.msg.equals("User canceled."));
	}

	/**
	 * Calls onPurchasesUpdated directly with response code 0 and one purchase of the given token
	 * and product, then runs half a second of frames so work queued on the main looper happens
	 * before the test asserts.
	 */
	private void deliver(String strToken, String strProduct) {
		host.activity.onPurchasesUpdated(new BillingResult(0),
				Arrays.asList(new Purchase(1, strToken, Arrays.asList(strProduct))));
		host.run(0.5f);
	}

	/** What the gift box can hand out below stage 40: rotate, skip, gold, coupons, hearts (g_iGiftType 0-4). */
	private static int[] gifts(SaveData s) {
		return new int[] { s.rotate(), s.skip(), s.gold(), s.iCouponPlayOn, s.heart() };
	}

	/** Opens the gift box with a menu pad, checks that exactly its gift was added and saved, and continues to the menu. */
	private void openGiftBoxWith(int iPad) {
		int[] before = gifts(sd);
		host.tapPad(iPad);
		assertEquals(GameScreen.G_MODE_GIFT_BOX, host.mode());
		// The array's order follows g_iGiftType, so only the counter of the gift shown grows; for
		// example gift type 2 with amount 100 adds 100 to the gold and leaves the other four
		// counters as they were.
		before[gs.g_iGiftType] += gs.g_iGiftAmount;
		assertArrayEquals(before, gifts(sd));
		assertArrayEquals(before, gifts(GameHost.saved()));
		// The first Continue right after opening keeps the box open; after 2.5 s of frames a
		// second Continue closes it.
		host.tapPad(gs.g_spContinueIdx);
		assertEquals(GameScreen.G_MODE_GIFT_BOX, host.mode());
		host.run(2.5f);
		host.tapPad(gs.g_spContinueIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	/** Skips editor candidates until one is a pipe (bPipe) or an obstacle. */
	private Block skipTo(GameBoard m, boolean bPipe) {
		// One hundred skips bound the search, so a deck with no match fails the test instead of
		// looping.
		for (int i = 0; i < 100; i++) {
			Block cand = m.candidates[m.g_iCurCandidate];
			// A pipe candidate is an empty block carrying a pipe type above PIPE_NO; an obstacle
			// candidate is a block of type TILE_OBSTACLE.
			if (bPipe ? cand.iBlockType == Block.TILE_EMPTY && cand.pipes[0].iPipeType > Pipe.PIPE_NO : cand.iBlockType == Block.TILE_OBSTACLE)
				return cand;
			host.tapPad(gs.g_spSkipIdx);
		}
		throw new AssertionError("no such candidate");
	}

	@After
	public void resetStatics() {
		GameActivity.bDebug = false;
		GameActivity.bSignedIn = false;
		GameActivity.myName = "Player";
		GameActivity.myID = "id";
		GamesSignInClient.signOut();
	}

	@Test
	public void goldStoreSellsOnlyPurchasesThatArriveAndClosesToWhereItOpened() {
		// heart(2 - heart()) adds the difference, leaving exactly two hearts, and a refill time of
		// now keeps any heart from coming back within the test's few seconds.
		start(5, s -> { s.gold(50); s.heart(2 - s.heart()); s.lLastRefillTime = System.currentTimeMillis() / 1000; });
		Context c = host.activity;
		// The four price constants must match the string resources in order.
		assertEquals(Arrays.asList(c.getString(R.string.USD2), c.getString(R.string.USD5), c.getString(R.string.USD10), c.getString(R.string.USD20)),
				Arrays.asList(GameActivity.SKU_PRICE200, GameActivity.SKU_PRICE600, GameActivity.SKU_PRICE1500, GameActivity.SKU_PRICE4000));

		// a refill without 100 gold opens the gold store over the heart store
		host.tapPad(gs.g_spPlusHeartIdx);
		// Refilling hearts in the heart store costs 100 gold, so with only 50 the Play pad opens
		// the gold store on top of it.
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_STORE_GOLD, host.mode());
		assertTrue(tapStartsBilling(gs.g_spStoreGold2Idx));
		// Billing started but no purchase was delivered, so the gold is unchanged.
		assertEquals(50, sd.gold());
		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_STORE_HEART, host.mode());

		host.tapPad(gs.g_spPlayIdx);
		// The heart store stays open while the delivered 600 gold lands: 50 + 600 = 650, and the
		// bought total becomes 600.
		deliver("t600", "drpipe2.gold600");
		assertEquals(650, sd.gold());
		assertEquals(600, sd.iBoughtGold);
		assertEquals(GameScreen.G_MODE_STORE_HEART, host.mode());
		assertEquals(650, GameHost.saved().gold());
		assertEquals(600, GameHost.saved().iBoughtGold);
		host.tapPad(gs.g_spCloseIdx);

		host.tapPad(gs.g_spPlusGoldIdx);
		// 600 + 4000 = 4600 bought in all; 650 + 4000 = 4650 gold.
		deliver("t4000", "drpipe2.gold4000");
		assertEquals(4650, sd.gold());
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// past 4000 bought the store starts no more purchases
		host.tapPad(gs.g_spPlusGoldIdx);
		assertFalse(tapStartsBilling(gs.g_spStoreGold1Idx));
		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	@Test
	public void heartStoreGivesAVideoHeartAGoldRefillAndHeartsComeBackEveryHalfHour() {
		start(5, s -> { s.gold(150); s.heart(2 - s.heart()); s.lLastRefillTime = System.currentTimeMillis() / 1000; });
		host.tapPad(gs.g_spPlusHeartIdx);
		assertEquals(GameScreen.G_MODE_STORE_HEART, host.mode());
		host.run(1);
		// The video heart brings the two hearts to three and returns to the menu.
		host.tapPad(gs.g_spVideoIdx);
		host.run(0.5f);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		assertEquals(3, sd.heart());
		assertEquals(3, GameHost.saved().heart());

		host.tapPad(gs.g_spPlusHeartIdx);
		// With 150 gold the refill goes through: 100 gold spent, 50 left, hearts filled to five.
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		assertEquals(5, sd.heart());
		assertEquals(50, GameHost.saved().gold());
		assertEquals(5, GameHost.saved().heart());

		// Five less three leaves two; moving the refill time one second past half an hour brings
		// one heart back (three), and moving it ten half hours more only reaches five, the cap.
		sd.heart(-3);
		host.run(0.5f);
		sd.lLastRefillTime -= 1801;
		host.run(0.5f);
		assertEquals(3, sd.heart());
		sd.lLastRefillTime -= 10 * 1800;
		host.run(0.5f);
		assertEquals(5, sd.heart());
	}

	@Test
	public void giftBoxOpensFromTheDailyBonusOnceADayTheStarChestAndTheLevelChest() {
		// Ten cleared stages and 23 chest stars make both the star chest and the first level chest
		// ready.
		start(10, s -> s.iChestStar = 23);
		// a new save's bonus comes due a day after the first start
		host.tapPad(gs.g_spDailyBonusIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		// Moving the last bonus a full day back makes the daily bonus due.
		sd.lLastDailyBonusTime -= 86400;
		openGiftBoxWith(gs.g_spDailyBonusIdx);
		host.tapPad(gs.g_spDailyBonusIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());

		openGiftBoxWith(gs.g_spStarChestIdx);
		// The star chest takes 20 of the 23 stars, leaving 3.
		assertEquals(3, sd.iChestStar);
		openGiftBoxWith(gs.g_spLevelChestIdx);
		assertEquals(1, sd.iChestLevel);
		assertEquals(1, GameHost.saved().iChestLevel);
		// the next level chest waits for stage 20: a tap on it does nothing
		host.tapPad(gs.g_spLevelChestIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		assertEquals(1, sd.iChestLevel);
		// No pipe was laid, so the pipe achievement counter is still zero.
		assertEquals(0, sd.achieve.iDone[0]);
	}

	@Test
	public void dailyMissionComesOnceADayProgressesInPlayAndPaysThroughTheGiftBox() {
		long lNow = System.currentTimeMillis() / 1000;
		// A level mission with one stage to do, generated just now, so the timer does not replace
		// it before play.
		start(1, s -> { s.iAssignType = GameScreen.ASSIGN_LEVEL; s.iAssignDone = 0; s.iAssignToDo = 1; s.lAssignGenTime = lNow; });
		host.tapPad(gs.g_spDailyMissionIdx);
		assertEquals(GameScreen.G_MODE_ASSIGNMENT, host.mode());
		host.tapPad(gs.g_spCloseIdx);

		// clear stage 1 by taps: the mission counts the new stage, the achievement the pipes
		StageGenerator career = gs.career;
		// Stage tiles sit 80 apart, column 0 at 280 left of centre; the y follows the map's
		// current scroll.
		host.tapAt(career.stagex[1] * 80 - 280, 120 + career.fScroll - career.stagey[1] * 80);
		host.tapPad(gs.g_spPlayIdx);
		host.run(2);
		for (int[] cell : new int[][] { { 3, 4 }, { 4, 4 }, { 4, 5 }, { 4, 6 } })
			host.tapCell(cell[0], cell[1]);
		// the water takes some 100 s at its own pace
		assertTrue(host.runUntilMode(GameScreen.G_MODE_SUCCESS, 150));
		assertEquals(1, sd.iAssignDone);
		// The four pipes laid on the path count toward achievement 0.
		assertEquals(4, sd.achieve.iDone[0]);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());

		openGiftBoxWith(gs.g_spDailyMissionIdx);
		assertTrue(GameHost.saved().bAssignReceived);

		// a day later onTimer hands out a new mission, once
		sd.lAssignGenTime -= 86401;
		host.run(0.5f);
		assertFalse(sd.bAssignReceived);
		assertEquals(0, sd.iAssignDone);
		assertTrue(sd.iAssignToDo >= 3);
		assertEquals(sd.lCurTime, GameHost.saved().lAssignGenTime, 1);
		// Setting the progress by hand and running more frames shows the timer does not hand out a
		// second new mission.
		sd.iAssignDone = 1;
		host.run(0.5f);
		assertEquals(1, sd.iAssignDone);
	}

	@Test
	public void achievementTiersPayGoldAndTheThirdUnlocksItWithTheGamesClient() {
		// stage 1 only: the cloud copy this sign-in writes must not outrank another test's save;
		// and no cloud copy from an earlier test may outrank this one
		FirebaseFirestore.getInstance().collection("Users").document(CloudAndLeaderboardTest.ID).set(new HashMap<>());
		// Fifteen done with one tier received means the second tier is earned but unpaid, so the
		// reward alert is on before the screen opens.
		start(1, s -> { s.gold(10); s.achieve.iDone[3] = 15; s.achieve.iReceived[3] = 1; });
		assertTrue(gs.g_bAchieveRewardAlert);
		host.tapPad(gs.g_spAchievementIdx);
		assertEquals(GameScreen.G_MODE_ACHIEVEMENT, host.mode());
		host.run(0.5f);
		assertTrue(GameActivity.bSignedIn);
		// The log takes over from the next frame, so this one frame checks that every sprite of
		// the achievement screen is drawn inside a batch.
		GameHost.DrawLog log = new GameHost.DrawLog(host);
		host.frame();
		assertEquals("draws with no batch begun", 0, log.iOutsideBatch);
		assertFalse(gs.g_pad.pads[gs.g_spAchieveRewardIdx[2]].isActive);
		host.tapPad(gs.g_spAchieveRewardIdx[3]);
		// 10 + 300 = 310 for the second tier.
		assertEquals(310, sd.gold());
		assertEquals(2, GameHost.saved().achieve.iReceived[3]);
		assertFalse(gs.g_pad.pads[gs.g_spAchieveRewardIdx[3]].isActive);

		sd.achieve.iDone[3] = 30;
		host.tapPad(gs.g_spCloseUpIdx);
		host.tapPad(gs.g_spAchievementIdx);
		host.tapPad(gs.g_spAchieveRewardIdx[3]);
		// 310 + 400 = 710 for the third tier, which also unlocks the achievement.
		assertEquals(710, sd.gold());
		assertTrue(AchievementsClient.unlocked.contains(host.activity.getString(R.string.achievement_inout)));
		host.tapPad(gs.g_spCloseUpIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	@Test
	public void settingsSaveMusicAndSoundAndPrivacyOpensItsPage() {
		start(5, s -> { s.musicDisabled = false; s.soundDisabled = false; });
		host.tapPad(gs.g_spSettingsIdx);
		assertEquals(GameScreen.G_MODE_SETTINGS, host.mode());
		host.tapPad(gs.g_spPauseMusicIdx);
		host.tapPad(gs.g_spPauseSoundIdx);
		assertTrue(GameHost.saved().musicDisabled);
		assertTrue(GameHost.saved().soundDisabled);
		host.tapPad(gs.g_spPrivacyIdx);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().contains("privacy"));
		host.tapPad(gs.g_spCloseIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	@Test
	public void debugPrivacyOpensTheEditorWhoseFastForwardMakesASolvableMap() {
		start(5, s -> { });
		host.tapPad(gs.g_spSettingsIdx);
		// The debug flag is turned on only after Settings opens, so this Privacy tap opens the
		// editor instead of the web page.
		GameActivity.bDebug = true;
		host.tapPad(gs.g_spPrivacyIdx);
		assertEquals(GameScreen.G_MODE_EDITOR, host.mode());
		host.tapPad(gs.g_spFFIdx);
		GameBoard m = gs.map;
		// Fast-forward builds a map of 20 path cells whose end is already connected.
		assertEquals(20, m.g_iMapLength);
		assertTrue(m.tiles[m.g_iEX][m.g_iEY].pipes[0].bConnected);

		int iCandidate = m.g_iCurCandidate;
		host.tapPad(gs.g_spSkipIdx);
		assertNotEquals(iCandidate, m.g_iCurCandidate);
		Block cand = skipTo(m, true);
		int iType = cand.pipes[0].iPipeType;
		host.tapPad(gs.g_spRotateIdx);
		assertNotEquals(iType, cand.pipes[0].iPipeType);

		// the generated map walls every cell off the path; an obstacle candidate clears one
		skipTo(m, false);
		// Scans row by row for the first obstacle cell.
		int x = 0, y = 0;
		while (m.tiles[x][y].iBlockType != Block.TILE_OBSTACLE)
			if (++x == GameBoard.DEF_TILEX) { x = 0; y++; }
		host.tapCell(x, y);
		assertEquals(Block.TILE_EMPTY, m.tiles[x][y].iBlockType);
		host.tapPad(gs.g_spMenuIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
	}

	@Test
	public void reachingStage20AsksForARatingWhoseYesOpensTheStore() {
		start(19, s -> { });
		// The stage-select screen is opened directly at stage 19 instead of by a tap on the map.
		gs.mapOff.g_iLevel = 19;
		gs.changeGameMode(GameScreen.G_MODE_SEL_STAGE);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_OFFLINE_GAME, host.mode());
		// what clearing stage 19 leaves (OfflinePlayTest clears a stage by taps)
		sd.stars[19] = 1;
		gs.career.bStarGained[0] = true;
		gs.changeGameMode(GameScreen.G_MODE_SUCCESS);
		host.tapPad(gs.g_spPlayIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());
		host.run(1);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(host.activity.getString(R.string.RateUs), shadowOf(dialog).getTitle().toString());
		// Yes on the rate dialog opens the game's store page.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		host.run(0.1f);
		Intent intent = shadowOf(host.activity).getNextStartedActivity();
		assertEquals("market://details?id=com.obvora.drpipe2", intent.getDataString());
	}
}
