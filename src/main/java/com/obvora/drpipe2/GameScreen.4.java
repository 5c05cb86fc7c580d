package com.obvora.drpipe2;

import android.os.Bundle;
import android.view.View;

import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.framework.impl.GLScreen;
import graphics.GLText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {

	int g_iLastGameMode;

	float dt;

	SpriteBatcher batcher;
	public PadManager g_pad;
	GLText glText;

	boolean g_bPressedOnSuccess;

	float g_fModeTime;
	GameBoard mapOff;

	private void processPauseMenu() {

		// Retry
		if (g_pad.getClicked(g_spPauseRetryIdx)) {

			// A retry needs a heart unless the infinite-heart timer is still running; otherwise
			// the heart shop (mode 14) opens and will return to mode 6.
			if ((GameActivity.mSaveGame.heart() < 1)
					&& (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime)) {

				g_iModeBeforeHeartShop = 6;
				changeGameMode(14);

			} else {
				startOfflineGame();
			}
			return;
		}

		// Music
		if (g_pad.getClicked(g_spPauseMusicIdx)) {

			GameActivity.mSaveGame.musicDisabled = !GameActivity.mSaveGame.musicDisabled;
			if (Assets.soundDrum != null) {
				if (GameActivity.mSaveGame.musicDisabled) {
					Assets.soundDrum.pause();
				} else {
					// Resuming the drum restores the current drum rate and volume, since the rate
					// changes during play.
					Assets.soundDrum.setVolume(0.5f);
					Assets.soundDrum.setRate(mapOff.g_fCurDrumRate);
				}
			}

			g_bNeedBackUp = true;
		}

		// Sound
		ScreenPad pSP = g_pad.pads[g_spPauseSoundIdx];
		// Reads and clears isClicked directly instead of using getClicked; the pad's own click
		// state is reset here.
		if (pSP.isClicked) {
			pSP.isClicked = false;

			GameActivity.mSaveGame.soundDisabled = !GameActivity.mSaveGame.soundDisabled;
			Assets.playSound(Assets.soundClick);

			g_bNeedBackUp = true;
		}

		if (g_pad.getClicked(g_spResumeIdx)) {
			changeGameMode(5);
			return;
		}

		// Close

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(5);
			return;
		}

		// Main Menu
		if (g_pad.getClicked(g_spPauseMainMenuIdx)) {
			g_bNeedBackUp = true;
			g_bWantToMainMenu = true;
			return;
		}

		// FullScreen
		pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;

			// Taps inside the box x -350..350, y -300..400 land on the dialog and are ignored;
			// only a tap outside it resumes play (mode 5).
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(5);
			}
		}

	}

	private void processResultAllSquares() {
		// The gauge eases toward the score, closing 20% of the gap per second here, versus 5x per
		// second on the other result screens.
		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 0.2f;

		// Fires once, on the frame where mode time crosses 1 s.
		if ((g_fModeTime > 1f) && (g_fModeTime - dt <= 1f)) {
			Assets.playSound(Assets.soundBonus);
		}

		if (g_fModeTime > 0.5f) {
			if (!g_pad.pads[g_spFullScreenIdx].isActive) {
				g_pad.activatePad(g_spFullScreenIdx);
			}
		}

		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			changeGameMode(12);

		} else {
			if (g_fModeTime > 2f) {
				changeGameMode(12);
			}
		}
	}

	private void processResultDestroy() {
		updateEffects();

		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 5f;

		for (int i = 0; i < 80; ++i) {
			// Each window 1 + i*0.25 s fires once, on the frame where g_fModeTime crosses it, so
			// at most 80 tiles are destroyed, one every quarter second starting at 1 s.
			if ((g_fModeTime > 1f + i * 0.25f) && (g_fModeTime - dt < 1f + i * 0.25f)) {
				for (int j = 0; j < 10; ++j) {
					for (int k = 0; k < 8; ++k) {
						Pipe[] pTiles = mapOff.tiles[k][j].pipes;
						// A tile is eligible when either of its two pipes exists and neither is
						// connected.
						if (((pTiles[0].iPipeType > 0) || (pTiles[1].iPipeType > 0))
								&& ((!pTiles[0].bConnected) && (!pTiles[1].bConnected))) {
							mapOff.destroyTile(k, j);
							// Each destroyed tile costs 20 points, and the score is clamped at
							// zero, never negative.
							mapOff.g_iScore -= 20;
							if (mapOff.g_iScore < 0) {
								mapOff.g_iScore = 0;
							}
							Assets.playSound(Assets.soundDestroy);
							// Effect position comes from grid cell (k, j) at 84 units per cell,
							// e.g. k=0, j=0 gives (-294, -324) and k=7, j=9 gives (294, 432).
							insertEffect(2, k * 84 - 294, j * 84 - 324);
							// Stops after one tile per tick, so only one tile goes per window;
							// mode 10 is reached only on a tick where no eligible tile remains.
							return;
						}
					}
				}
				changeGameMode(10);
			}
		}

	}

	private void processResultDouble() {

		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 5f;

		// Awards 200 points per double pipe, one every 0.5 s from 0.5 s on; e.g. with 3 pipes the
		// bonuses fire at 0.5, 1.0 and 1.5 s.
		if ((g_fModeTime > 0.5f) && (g_fModeTime < 0.5f + mapOff.iPipes[1] * 0.5f)) {
			for (int i = 0; i < mapOff.iPipes[1]; ++i) {
				if ((g_fModeTime > 0.5f + i * 0.5f) && (g_fModeTime - dt <= 0.5f + i * 0.5f)) {
					mapOff.g_iScore += 200;
					Assets.playSound(Assets.soundBonus);
				}
			}
		}

		if (g_fModeTime > 0.5f) {
			if (!g_pad.pads[g_spFullScreenIdx].isActive) {
				g_pad.activatePad(g_spFullScreenIdx);
			}
		}

		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			if (mapOff.g_bAllSquares) {
				changeGameMode(11);
			} else {
				changeGameMode(12);
			}

		} else {

			// With no double pipes there is nothing to count, so the screen moves on after 0.3 s
			// instead of waiting.
			if (mapOff.iPipes[1] == 0) {
				if (g_fModeTime > 0.3f) {
					if (mapOff.g_bAllSquares) {
						changeGameMode(11);
					} else {
						changeGameMode(12);
					}
				}
			}

			// Leaves 0.5 s after the last bonus before moving on; a tap on the full-screen pad
			// skips ahead.
			if (g_fModeTime > 1f + mapOff.iPipes[1] * 0.5f) {
				if (mapOff.g_bAllSquares) {
					changeGameMode(11);
				} else {
					changeGameMode(12);
				}
			}
		}

	}

	private void processSelStage() {

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(1);
			return;
		}

		if (g_pad.getClicked(g_spPlayIdx)) {

			// Same heart check as retry, skipped in debug builds; the shop returns to mode 2
			// afterwards.
			if (GameActivity.mSaveGame.heart() < 1
					&& (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime)
					&& (!GameActivity.bDebug)) {

				g_iModeBeforeHeartShop = 2;
				changeGameMode(14);

			} else {
				startOfflineGame();
			}
			return;
		}

		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(1);
			}
		}

	}

	private void processSettings() {

		// Music
		if (g_pad.getClicked(g_spPauseMusicIdx)) {

			GameActivity.mSaveGame.musicDisabled = !GameActivity.mSaveGame.musicDisabled;
			if (Assets.music != null) {
				if (GameActivity.mSaveGame.musicDisabled) {
					Assets.music.pause();
				} else {
					Assets.music.play();
				}
			}

			g_bNeedBackUp = true;
		}

		// Sound
		ScreenPad pSP = g_pad.pads[g_spPauseSoundIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;

			GameActivity.mSaveGame.soundDisabled = !GameActivity.mSaveGame.soundDisabled;
			Assets.playSound(Assets.soundClick);

			g_bNeedBackUp = true;
		}

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(1);
			return;
		}

		if (g_pad.getClicked(g_spPrivacyIdx)) {
			// In debug builds this button opens the editor instead of the privacy page.
			if (GameActivity.bDebug) {
				startEditor();
				return;
			}
			g_bWantToPrivacy = true;
		}

		pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;

			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(1);
			}
		}

	}

	int g_iRequestPurchase;

	private void processStoreGold() {

		// Buy Gold
		if (g_pad.getClicked(g_spStoreGold1Idx)) {
			g_iRequestPurchase = 1;
		}
		if (g_pad.getClicked(g_spStoreGold2Idx)) {
			g_iRequestPurchase = 2;
		}
		if (g_pad.getClicked(g_spStoreGold3Idx)) {
			g_iRequestPurchase = 3;
		}
		if (g_pad.getClicked(g_spStoreGold4Idx)) {
			g_iRequestPurchase = 4;
		}

		// Close
		if (g_pad.getClicked(g_spCloseUpIdx)) {
			// Returns to whichever mode opened the store.
			changeGameMode(g_iLastGameMode);
		}

		// FullScreen
		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			// This store has no lower bound on y, unlike the other dialogs; only taps left, right
			// or above y 540 close it.
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy > 540) {
				changeGameMode(g_iLastGameMode);
			}
		}
	}

	boolean g_bNeedBackUp;
	int g_iModeBeforeHeartShop;
	boolean g_bWantToVideo;
	boolean g_bVideoAvailable;

	private void processStoreHeart() {
		// Leaves the shop on its own once hearts exceed 4 or infinite hearts are active, e.g.
		// after a refill or reward lands.
		if ((GameActivity.mSaveGame.heart() > 4) || (GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)) {
			changeGameMode(g_iModeBeforeHeartShop);
			return;
		}

		if (g_fModeTime > 1f) {
			// The video pad appears only after 1 s and only while a video is available; clicking
			// it clears the flag, so it is offered once.
			if (!g_pad.pads[g_spVideoIdx].isActive) {
				if (g_bVideoAvailable) {
					g_pad.activatePad(g_spVideoIdx);
				}
			}
		}

		if (g_pad.getClicked(g_spPlayIdx)) {

			// A refill costs 100 gold; if the player has less, the gold store (mode 13) opens
			// instead and no gold is spent.
			if (GameActivity.mSaveGame.gold() < 100) {
				changeGameMode(13);
				return;
			}

			// Gold is deducted before the refill, and g_bNeedBackUp is set so the change gets
			// saved.
			GameActivity.mSaveGame.gold(-100);
			GameActivity.mSaveGame.heartMax();
			Assets.playSound(Assets.soundRefill);
			changeGameMode(g_iModeBeforeHeartShop);

			g_bNeedBackUp = true;

			if (GameActivity.mFirebaseAnalytics != null) {
				Bundle params = new Bundle();
				params.putLong("value", 100);
				params.putString("virtual_currency_name", "Gold");
				params.putString("item_name", "HeartRefill");

				GameActivity.mFirebaseAnalytics.logEvent("spend_virtual_currency", params);
			}

			return;
		}

		if (g_pad.getClicked(g_spVideoIdx)) {
			g_bVideoAvailable = false;
			g_pad.hidePad(g_spVideoIdx);

			g_bWantToVideo = true;
			return;
		}

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(g_iModeBeforeHeartShop);
			return;
		}

		// FullScreen
		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(g_iModeBeforeHeartShop);
			}
		}

	}

	private void processSuccess() {

		processEndingAnimation();

		// Records whether the play pad was held during the success screen; this method only sets
		// the flag.
		if (!g_bPressedOnSuccess) {
			if (g_pad.pads[g_spPlayIdx].isOn) {
				g_bPressedOnSuccess = true;
			}
		}

		if (g_pad.getClicked(g_spPlayIdx)) {
			g_bWantToMainMenu = true;
			return;
		}

	}

	int g_spPauseRetryIdx;

	int g_spPauseMusicIdx;
	int g_spPauseSoundIdx;

	int g_spResumeIdx;
	int g_spPauseMainMenuIdx;

	int[] g_spAchieveRewardIdx;

	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;

	int g_spPrivacyIdx;

	int g_spCloseIdx;
	int g_spCloseUpIdx;
	int g_spPlayIdx;
	int g_spVideoIdx;

	float g_fSW;
	float g_fSH;
	int g_spFullScreenIdx;

	boolean g_bWantToMainMenu;
	boolean g_bWantToPrivacy;

	private void renderAchievement() {

		GL10 gl = glGraphics.getGL();
		// The backdrop fades in over about 0.17 s, reaching its 0.85 cap when g_fModeTime * 5 hits
		// 0.85.
		float toD = g_fModeTime * 5f;
		if (toD > 0.85f) {
			toD = 0.85f;
		}

		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(toD, toD, toD, toD);
		batcher.drawSprite(0f, 0f, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f, 1f, 1f, 1f);

		batcher.drawSprite(0, 60, 270, 430, Assets.sprWindow[3]);
		batcher.drawSprite(-300f, 60f, 1f, 430f, Assets.sprWindow[2]);
		batcher.drawSprite(300f, 60f, -1f, 430f, Assets.sprWindow[2]);
		batcher.drawSprite(0f, -432f, 270f, 1f, Assets.sprWindow[1]);
		batcher.drawSprite(-300f, -432f, Assets.sprWindow[0]);
		batcher.drawSprite(300f, -432f, -1f, 1f, Assets.sprWindow[0]);
		batcher.drawSprite(0f, 530f, 270f, 1f, Assets.sprWindow[5]);
		batcher.drawSprite(-300f, 530f, Assets.sprWindow[4]);
		batcher.drawSprite(300f, 530f, -1f, 1f, Assets.sprWindow[4]);
		batcher.endBatch();

		for (int i = 0; i < 7; ++i) {

			// Check y - offset is -27

			ScreenPad pSP = g_pad.pads[g_spAchieveRewardIdx[i]];

			// Rows follow their scrolling reward pad; rows below -454 are skipped and the first
			// row above 472 ends the loop, so rows are assumed to be in ascending y order.
			float y = pSP.y - 27f;
			if (y < -454f) {
				continue;
			} else if (y > 472f) {
				break;
			}

			// Window
			batcher.beginBatch(Assets.texUI);
			batcher.drawSprite(0f, y, 250f, 1f, Assets.sprUI[43]);
			batcher.drawSprite(-260f, y, Assets.sprUI[42]);
			batcher.drawSprite(260f, y, -1f, 1f, Assets.sprUI[42]);

			// Claim Button
			if (pSP.isActive) {
				batcher.drawSprite(pSP.rx + 164f, pSP.ry, Assets.sprUI[44]);
			}

			// Goals
			boolean bNotFinished = (GameActivity.mSaveGame.achieve.iReceived[i] >= 0)
					&& (GameActivity.mSaveGame.achieve.iReceived[i] < 6);

			if (bNotFinished) {
				batcher.drawSprite(pSP.rx + 120f, pSP.ry, 0.5f, 0.5f, Assets.sprGold);
				// The reward grows with each claim: 200 gold, then 300, up to 700 for the sixth.
				Assets.font.drawText(batcher, Integer.toString(200 + 100 * GameActivity.mSaveGame.achieve.iReceived[i]),
						pSP.rx + 188f, pSP.ry, 0.75f);

				// Gauge Bar
				batcher.drawSprite(-108f, y + 27f, Assets.sprUI[37]);
				batcher.drawSpriteRegion(-108f, y + 27f, 0, GameActivity.mSaveGame.achieve.fGauge[i], 0f, 1f, Assets.sprUI[38]);

				Assets.font.drawText(batcher, GameActivity.mSaveGame.achieve.iDone[i] + "/"
						+ GameActivity.mSaveGame.achieve.iToDo[i][GameActivity.mSaveGame.achieve.iReceived[i]], -108f, y + 27f, 0.6f);
			}

			// Assignment
			if (i < 6) {
				batcher.endBatch();
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSprite(-240f, y - 29f, 0.8f, 0.8f, Assets.sprGoals[i]);
			} else {
				batcher.drawSprite(-240f, y - 29f, Assets.sprAssigns[7]);
			}

			batcher.endBatch();

			String strAssignments;
			switch (i) {
			case 1:
				strAssignments = glGame.getString(R.string.ConnectDoubleCrossPipes);
				break;
			case 2:
				strAssignments = glGame.getString(R.string.ConnectPreInstalledPipes);
				break;
			case 3:
				strAssignments = glGame.getString(R.string.ConnectInOutPipes);
				break;
			case 4:
				strAssignments = glGame.getString(R.string.ConnectPipesAcrossBoard);
				break;
			case 5:
				strAssignments = glGame.getString(R.string.ConnectOneWayPipes);
				break;
			case 6:
				strAssignments = glGame.getString(R.string.OnlineMatchVictory);
				break;
			default:
				strAssignments = glGame.getString(R.string.ConnectPipes);
				break;
			}

			glText.drawText(-208f, y - 29f, strAssignments, 1, 32, 234f);

			if (!bNotFinished) {
				glText.drawText(0f, y + 27f, glGame.getString(R.string.Finished), 0, 32, 234f);
			}

		}

		batcher.beginBatch(Assets.texUI);
		ScreenPad pSP = g_pad.pads[g_spCloseUpIdx];
		batcher.drawSprite(pSP.rx, pSP.ry, Assets.sprUI[4]);
		batcher.endBatch();

		glText.drawText(0f, g_pad.pads[g_spCloseUpIdx].y, glGame.getString(R.string.Achievements), 0, 54, 220f);

		renderGold();

	}

}
