package com.obvora.drpipe2;

import android.os.Bundle;
import android.view.View;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.impl.GLScreen;
import java.util.Random;
import text.GLText;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	
	int g_iLoadingState, g_iModeBeforeHeartShop;
	float g_fModeTime;
	
	//-objects
	boolean g_bNeedBackUp, g_bLoadMoreLeaderboard, g_bWantToRefreshHighScore;
	public final Random rand;
	ScrollState tabLeaderboard;
	public PadManager g_pad;
	TimedPanel itemShop;
    GLText glText;
    int g_spPlayIdx, g_spCloseIdx, g_spExitYesIdx, g_spExitNoIdx;
    int g_spLeaderboardScrollIdx, g_spLeaderboardIdx, g_spCloseUpIdx, g_spFullScreenIdx;
    int g_spSettingsIdx, g_spAchievementIdx, g_spContinueIdx, g_spAppListIdx;
    int g_spDailyMissionIdx, g_spOnlineIdx, g_spCancelSearchIdx;
    int g_spDailyBonusIdx, g_spStarChestIdx, g_spLevelChestIdx;
    int g_spPlusHeartIdx, g_spPlusGoldIdx;
    int g_spSkipIdx, g_spRotateIdx;
    int g_spStageSelectIdx;
    GameBoard map, mapOff;
    StageGenerator career;
    private final int[] g_iEndingEffectCount;
    private final float[] g_fEndingEffectDelay;
    private Particle clearEffect[][];
	private final int particleAngleBuf[];
	float dt;
	boolean g_bAchieveRewardAlert;
    boolean g_bMultiPlayStart, g_bWantToMainMenu, g_bWantToFinish, g_bWantToSignIn;
	boolean g_bGoToRate, g_bShownRateIcon, g_bShowMoreApps;
    int g_iFrameCount;
    
    //--------------------------------------------------------------------------------------------

	private void processEndingAnimation() {
		
		float fDelayTime = 1.0f;
		float fMagnitude = 1.0f;
		float fEffectStartX = 0, fEffectStartY = 0;
		for (int j=0; j<2; j++) {
			
			//.random spark
			if (j==0) {
				switch (g_iEndingEffectCount[0]) {
				case 0: fMagnitude = 0.4f; fEffectStartX = -200f; fEffectStartY = -100f; fDelayTime = 1.0f; break;
				case 1: fMagnitude = 0.2f; fEffectStartX = 200f; fEffectStartY = 100f; fDelayTime = 1.5f; break;
				case 2: fMagnitude = 0.4f; fEffectStartX = 200f; fEffectStartY = -100f; fDelayTime = 1.0f; break;
				case 3: fMagnitude = 0.2f; fEffectStartX = -200f; fEffectStartY = 100f; fDelayTime = 0.8f; break;
				}
			}
			else {
				switch (g_iEndingEffectCount[1]) {
				case 0: fMagnitude = 0.2f; fEffectStartX = 200f; fEffectStartY = 100f; fDelayTime = 1.2f;break;
				case 1: fMagnitude = 0.4f; fEffectStartX = -200f; fEffectStartY = -100f; fDelayTime = 1.8f; break;
				case 2: fMagnitude = 0.2f; fEffectStartX = -200f; fEffectStartY = 100f; fDelayTime = 0.6f; break;
				case 3: fMagnitude = 0.4f; fEffectStartX = 200f; fEffectStartY = -100f; fDelayTime = 1.2f; break;
				}
			}
			// Each of the two spark channels fires at most four bursts, each after its own delay
			// from the switch above. The count then stays at 4 until the 7-second reset.
			if (g_iEndingEffectCount[j] < 4) {
				g_fEndingEffectDelay[j] += dt;
				if (g_fEndingEffectDelay[j] > fDelayTime) {
					g_fEndingEffectDelay[j] = 0f;
					
					// particleAngleBuf and every clearEffect row must hold at least 200 entries.
					for (int i=0; i<200; i++)
						clearEffect[j][i].BoomEffect(fEffectStartX+0f, fEffectStartY+0f, true, (short)rand.nextInt(5), i, fMagnitude, particleAngleBuf[i]);
					g_iEndingEffectCount[j]++;
					Assets.playSound(Assets.soundExplosion);
				}
			}
			// Particles keep moving until a fifth burst, which never comes because the count stops
			// at 4. Nothing moves during the first half second of the mode.
			if (g_iEndingEffectCount[j] < 5 && g_fModeTime > 0.5f) {
				for (int i=0; i<200; i++) {
					if (clearEffect[j][i].isActivate) clearEffect[j][i].PositionCalculation(dt);
				}
			}
		}
		//.reset time (every 7 seconds)
		if (g_fModeTime < 100f) {
			// Start of the current 7-second window, e.g. at g_fModeTime 15.2 this is 7*2 = 14. The
			// reset fires only on the frame that crosses it, and stops once mode time reaches 100.
			float f = 7 * (int)(g_fModeTime / 7);
			if (g_fModeTime >= f && g_fModeTime-dt < f) {
				for (int j=0; j<2; j++)
				for (int i=0; i<200; i++) clearEffect[j][i].Init();
				
				g_iEndingEffectCount[0] = g_iEndingEffectCount[1] = 0;
				g_fEndingEffectDelay[0] = g_fEndingEffectDelay[1] = 0f;
			}
		}
	}
	
	//-processes----------------------------------------------------------------
	
	private void processEndingMenu() {
		if (g_pad.getClicked(g_spPlayIdx)) {
			// With no hearts and no unlimited-heart time left, play goes to the heart shop (mode
			// 14). The mode number is saved so the shop can return here.
			if (GameActivity.mSaveGame.heart() < 1) {
				if (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime) {
					g_iModeBeforeHeartShop = 8;
					changeGameMode(14);
				}
				else startOfflineGame();
			}
			else startOfflineGame();
		}
		if (g_pad.getClicked(g_spCloseIdx)) {
			g_bWantToMainMenu = true;
		}
	}

	private void processExit() {		
		if (g_pad.getClicked(g_spExitYesIdx)) {
			g_bWantToFinish = true;
			return;
		}
		if (g_pad.getClicked(g_spExitNoIdx)) {
			changeGameMode(1);
			return;
		}
		if (g_pad.getClicked(g_spAppListIdx)) {
			g_bShowMoreApps = true;
		}
		
	}

	private void processGiftBox() {

		// The gift box leaves by itself after 10 seconds. Continue shows after 2.5 seconds.
		if (g_fModeTime > 10.0f)
			changeGameMode(1);

		if (g_fModeTime > 2.5f)
			if (!g_pad.pads[g_spContinueIdx].isActive)
				g_pad.activatePad(g_spContinueIdx);
		
		if (g_pad.getClicked(g_spContinueIdx))
			changeGameMode(1);
	}

	private void processItemShop() {
		
		if (itemShop == null || !itemShop.bAlive) return;
		itemShop.update(dt);
		
		if (g_pad.getClicked(g_spPlayIdx)) {
			// Each item pack costs 100 gold and adds 30 uses. Online, a short gold shortage alert
			// plays in place of leaving for the gold shop.
			if (GameActivity.mSaveGame.gold() < 100) {
				
				if (map.g_bOnlineMode) { //alert blink if not enough gold
					itemShop.fAlertTime = itemShop.fAliveTime + 1.5f;
				} else {
					changeGameMode(13);
				}
			} else {
				GameActivity.mSaveGame.gold(-100);
				ScreenPad sp;
				if (itemShop.bItemModeRotate) {
					GameActivity.mSaveGame.rotate(30);
					sp = g_pad.pads[g_spRotateIdx];
				} else {
					GameActivity.mSaveGame.skip(30);
					sp = g_pad.pads[g_spSkipIdx];
				}
				closeItemShop();
				insertEffect(3, (int)sp.x+34, (int)sp.y, 30);
					
				// The gold and item change above should be backed up.
				g_bNeedBackUp = true;
				if (GameActivity.mFirebaseAnalytics != null) {
					Bundle bundle = new Bundle();
					bundle.putLong("value", 100L);
					bundle.putString("virtual_currency_name", "Gold");
					bundle.putString("item_name", itemShop.bItemModeRotate ? "Rotate" : "Skip");
					GameActivity.mFirebaseAnalytics.logEvent("spend_virtual_currency", bundle);
				}
			}
		}
		if (g_pad.getClicked(g_spCloseIdx)) {
			closeItemShop();
		}
	}

	private void processLeaderboard() {
		// Scroll limit grows 50 per loaded row, e.g. maxindex 20 gives 180. Below about 17 rows it
		// is negative, and the clamp to 0 below then wins.
		int iTopScore = tabLeaderboard.maxindex * 50 - 820;		
		float f;
		//-run
		f = tabLeaderboard.fling;
		// Fling decays 4% per frame and snaps to zero once it lies within 0.2, so the list stops.
		if (f > 0.2f || f < -0.2f)
			tabLeaderboard.fling = f * 0.96f;
		else tabLeaderboard.fling = 0f;
		
		ScreenPad sp = g_pad.pads[g_spLeaderboardScrollIdx];
		if (sp.isOn) {
			// Release speed is a running average of this frame's finger motion and the previous
			// one.
			sp.v = (sp.v + tabLeaderboard.fDrag - (sp.cpy - sp.cy)) * 0.5f;
			tabLeaderboard.fDrag = sp.cpy - sp.cy;
		} else {
			tabLeaderboard.fScroll -= tabLeaderboard.fling * 1.5f;
			if (tabLeaderboard.fScroll > iTopScore)
				tabLeaderboard.fScroll = iTopScore;
			if (tabLeaderboard.fScroll < 0f)
				tabLeaderboard.fScroll = 0f;
			tabLeaderboard.fDrag = 0f;
		}
		if (sp.isClicked) {
			sp.isClicked = false;
			f = sp.cpy - sp.cy;
			tabLeaderboard.fling = sp.v; 
			tabLeaderboard.fScroll += f;
			if (tabLeaderboard.fScroll > iTopScore) {
				// Pulling more than 50 past the end asks for more rows, but only while fewer than
				// 80 are loaded. Pulling more than 50 above the top asks for a refresh.
				if (tabLeaderboard.fScroll > iTopScore + 50 && tabLeaderboard.maxindex < 80)
					g_bLoadMoreLeaderboard = true;
				tabLeaderboard.fScroll = iTopScore;
			}
			if (tabLeaderboard.fScroll < 0f) {
				if (tabLeaderboard.fScroll < -50) g_bWantToRefreshHighScore = true;
				tabLeaderboard.fScroll = 0f;
			}
		}
		
		if (g_pad.getClicked(g_spCloseUpIdx))
			changeGameMode(1);
		else {
			//close when tapping outside the panel
			sp = g_pad.pads[g_spFullScreenIdx];
			if (sp.isClicked) {
				sp.isClicked = false;
				// Taps outside this box count as outside the panel.
				if (sp.cx < -350f || sp.cx > 350f || sp.cy < -540f || sp.cy > 570f)
					changeGameMode(1);
			}
		}
	}

	private void processLoading() {
		// Assets load on the third frame, so the splash is drawn first. Play starts after at least
		// 4 seconds, or 2.5 when the activity reports a loaded state.
		if (g_iFrameCount == 3) {
			//try loading after showing splash
			Assets.load(glGame);
		} else
		if (g_iFrameCount > 3 && (g_fModeTime > 4f || (GameActivity.mAlreadyLoadedState && g_fModeTime > 2.5f))) {

			initApp();
			
			glText.setLoaded(true);
			g_iLoadingState = 100;
		}
	}

	private void processMainMenu() {
		career.update(dt);
		
		// Each star sound plays once, on the frame mode time crosses its mark (0.5, 0.9, 1.3 s).
		if (career.bStarGained[0] && g_fModeTime > 0.5f && g_fModeTime-dt <= 0.5f)
		    Assets.playSound(Assets.soundStar);
		if (career.bStarGained[1] && g_fModeTime > 0.9f && g_fModeTime-dt <= 0.9f)
			Assets.playSound(Assets.soundStar);
		if (career.bStarGained[2] && g_fModeTime > 1.3f && g_fModeTime-dt <= 1.3f)
			Assets.playSound(Assets.soundStar);
		int it = career.iUnlocked;
		// Scroll limit is 80 px per row of the last unlocked stage. Indexes past 749 are clamped
		// to the final stage.
		int iTopScore = 80 * (it<750? career.stagey[it] : career.stagey[749]);
		
		//-run
		float f = career.fling;
		if (f > 0.2f || f < -0.2f)
			career.fling = f * 0.97f;
		else career.fling = 0f;
			
		//-auto show stage
		if (g_fModeTime > 3.0f
			&& career.bStarGained[0]
			&& mapOff.g_iLevel == career.iUnlocked-1
			&& career.iUnlocked < 750 && !g_bAchieveRewardAlert) {
				
			SaveData save = GameActivity.mSaveGame;
			// The next stage opens by itself only when nothing on the menu is waiting for the
			// player: no level chest, no star chest, no daily bonus, and no mission reward.
			if (career.iUnlocked < (save.iChestLevel + 1) * 10
					&& save.iChestStar < 20
					&& save.lLastDailyBonusTime + 3600*24 - save.lCurTime > 0
					&& (save.bAssignReceived || save.iAssignDone < save.iAssignToDo)) {
			
				mapOff.g_iLevel = career.iUnlocked;
				mapOff.curstage.setStageInfo(mapOff.g_iLevel);

				// Menu mode 2 is entered only for a valid stage index.
				if (mapOff.g_iLevel >= 0) {
					Assets.playSound(Assets.soundSignal);
					changeGameMode(2);
					return;
				}
			}
		}
		if (g_fModeTime > 0.8f && !g_bShownRateIcon
			&& career.bStarGained[0]
			&& mapOff.g_iLevel == career.iUnlocked-1 && career.iUnlocked == 20) {
			g_bShownRateIcon = true;
			g_bGoToRate = true;
		}
		
		if (g_pad.getClicked(g_spPlusHeartIdx)
			&& GameActivity.mSaveGame.heart() < 5
			&& GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime) {
			
			g_iModeBeforeHeartShop = 1;
			changeGameMode(14);
			return;
		}
		if (g_pad.getClicked(g_spPlusGoldIdx)) {
			changeGameMode(13);
			return;
		}
		ScreenPad sp = g_pad.pads[g_spStageSelectIdx];
		if (sp.isClicked) {
			sp.isClicked = false;
			float my, mx;
			my = sp.cy - sp.cpy;
			mx = sp.cx - sp.cpx;
			career.fling = sp.v; 
			career.fScroll += my;
			//play!
			if (career.iSelStage >= 0 && career.iSelStage <= career.iUnlocked && my < 15 && my > -15 && mx < 15 &&
					mx > -15) {
				
				Assets.playSound(Assets.soundClick);
				mapOff.g_iLevel = career.iSelStage;
				mapOff.curstage.setStageInfo(mapOff.g_iLevel);
				changeGameMode(2);
				return;
			}
		}
		if (sp.isOn) {
			//-tile under the finger (8 columns, 80px each)
			int ii = (int)((sp.cpx) / 80f + 4f);
			int jj = (int)((career.fScroll + 0f - sp.cpy) / 80f + 0.5f);
			if (ii < 0) ii = 0; 	if (ii > 7) ii = 7;
			if (jj < 0) jj = 0; 	if (jj >= 1500) career.iSelStage = -1; //cannot be selected
			else career.iSelStage = career.tiles[ii][jj].iStageIndex;
			//
			sp.v = (sp.v + career.fDrag + (sp.cpy - sp.cy)) * 0.5f;
			career.fDrag = sp.cy - sp.cpy;
		} else {
			// Past either end the scroll eases back by 10x its overshoot per second, and any fling
			// is cancelled.
			if (career.fScroll > iTopScore) {
				career.fling = 0f;
				career.fScroll -= (career.fScroll-iTopScore)*dt*10f;
			}
			if (career.fScroll < 0f) {
				career.fling = 0f;
				career.fScroll -= career.fScroll*dt*10f;
			}
			career.fScroll -= career.fling * 1.5f;
			career.fDrag = 0f;
			career.iSelStage = -1;
		}
		
		if (g_pad.getClicked(g_spSettingsIdx)) {
			changeGameMode(15);
			return;
		}
		if (g_pad.getClicked(g_spLeaderboardIdx)) {
			changeGameMode(16);
			if (!GameActivity.bSignedIn)
				g_bWantToSignIn = true;
			return;
		}
		if (g_pad.getClicked(g_spAchievementIdx)) {
			changeGameMode(17);
			if (!GameActivity.bSignedIn)
				g_bWantToSignIn = true;
			return;
		}
		if (g_pad.getClicked(g_spDailyMissionIdx)) {
			if (!GameActivity.mSaveGame.bAssignReceived) {
				if (GameActivity.mSaveGame.iAssignDone < GameActivity.mSaveGame.iAssignToDo) {
					//-mission not finished yet
					changeGameMode(19); 
				} else {
					//-mission reward received
					GameActivity.mSaveGame.bAssignReceived = true;
					openGiftBox();
				}
				return;
			}
		}
		if (g_pad.getClicked(g_spDailyBonusIdx)) {
			// The daily bonus opens only after 24 hours (86400 s) since the last claim, and resets
			// the clock to now.
			if (GameActivity.mSaveGame.lLastDailyBonusTime + 3600*24 - GameActivity.mSaveGame.lCurTime < 1) {
				GameActivity.mSaveGame.lLastDailyBonusTime = GameActivity.mSaveGame.lCurTime;
				openGiftBox();
				return;
			}
		}
		if (g_pad.getClicked(g_spStarChestIdx)) {
			// Opens at 20 or more stars. 20 are spent, and any extra carry over.
			if (GameActivity.mSaveGame.iChestStar > 20-1) {
				GameActivity.mSaveGame.iChestStar -= 20;
				openGiftBox();
				return;
			}
		}
		if (g_pad.getClicked(g_spLevelChestIdx)) {
			// Level chest n opens once (n+1)*10 stages are unlocked.
			if (career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel + 1) * 10) {
				GameActivity.mSaveGame.iChestLevel++;
				openGiftBox();
				return;
			} else
				GameActivity.mSaveGame.achieve.iDone[0] += 3000;
		}
		
		if (g_pad.getClicked(g_spOnlineIdx)) {
			g_bMultiPlayStart = true;
			g_pad.activatePad(g_spCancelSearchIdx);
		}
	}
	
}
