package com.obvora.drpipe2;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import com.obvora.drpipe2.tool.Achievement;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenEffect;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.CountryCodes;
import com.obvora.framework.impl.GLScreen;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Random;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	public final Random rand;

	private final int[] g_iEndingEffectCount;
	private final float[] g_fEndingEffectDelay;

	int g_iRenderGold;

	boolean g_bSubmitHighScore;

	int g_spTile;
	int g_spRotateIdx;
	int g_spSkipIdx;
	int g_spFFIdx;
	int g_spMenuIdx;
	int g_spPlayIdx;
	int g_spCloseIdx;
	int g_spCloseUpIdx;
	int g_spFullScreenIdx;
	int g_spVideoIdx;
	int g_spLeaderboardIdx;
	int g_spAppListIdx;
	int g_spResumeIdx;
	int g_spPauseMainMenuIdx;
	int g_spPauseRetryIdx;
	int g_spPauseSoundIdx;
	int g_spPauseMusicIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;
	int g_spGrabIdx;
	int g_spLeaderboardScrollIdx;
	int g_spSettingsIdx;
	int g_spAchievementIdx;
	int g_spPlusGoldIdx;
	int g_spPlusHeartIdx;
	int g_spStarChestIdx;
	int g_spLevelChestIdx;
	int g_spContinueIdx;
	int g_spDailyBonusIdx;
	int g_spDailyMissionIdx;
	int g_spTempMapLeftIdx;
	int g_spTempMapRightIdx;
	int[] g_spAchieveRewardIdx;

	int g_spPrivacyIdx;
	int g_spExitYesIdx;
	int g_spExitNoIdx;
	int g_spStageSelectIdx;
	int g_spOnlineIdx;
	int g_spCancelSearchIdx;

	float dt;

	float g_fContinueWater;
	TimedPanel itemShop;

	ArrayList<Pair<Integer, String>> sudAppList;
	boolean g_bShowMoreApps;

	StageGenerator career;
	GameBoard mapOff, mapOn, map;
	private StringBuffer strBuffer;
	private ScreenEffect[] effects;
	private ScreenEffect[] effectsGoal;
	private Particle[][] clearEffect;

	private final int[] particleAngleBuf;

	public PadManager g_pad;

	boolean g_bNeedToSignInAfterInitApp;

	int g_iUnlockAchievement;

	public float[] g_fExitShift;

	boolean g_bNeedBackUp;

	String g_strCountry;

	private void initApp() {
		g_bShowMoreApps = false;
		g_bNeedBackUp = false;

		setViewportAndMatrices();

		mapOn = new GameBoard();
		map = mapOff = new GameBoard();
		mapOn.me.iCountry = CountryCodes.countryCode(g_strCountry);

		career = new StageGenerator();

		itemShop = new TimedPanel();

		strBuffer = new StringBuffer();

		effects = new ScreenEffect[20];
		for (int i = 0; i < 20; i++)
			effects[i] = new ScreenEffect();

		effectsGoal = new ScreenEffect[6];
		for (int i = 0; i < 6; i++)
			effectsGoal[i] = new ScreenEffect();

		// Two sets of 200 particles are kept, and one random angle is stored per particle index.
		// particleAngleBuf must therefore hold at least 200 entries.
		clearEffect = new Particle[2][200];
		for (int i = 0; i < 200; i++) {
			clearEffect[0][i] = new Particle();
			clearEffect[1][i] = new Particle();
			particleAngleBuf[i] = rand.nextInt(360);
		}

		Resources res = glGame.getResources();

		g_fExitShift = new float[3];

		sudAppList = new ArrayList<Pair<Integer, String>>();
		sudAppList.add(new Pair<Integer, String>(2, res
				.getString(R.string.DrDriving)));
		sudAppList.add(new Pair<Integer, String>(3, res
				.getString(R.string.DrJanggi)));
		sudAppList.add(new Pair<Integer, String>(4, res
				.getString(R.string.DrReversi)));
		sudAppList.add(new Pair<Integer, String>(5, res
				.getString(R.string.DrGomoku)));
		sudAppList.add(new Pair<Integer, String>(6, res
				.getString(R.string.DrChess)));
		sudAppList.add(new Pair<Integer, String>(7, res
				.getString(R.string.DrComputer)));
		sudAppList.add(new Pair<Integer, String>(8, res
				.getString(R.string.DrCheckers)));
		sudAppList.add(new Pair<Integer, String>(9, res
				.getString(R.string.DrShogi)));
		sudAppList.add(new Pair<Integer, String>(10, res
				.getString(R.string.DrRocket)));
		sudAppList.add(new Pair<Integer, String>(11, res
				.getString(R.string.DrPair)));
		sudAppList.add(new Pair<Integer, String>(12, res
				.getString(R.string.DrXiangqi)));
		sudAppList.add(new Pair<Integer, String>(13, res
				.getString(R.string.DrParking4)));
		sudAppList.add(new Pair<Integer, String>(14, res
				.getString(R.string.DrSudoku)));
		sudAppList.add(new Pair<Integer, String>(15, res
				.getString(R.string.Dr1010)));
		sudAppList.add(new Pair<Integer, String>(16, res
				.getString(R.string.DrUnblock)));
		sudAppList.add(new Pair<Integer, String>(17, res
				.getString(R.string.DrLink)));
		sudAppList.add(new Pair<Integer, String>(18, res
				.getString(R.string.DrBlock)));
		sudAppList.add(new Pair<Integer, String>(19, res
				.getString(R.string.DrSolitaire)));
		sudAppList.add(new Pair<Integer, String>(20, res
				.getString(R.string.DrFreeCell)));
		sudAppList.add(new Pair<Integer, String>(21, res
				.getString(R.string.DrSpider)));
		sudAppList.add(new Pair<Integer, String>(22, res
				.getString(R.string.Dr2048)));
		sudAppList.add(new Pair<Integer, String>(23, res
				.getString(R.string.DrDominoes)));
		sudAppList.add(new Pair<Integer, String>(24, res
				.getString(R.string.DrDriving2)));

		// 감지할 pad들 지정하기
		g_spTile = g_pad.addPad(1);
		g_spRotateIdx = g_pad.addPad(1);
		g_spSkipIdx = g_pad.addPad(1);
		g_spFFIdx = g_pad.addPad(1);
		g_spMenuIdx = g_pad.addPad(1);
		g_spPlayIdx = g_pad.addPad(1);
		g_spCloseIdx = g_pad.addPad(1);
		g_spCloseUpIdx = g_pad.addPad(1);
		g_spVideoIdx = g_pad.addPad(1);
		g_spStageSelectIdx = g_pad.addPad(1);
		g_spOnlineIdx = g_pad.addPad(1);
		g_spLeaderboardIdx = g_pad.addPad(1);
		g_spAchievementIdx = g_pad.addPad(1);
		g_spSettingsIdx = g_pad.addPad(1);
		g_spPlusHeartIdx = g_pad.addPad(1);
		g_spPlusGoldIdx = g_pad.addPad(1);
		g_spStarChestIdx = g_pad.addPad(1);
		g_spLevelChestIdx = g_pad.addPad(1);
		g_spDailyBonusIdx = g_pad.addPad(1);
		g_spDailyMissionIdx = g_pad.addPad(1);
		g_spLeaderboardScrollIdx = g_pad.addPad(1);
		g_spStoreGold1Idx = g_pad.addPad(1);
		g_spStoreGold2Idx = g_pad.addPad(1);
		g_spStoreGold3Idx = g_pad.addPad(1);
		g_spStoreGold4Idx = g_pad.addPad(1);
		g_spContinueIdx = g_pad.addPad(1);
		g_spCancelSearchIdx = g_pad.addPad(1);
		g_spPauseMusicIdx = g_pad.addPad(1);
		g_spPauseSoundIdx = g_pad.addPad(1);
		g_spPauseMainMenuIdx = g_pad.addPad(1);
		g_spPauseRetryIdx = g_pad.addPad(1);
		g_spResumeIdx = g_pad.addPad(1);
		g_spAchieveRewardIdx = new int[7];
		for (int i = 0; i < 7; i++)
			g_spAchieveRewardIdx[i] = g_pad.addPad(1);
		g_spGrabIdx = g_pad.addPad(1);
		g_spTempMapLeftIdx = g_pad.addPad(1);
		g_spTempMapRightIdx = g_pad.addPad(1);

		g_spPrivacyIdx = g_pad.addPad(1);
		g_spExitYesIdx = g_pad.addPad(1);
		g_spExitNoIdx = g_pad.addPad(1);
		g_spAppListIdx = g_pad.addPad(1);
		g_spFullScreenIdx = g_pad.addPad(1);

		// 버튼들 위치 설정
		setPads();

		career.iUnlocked = GameActivity.mSaveGame.iGetLevel();
		// The stage table is indexed only up to 749, so any unlocked count of 750 or more scrolls
		// to the last stage's row. Each row is 80 units high, so stagey 12 gives a scroll of 960.
		if (career.iUnlocked < 750)
			career.fScroll = career.stagey[career.iUnlocked]
					* 80;
		else
			career.fScroll = career.stagey[749]
					* 80;

		career.fWater = (career.iUnlocked);

		g_iRenderGold = GameActivity.mSaveGame.gold();

		// init achievements
		calculateAchievement();

		// A player with no cleared level goes straight into level 0. Everyone else goes to mode 1
		// and is flagged for sign-in.
		if (GameActivity.mSaveGame.iGetLevel() < 1) {
			mapOff.g_iLevel = 0;
			startOfflineGame();
		} else {
			changeGameMode(1);
			g_bNeedToSignInAfterInitApp = true;
		}
	}

	private void initGame(boolean bRotate) {

		for (int j = 0; j < 2; j++)
			for (int i = 0; i < 200; i++)
				clearEffect[j][i].Init();
		g_iEndingEffectCount[0] = 0;
		g_iEndingEffectCount[1] = 0;
		g_fEndingEffectDelay[0] = 0;
		g_fEndingEffectDelay[1] = 0;

		clearEffects();

		g_fContinueWater = 0;

		if (itemShop != null)
			itemShop.close();
		if (Assets.music != null)
			Assets.music.stop();

		map.g_fCandidateRotate = 0.0f;
		// Pads are cleared before initMap so no stale taps carry into the new board.
		g_pad.clearPad();
		map.initMap(bRotate);

		if (Assets.musicFF != null)
			Assets.musicFF.stop();

		if (Assets.soundDrum != null) {
			Assets.soundDrum.pause();
			if (!GameActivity.mSaveGame.musicDisabled) {
				Assets.soundDrum.setVolume(0.5f);
				// Drum rate is tracked in the map so later changes start from 0.8. Volume and rate
				// are set only when music is enabled.
				map.g_fCurDrumRate = 0.8f;
				Assets.soundDrum.setRate(0.8f);
			}
		}
	}

	private void insertEffect(int x, int y, int type) {
		insertEffect(x, y, type, 0);
	}

	private void insertEffect(int x, int y, int type, int flip) {
		// The effect pool has a fixed size of 20, and a new effect is silently dropped when every
		// slot is busy.
		for (int i = 0; i < 20; i++)
			if (effects[i] != null && !effects[i].m_bOn) {
				effects[i].addEffect(x, y, type, flip);
				return;
			}
	}

	private void onCompleteLevel() {

		SaveData saveAssign = GameActivity.mSaveGame;
		// This reads the stored stars before they are raised below, so a type-0 assignment counts
		// a level only on its first clear.
		if ((saveAssign.iAssignType == 0)// now assigned
				&& (saveAssign.stars[mapOff.g_iLevel] == 0))
			saveAssign.iAssignDone++;

		int iWaterScore = mapOff.g_iScore;
		mapOff.g_bAllSquares = true;
		Block temp;
		// Each tile holding a pipe with neither end connected costs 20 points, and the score never
		// drops below 0. For example, a score of 50 with three such tiles goes 30, 10, 0.
		for (int c = 0; c < 10; c++) {
			for (int r = 0; r < 8; r++) {
				temp = mapOff.tiles[r][c];
				// penalty for every pipe that is not connected
				if ((temp.pipes[0].iPipeType > 0 || temp.pipes[1].iPipeType > 0)
						&& (temp.pipes[0].bConnected == false && temp.pipes[1].bConnected == false)) {
					iWaterScore -= 20;
					if (iWaterScore < 0)
						iWaterScore = 0;
				}
				// Every tile other than type 2 must have a connected pipe for the 1000-point bonus
				// below.
				if ((temp.iBlockType != 2)
						&& (temp.pipes[0].bConnected == false && temp.pipes[1].bConnected == false)) {
					mapOff.g_bAllSquares = false;
				}
			}
		}

		if (mapOff.g_bAllSquares) {
			iWaterScore += 1000;
		}

		// Each pipe counted in iPipes[1] adds 200 points, and this is applied after the floor at
		// 0.
		iWaterScore += mapOff.iPipes[1] * 200;

		// Stars depend on the final score against iFullStarScore. With a full-star score of 2000,
		// a score below 1000 gives one star, below 2000 gives two, and 2000 or more gives three.
		if (iWaterScore < mapOff.curstage.iFullStarScore / 2) {
			mapOff.g_iStar = 1;
		} else if (iWaterScore < mapOff.curstage.iFullStarScore) {
			mapOff.g_iStar = 2;
		} else {
			mapOff.g_iStar = 3;
		}

		saveAssign = GameActivity.mSaveGame;
		// check if now assigned
		if ((saveAssign.iAssignType == 1)
				&& mapOff.g_iStar == 3)
			// get 3 stars
			saveAssign.iAssignDone++;

		// These flags compare against the stars saved before this clear. They must be computed
		// before the stars array is updated further down, or they would all read false.
		career.bStarGained[0] = saveAssign.stars[mapOff.g_iLevel] < 1;

		career.bStarGained[1] = (saveAssign.stars[mapOff.g_iLevel] < 2)
				&& (mapOff.g_iStar > 1);
		career.bStarGained[2] = (saveAssign.stars[mapOff.g_iLevel] < 3)
				&& (mapOff.g_iStar > 2);

		// Only the first clear of a level flags a high-score submit and reports to analytics.
		if (saveAssign.stars[mapOff.g_iLevel] < 1) {
			g_bSubmitHighScore = true;

			if (GameActivity.mFirebaseAnalytics != null) {
				// report the completed level to analytics
				Bundle ECparams = new Bundle();
				ECparams.putLong(FirebaseAnalytics.Param.VALUE,
						mapOff.g_iStar);
				ECparams.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
						"LevelUp");
				// The shared buffer is reset before use to avoid reallocating on each clear.
				strBuffer.setLength(0);
				strBuffer.append("Done");
				// The level is zero-padded to four digits, so level 7 becomes "Done0007" and level
				// 42 becomes "Done0042".
				if (mapOff.g_iLevel < 10)
					strBuffer.append("0");
				if (mapOff.g_iLevel < 100)
					strBuffer.append("0");
				if (mapOff.g_iLevel < 1000)
					strBuffer.append("0");
				strBuffer.append(mapOff.g_iLevel);
				ECparams.putString(FirebaseAnalytics.Param.ITEM_NAME,
						strBuffer.toString());
				GameActivity.mFirebaseAnalytics.logEvent(
						"spend_virtual_currency", ECparams);
			}
		}

		// Rewards apply only when the star count improves. The chest gains the difference, so
		// going from 1 star to 3 adds 2.
		if (mapOff.g_iStar > saveAssign.stars[mapOff.g_iLevel]) {

			// A heart is granted only when the infinite-heart period has already ended.
			if (saveAssign.lTimeHeartInfinite < saveAssign.lCurTime)
				saveAssign.heart(1);

			saveAssign.iChestStar += mapOff.g_iStar
					- saveAssign.stars[mapOff.g_iLevel];
			// The stored stars are updated last, after every comparison above has used the old
			// value.
			saveAssign.stars[mapOff.g_iLevel] = (byte) mapOff.g_iStar;
		}

		onMissionFinished();
		changeGameMode(9);
	}

	private void processAchievement() {
		for (int i = 0; i < 7; i++) {
			Achievement achieve = GameActivity.mSaveGame.achieve;
			// The guard keeps iReceived inside the 0..5 range of the iToDo row being read.
			if (achieve.iReceived[i] >= 0 && achieve.iReceived[i] < 6) {
				achieve.fGauge[i] += ((achieve.iDone[i] * 1.0f / achieve.iToDo[i][achieve.iReceived[i]]) - achieve.fGauge[i])
						* dt * 2.0f;
				if (achieve.fGauge[i] > 1.0f)
					achieve.fGauge[i] = 1.0f;
				if (achieve.fGauge[i] < 0)
					achieve.fGauge[i] = 0;
			}
		}
		if (g_pad.getClicked(g_spCloseUpIdx)) {
			changeGameMode(1);
			return;
		}

		for (int i = 0; i < 7; i++)
			if (g_pad.getClicked(g_spAchieveRewardIdx[i])) {

				Assets.playSound(Assets.soundCash);
				// The reward grows with each claim: 200 gold for the first, 300 for the second,
				// and so on.
				GameActivity.mSaveGame.gold((GameActivity.mSaveGame.achieve.iReceived[i] + 2) * 100);
				GameActivity.mSaveGame.achieve.iReceived[i]++;
				// After the third claim on an achievement, its 1-based index is recorded in
				// g_iUnlockAchievement.
				if (GameActivity.mSaveGame.achieve.iReceived[i] > 2)
					g_iUnlockAchievement = i + 1;
				checkAchievementButton();
				calculateAchievement();
				g_bNeedBackUp = true;
			}

		// a tap outside the panel closes it
		ScreenPad curPad = g_pad.pads[g_spFullScreenIdx];
		if (curPad.isClicked) {
			curPad.isClicked = false;
			// A tap farther than 350 left or right, or above 610, counts as outside the panel.
			if (curPad.cx < -350.0f
					|| curPad.cx > 350.0f
					|| curPad.cy > 610.0f)
				changeGameMode(1);

		}
	}

	private void processAskContinue() {
		if (g_pad.getClicked(g_spPlayIdx)) {
			// coupon in hand -> use a coupon
			if (GameActivity.mSaveGame.iCouponPlayOn > 0) {
				GameActivity.mSaveGame.iCouponPlayOn--;

				continueOfflineGame();

				g_bNeedBackUp = true;

				if (GameActivity.mFirebaseAnalytics != null) {
					Bundle params = new Bundle();
					params.putLong(FirebaseAnalytics.Param.VALUE, 1L);
					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
							"CouponPlayOn");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"AskContinue");
					GameActivity.mFirebaseAnalytics.logEvent(
							"spend_virtual_currency", params);
				}

			}
			// not enough gold -> open the gold store
			else if (GameActivity.mSaveGame.gold() < 100) {
				changeGameMode(13);
			}
			else {
				// pay 100 gold to continue
				GameActivity.mSaveGame.gold(-100);
				continueOfflineGame();

				g_bNeedBackUp = true;

				if (GameActivity.mFirebaseAnalytics != null) {
					Bundle params = new Bundle();
					params.putLong(FirebaseAnalytics.Param.VALUE, 100L);
					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
							"Gold");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"AskContinue");
					GameActivity.mFirebaseAnalytics.logEvent(
							"spend_virtual_currency", params);
				}
			}

		} else if (g_pad.getClicked(g_spCloseIdx)) {
			onMissionFinished();
			changeGameMode(8);
		}
	}

	private void processAssignment() {
		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(1);
			return;
		}

		if (g_pad.getClicked(g_spPlayIdx)) {
			changeGameMode(1);
			return;
		}

		// a tap outside the panel closes it
		ScreenPad curPad = g_pad.pads[g_spFullScreenIdx];
		if (curPad.isClicked) {
			curPad.isClicked = false;
			// This panel's bounds are x within ±350 and y between -300 and 400.
			if ((curPad.cx < -350.0f)
					|| (curPad.cx > 350.0f)
					|| (curPad.cy < -300.0f)
					|| (curPad.cy > 400.0f))
				changeGameMode(1);
		}
	}

}
