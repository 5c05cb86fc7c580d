package com.obvora.drpipe2;

import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.framework.impl.GLScreen;
import graphics.SpriteBatcher;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	SpriteBatcher batcher;
	float g_fCW, g_fCH;

	public PadManager g_pad;

	// pad indices
	int g_spTile;							// play field
	int g_spMenuIdx;						// menu button
	int g_spRotateIdx;					// rotate pipe button
	int g_spSkipIdx;
	int g_spFFIdx;	// fast forward
	int g_spPlayIdx;
	int g_spContinueIdx;
	int g_spVideoIdx;
	int g_spCloseIdx;
	int g_spCloseUpIdx;
	int g_spLeaderboardIdx;
	int g_spAchievementIdx;
	int g_spSettingsIdx;
	int g_spCancelSearchIdx;
	int g_spOnlineIdx;
	int g_spResumeIdx;
	int g_spPauseMusicIdx;
	int g_spPauseSoundIdx;
	int g_spPauseMainMenuIdx;
	int g_spPauseRetryIdx;
	int g_spPlusHeartIdx;
	int g_spPlusGoldIdx;
	int g_spLevelChestIdx;
	int g_spStarChestIdx;
	int g_spDailyBonusIdx;
	int g_spDailyMissionIdx;
	int g_spTempMapLeftIdx;
	int g_spTempMapRightIdx;
	int g_spStageSelectIdx;
	int g_spLeaderboardScrollIdx;
	int g_spFullScreenIdx;
	int g_spPrivacyIdx;
	int[] g_spAchieveRewardIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;
	int g_spExitYesIdx;
	int g_spExitNoIdx;
	int g_spGrabIdx;

	int g_spAppListIdx;
	
	/**
	 * Draws one play-field tile. A block of type 2 is drawn as a plain block with no pipes. Any
	 * other block draws both of its two pipe slots, each picked by iPipeType. A type with no case
	 * here draws nothing for that slot.
	 */
	private void renderTile(Block currBlock, float tileX, float tileY) {
		int i;
		// Sprites are indexed as sprPipes[group][state][direction]. State 0 is connected, 1 is not
		// connected, and 2 is the fill overlay drawn on top.
		if (currBlock.iBlockType != 2) {
			for (i = 0; i < 2; i++) {
				// This is the fill progress of this pipe, from 0 to 1. It is computed before the
				// iStep > 0 checks but is only drawn once iStep is above zero. For example, iStep
				// 3 of iStepMax 6 gives 0.5.
				float ratio = (float) currBlock.pipes[i].iStep
						/ (float) currBlock.pipes[i].iStepMax;
				switch (currBlock.pipes[i].iPipeType) {
				// Types 1 to 4 are start pieces, one per direction. The fill begins at 0.07 and
				// grows to 1. So any step above zero already shows a stub, and ratio 0.5 gives
				// 0.93 * 0.5 + 0.07 = 0.535.
				case 1:
					batcher.draw(tileX, tileY, Assets.sprPipes[0][0][1]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.03f,
								0.93f * ratio + 0.07f, 0f, 1f,
								Assets.sprPipes[0][2][1]);

					// Start text
					batcher.draw(tileX, tileY, Assets.sprTextStart);
					break;
				case 2:
					batcher.draw(tileX, tileY, Assets.sprPipes[0][0][2]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.07f,
								0.93f * ratio + 0.07f, Assets.sprPipes[0][2][2]);

					// Start text
					batcher.draw(tileX, tileY, Assets.sprTextStart);
					break;
				case 3:
					batcher.draw(tileX, tileY, Assets.sprPipes[0][0][3]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.93f * (1 - ratio),
								0.93f, 0f, 1f, Assets.sprPipes[0][2][3]);

					// Start text
					batcher.draw(tileX, tileY, Assets.sprTextStart);
					break;
				case 4:
					batcher.draw(tileX, tileY, Assets.sprPipes[0][0][0]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.93f
								* (1 - ratio), 0.93f, Assets.sprPipes[0][2][0]);

					// Start text
					batcher.draw(tileX, tileY, Assets.sprTextStart);
					break;
				// Types 5 to 8 are end pieces. The fill reaches only 0.74 of the tile at ratio 1.
				// The back sprite switches on bConnected.
				case 5:
					// back
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][1]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 1 - 0.74f * ratio, 1f,
								0f, 1f, Assets.sprPipes[1][2][1]);

					// End text
					batcher.draw(tileX, tileY, Assets.sprTextEnd);
					break;
				case 6:
					// back
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][2]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								1 - 0.74f * ratio, 1f, Assets.sprPipes[1][2][2]);

					// End text
					batcher.draw(tileX, tileY, Assets.sprTextEnd);
					break;
				case 7:
					// back
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][3]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 0.74f * ratio, 0f,
								1f, Assets.sprPipes[1][2][3]);

					// End text
					batcher.draw(tileX, tileY, Assets.sprTextEnd);
					break;
				case 8:
					// back
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0f,
								0.74f * ratio, Assets.sprPipes[1][2][0]);

					// End text
					batcher.draw(tileX, tileY, Assets.sprTextEnd);
					break;
				// Types 9 to 16 are in and out pieces, and their fill covers 0.44 of the tile. For
				// the in pieces, 9 to 12, the fill grows from the edge.
				case 9:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][1]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 1f, 1 - 0.44f * ratio,
								0f, 1f, Assets.sprPipes[2][2][1]);

					// In text
					batcher.draw(tileX, tileY, Assets.sprTextIn);
					break;
				case 10:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][2]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								1 - 0.44f * ratio, 1f, Assets.sprPipes[2][2][2]);

					// In text
					batcher.draw(tileX, tileY, Assets.sprTextIn);
					break;
				case 11:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][3]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 0.44f * ratio, 0f,
								1f, Assets.sprPipes[2][2][3]);

					// In text
					batcher.draw(tileX, tileY, Assets.sprTextIn);
					break;
				case 12:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][0]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0f,
								0.44f * ratio, Assets.sprPipes[2][2][0]);

					// In text
					batcher.draw(tileX, tileY, Assets.sprTextIn);
					break;
				case 13:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][1]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.56f, 0.56f + 0.44f
								* ratio, 0f, 1f, Assets.sprPipes[2][2][1]);

					// Out text
					batcher.draw(tileX, tileY, Assets.sprTextOut);
					break;
				case 14:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][2]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.56f, 0.56f
								+ 0.44f * ratio, Assets.sprPipes[2][2][2]);

					// Out text
					batcher.draw(tileX, tileY, Assets.sprTextOut);
					break;
				case 15:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][3]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.44f * (1 - ratio),
								0.44f, 0f, 1f, Assets.sprPipes[2][2][3]);

					// Out text
					batcher.draw(tileX, tileY, Assets.sprTextOut);
					break;
				case 16:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][0]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								0.44f * (1 - ratio), 0.44f, Assets.sprPipes[2][2][0]);

					// Out text
					batcher.draw(tileX, tileY, Assets.sprTextOut);
					break;
				// Types 17 to 20 are corner pieces. Group 6 is used when bPreBuilt is set,
				// otherwise group 4. The one-way guide is rotated to match this corner, and
				// bPipeCW picks which of the two guide sprites to show.
				case 17:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][2]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawRotated(tileX, tileY, 270,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawArc2(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 90f - 90f * ratio
										: 0f,
								currBlock.pipes[i].bCW ? 90f : 90f * ratio,
								Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
										: 4][2][2]);
					break;
				case 18:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][3]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.draw(tileX, tileY,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawArc3(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 90f - 90f * ratio
										: 0f,
								currBlock.pipes[i].bCW ? 90f : 90f * ratio,
								Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
										: 4][2][3]);
					break;
				case 19:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][0]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawRotated(tileX, tileY, 90,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawArc0(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 90f - 90f * ratio
										: 0f,
								currBlock.pipes[i].bCW ? 90f : 90f * ratio,
								Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
										: 4][2][0]);
					break;
				case 20:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][1]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawRotated(tileX, tileY, 180,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawArc1(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 90f - 90f * ratio
										: 0f,
								currBlock.pipes[i].bCW ? 90f : 90f * ratio,
								Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
										: 4][2][1]);
					break;
				// Types 21 and 22 are straight pieces. Group 5 is used when bPreBuilt is set,
				// otherwise group 3. bCW picks which end the fill grows from: 0 to ratio, or 1 -
				// ratio to 1.
				case 21:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 5
									: 3][currBlock.pipes[i].bConnected ? 0 : 1][0]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawRotated(tileX, tileY,
								currBlock.pipes[i].bPipeCW ? 270 : 90,
								Assets.sprGuideLine);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 0f : (1f - ratio),
								currBlock.pipes[i].bCW ? ratio : 1f,
								0.0f,
								1f,
								Assets.sprPipes[3][2][0]);
					break;
				case 22:
					// basic
					batcher.draw(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 5
									: 3][currBlock.pipes[i].bConnected ? 0 : 1][1]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawRotated(tileX, tileY,
								currBlock.pipes[i].bPipeCW ? 180 : 0,
								Assets.sprGuideLine);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(
								tileX,
								tileY,
								0.0f,
								1f,
								currBlock.pipes[i].bCW ? 0f : (1f - ratio),
								currBlock.pipes[i].bCW ? ratio : 1f,
								Assets.sprPipes[3][2][1]);
					break;
				}

			}
		} else
			batcher.draw(tileX, tileY, Assets.sprBlock);
	}

	/**
	 * Places every touch pad by center, offset and size. Does nothing until g_pad exists. Offsets
	 * that add a fraction of g_fCH keep a button a fixed distance from the top or bottom edge as
	 * the screen height changes.
	 */
	private void setPads() {
		if(g_pad == null) return;
		
		g_pad.set(g_spTile, 0f, 54f, 366f, 420f); // play field

		// Rotate, skip and fast-forward share one row. It sits 410 plus a quarter of the screen
		// height from the center.
		g_pad.set(g_spRotateIdx, -200f, 410f + (g_fCH * 0.25f), 65f, 65f);
		g_pad.set(g_spSkipIdx, 200f, 410f + (g_fCH * 0.25f), 65f, 65f);
		g_pad.set(g_spFFIdx, 0f, 410f + (g_fCH * 0.25f), 65f, 65f);

		g_pad.set(g_spMenuIdx, -304f,
				-432f - (g_fCH * 0.25f),
				60f, 60f);

		g_pad.set(g_spPlayIdx, 0f, 276f, 180f, 55f);
		g_pad.set(g_spContinueIdx, 0f, 140f, 180f, 60f);
		g_pad.set(g_spVideoIdx, 0f, 132f, 180f, 55f);
		g_pad.set(g_spCloseIdx, 268f, -217f, 50f, 50f);
		g_pad.set(g_spCloseUpIdx, 276f, -449f, 50f, 50f);

		g_pad.set(g_spStageSelectIdx, 0f, 120f, 360f, 380f);
		
		// These four buttons sit in one row, placed below the screen center and pushed down by a
		// quarter of the height.
		g_pad.set(g_spOnlineIdx, -190f, 160f +  (g_fCH * 0.25f) + 264f, 160f, 59f);
		g_pad.set(g_spLeaderboardIdx, 46f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 59f);
		g_pad.set(g_spAchievementIdx, 172f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 59f);
		g_pad.set(g_spSettingsIdx, 298f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 57f);
		// The heart and gold buttons use 0.3 of the height, while the chest rows use 0.25 and 0.2.
		// Because the factors differ, these rows move apart as the screen gets taller.
		g_pad.set(g_spPlusHeartIdx, -152f,
				-444f + 32f - (g_fCH * 0.3f),
				125f, 40f);
		g_pad.set(g_spPlusGoldIdx, 152f,
				-444f + 32f - (g_fCH * 0.3f),
				125f, 40f);
		g_pad.set(g_spLevelChestIdx, -188f,
				-338f - (g_fCH * 0.25f),
				170f, 62f);
		g_pad.set(g_spStarChestIdx, 188f,
				-338f - (g_fCH * 0.25f),
				170f, 62f);
		g_pad.set(g_spDailyBonusIdx, -188f,
				-206f - (g_fCH * 0.2f) - 32f,
				170f, 62f);
		g_pad.set(g_spDailyMissionIdx, 188f,
				-206f - (g_fCH * 0.2f) - 32f,
				170f, 62f);
		
		g_pad.set(g_spLeaderboardScrollIdx, 0f, 50f, 360f, 450f);
		g_pad.set(g_spStoreGold1Idx, 170f, -292f, 110f, 50f);
		g_pad.set(g_spStoreGold2Idx, 170f, -84f, 110f, 50f);
		g_pad.set(g_spStoreGold3Idx, 170f, 124f, 110f, 50f);
		g_pad.set(g_spStoreGold4Idx, 170f, 332f, 110f, 50f);
		
		// The cancel-search button uses half the height, so it stays near the top edge.
		g_pad.set(g_spCancelSearchIdx, 320f, -280f - (g_fCH * 0.5f), 40f, 50f);
		
		g_pad.set(g_spPauseMusicIdx, -120f, -60f, 80f, 80f);
		g_pad.set(g_spPauseSoundIdx, 120f, -60f, 80f, 80f);
		g_pad.set(g_spPauseMainMenuIdx, -180f, 276f, 60f, 70f);
		g_pad.set(g_spPauseRetryIdx, 0f, 276f, 60f, 70f);
		g_pad.set(g_spResumeIdx, 180f, 276f, 60f, 70f);
		
		// There are exactly seven reward pads, so g_spAchieveRewardIdx must hold at least seven
		// entries. They are 132 apart, starting at -302, so the last one is at -302 + 6 * 132 =
		// 490.
		for (int i = 0; i < 7; i++) {
			g_pad.set(g_spAchieveRewardIdx[i], 0f, -302 + i * 132, 300f, 65f);
		}
		
		g_pad.set(g_spFullScreenIdx, 0f, 0f, g_fCW + 10f, g_fCH + 10f); // for full screen, it has to be wider then screen size to cover margin of the screen when it's moving
		// The height is a quarter of the screen plus 10. This makes the grab area grow with the
		// screen along with the buttons positioned from the bottom edge.
		g_pad.set(g_spGrabIdx, 255f, -376f - (g_fCH * 0.25f), 200f, (g_fCH * 0.25f) + 10f);
		g_pad.set(g_spTempMapLeftIdx, 154f,
				-432f - (g_fCH * 0.25f),
				70f, 60f);
		g_pad.set(g_spTempMapRightIdx, 304f,
				-432f - (g_fCH * 0.25f),
				70f, 60f);
		g_pad.set(g_spPrivacyIdx, 0f, 120f, 130f, 40f);
		 
		// The exit yes and no pads sit at the same height, mirrored on each side of the center.
		g_pad.set(g_spExitYesIdx, -160f, 480f, 110f, 60f);
		g_pad.set(g_spExitNoIdx, 160f, 480f, 110f, 60f);
		
		g_pad.set(g_spAppListIdx, 0f, -80f, 360f, 360f);
	}
}
