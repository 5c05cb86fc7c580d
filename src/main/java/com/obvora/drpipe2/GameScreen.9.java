package com.obvora.drpipe2;

import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenEffect;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.impl.GLScreen;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;
import graphics.GLText;
import graphics.SpriteBatcher;

public class GameScreen extends GLScreen implements View.OnTouchListener {

	float g_fAppTime;
	float dt;
	
	public final Random rand;
	
	public PadManager g_pad;
	int g_spMenuIdx,
			g_spTile;

	int g_spSkipIdx,
			g_spFFIdx,
			g_spRotateIdx, g_spGrabIdx;

	private ScreenEffect[] effects;
	private ScreenEffect[] effectsGoal;

	private StringBuffer strBuffer;
	int g_iGameMode;
	float g_fModeTime;

	GameBoard map, mapOn, mapOff;
	TimedPanel itemShop;

	SpriteBatcher batcher;
	GLText glText;

	float g_fSW, g_fCH;

	/**
	 * Draws the board, the candidate pipes, the dashboard with goals and gauges,
	 * the pads, the effects and the item shop.
	 */
	private void renderObject() {
		GL10 gl = glGraphics.getGL();

		// top of the dashboard
		float y = -363f - g_fCH * 0.25f;
		
		// Modes 3 and 4 use the "on" pipe texture, the two-player gauge fed by mapOn and the quit
		// button. Every other mode uses the single-player layout.
		final int idx = g_iGameMode == 3 || g_iGameMode == 4 ? 1 : 0;

		float fTemp;
		int iTemp;

		int iCC = map.g_iCurCandidate;
		
		// ease the score gauge toward the score
		fTemp = map.g_fScoreGauge;
		// Eases the gauge toward the score by a fixed share of the remaining gap. At dt = 0.0167
		// it closes about 8% of the gap per frame, so it slows down as it gets closer.
		map.g_fScoreGauge = fTemp + (map.g_iScore - fTemp) * dt * 5.f;
		
		//for shift
		if (map.g_fCandidateShift > 0.001f) {
			// Decays in proportion to what is left and snaps to 0 below 0.001, so the candidate
			// slide never stops short.
			map.g_fCandidateShift -= dt * map.g_fCandidateShift * 3.f;
		} else
			map.g_fCandidateShift = 0.f;

		if(map.g_fCandidateRotate > 0.01f){
			// The step grows with the remaining angle and is capped at 10 per frame. With 90 left
			// and dt = 0.0167 the step is 0.0167 * 3 * 110 ≈ 5.5.
			float f = dt * 3f * (20+map.g_fCandidateRotate);
			if(f > 10f) f = 10f;
			map.g_fCandidateRotate -= f;
		}
		else
			map.g_fCandidateRotate = 0.f;

		batcher.beginBatch(idx == 0 ? Assets.texPipe : Assets.texPipeOn);
		
		//background board
		if(map.g_fPlayingTime > 2f || g_iGameMode == 20){
			for (int j = 0; j < 10; j++) {
				for (int i = 0; i < 8; i++) {
					batcher.drawSprite((i - 3.5f) * 84f, (j - 4.5f) * 84f + 54f,
							Assets.sprTiles[(i+j)%2]);
				}
			}
		}
		else{
			// fade in the board at the start of the stage
			batcher.drawSpriteScaled(0f, 54f, 2f*336f, 2f*420f, Assets.sprWhite);
			batcher.endBatch();
			// This alpha is 4.7 - 2t. It is above 1 until t = 1.85 and falls to 0.7 at t = 2, when
			// the board switches to the tile pattern.
			gl.glColor4f(4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f);
			batcher.drawSpriteScaled(0f, 54f, 2f*336f, 2f*420f, Assets.sprBlack);
			batcher.endBatch();
			gl.glColor4f(1f, 1f, 1f, 1f);
		}

		// tiles; before the board is shown only the start and end tiles
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 8; i++) {
				// During the first 2 seconds of a stage outside mode 20, only the start and end
				// tiles are drawn.
				if(g_iGameMode != 20 && !(map.g_fPlayingTime > 2f) && !(i == map.g_iSX && j == map.g_iSY || i == map.g_iEX
						&& j == map.g_iEY))
					continue;
				renderTile(map.tiles[i][j], (i - 3.5f) * 84f,
						(j - 4.5f) * 84f + 54f);
			}
		}
		

		batcher.endBatch();
		
		// leakage
		if(g_iGameMode == 5 || g_iGameMode == 3){
			if (map.g_fLeakage > 0.001f) {
				gl.glColor4f(map.g_fLeakage, map.g_fLeakage, map.g_fLeakage,
						map.g_fLeakage);
				// Picks one of the 9 water frames, cycling as the leakage grows.
				iTemp = ((int)(map.g_fLeakage * 250f)) % 9;
				float fLevel = 0.2f + 2f*map.g_fLeakage;
				batcher.beginBatch(Assets.texWater);
				// The splash moves from the working tile toward the board centre as the leakage
				// grows. It also grows through fLevel, from 0.2 at leakage 0 up to 2.2 at leakage
				// 1.
				batcher.drawSpriteScaled((map.g_iCurWorkingX * 84 - 294) * (1f - map.g_fLeakage), (map.g_iCurWorkingY * 84 - 324) * (1f - map.g_fLeakage) + map.g_fLeakage * 54f, fLevel, fLevel,
						Assets.sprWater[iTemp]);
				batcher.endBatch();
				gl.glColor4f(1f, 1f, 1f, 1f);
			}
		}

		batcher.beginBatch(idx == 0 ? Assets.texPipe : Assets.texPipeOn);

		// dashboard
		batcher.drawSpriteScaled(0f, 574f, 756f, 100f, Assets.sprBlack);
		batcher.drawSpriteScaled(0f, -466f, 756f, 100f, Assets.sprBlack);

		batcher.drawSpriteRotatedEx(-669f, 54f, 800f, 1f, 0, 90f, Assets.sprDashboard[5]);
		batcher.drawSpriteRotatedEx(669f, 54f, 800f, 1f, 0, 270f, Assets.sprDashboard[5]);
		
		batcher.drawSpriteScaled(0f, -682f, g_fSW, 1f, Assets.sprDashboard[5]);
		batcher.drawSpriteScaled(0f, 806f, g_fSW, 1f, Assets.sprDashboard[5]);
		batcher.drawSprite(0f, y, Assets.sprDashboard[4]);
		batcher.endBatch();

		glText.drawText(-110f, y - 16f, glGame.getResources().getString(R.string.Goal), 0, 27);
		
		if (idx == 0)
			batcher.beginBatch(Assets.texPipe);
		else
			batcher.beginBatch(Assets.texPipeOn);
		//draw pipes
		float fX, fY, fZ;
		// Five candidate slots are drawn starting at the current one. iCC wraps at 5, so
		// candidates must hold at least 5 entries.
		for (int i = 0; i < 5; i++) {
			fTemp = map.g_fCandidateShift;
			
			// Slot 0 sits at x = 255 when the shift is 0, which matches the Next panel and the
			// start point of effect type 0. Slot 1 sits at 88, and each later slot is 88 further
			// left. A shift of 1 moves every slot one place right and shrinks slot 0 to the small
			// size.
			fX = -i * 88 - 88f * fTemp + 176f
					+ (i == 0 ? 79f - 79f * fTemp : 0f);
			if (i == 0) {
				fY = y - 13f - 59f * fTemp;
				fZ = 1.2f - fTemp * 0.45f;
			} else{
				fY = y - 72f;
				fZ = 0.75f;
			}
			
			// Only slot 0 follows the rotation animation.
			batcher.drawSpriteScaledRotated(fX, fY, 1.1f*fZ, 1.1f*fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprCandiBack);

			if(map.candidates[iCC].iBlockType == 2)
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprBlock);
			if (map.candidates[iCC].iBlockType == 3) {
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprBorderCrossHor);
			}
			if (map.candidates[iCC].iBlockType == 4) {
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprBorderCrossVer);
			}

			for (int j = 0; j < 2; j++) {
				Pipe pipe = map.candidates[iCC].pipes[j];
				if (pipe.iPipeType == 0)
					continue;
				// sprite set, frame and guide rotation of the pipe type
				int iKind, iFrame, iDir;
				switch (pipe.iPipeType) {
				case 1:
					iKind = 0;
					iFrame = 1;
					iDir = 0;
					break;
				case 2:
					iKind = 0;
					iFrame = 2;
					iDir = 0;
					break;
				case 3:
					iKind = 0;
					iFrame = 3;
					iDir = 0;
					break;
				case 5:
					iKind = 1;
					iFrame = 1;
					iDir = 0;
					break;
				case 6:
					iKind = 1;
					iFrame = 2;
					iDir = 0;
					break;
				case 7:
					iKind = 1;
					iFrame = 3;
					iDir = 0;
					break;
				case 8:
					iKind = 1;
					iFrame = 0;
					iDir = 0;
					break;
				case 9:
				case 13:
					iKind = 2;
					iFrame = 1;
					iDir = 0;
					break;
				case 10:
				case 14:
					iKind = 2;
					iFrame = 2;
					iDir = 0;
					break;
				case 11:
				case 15:
					iKind = 2;
					iFrame = 3;
					iDir = 0;
					break;
				case 12:
				case 16:
					iKind = 2;
					iFrame = 0;
					iDir = 0;
					break;
				case 17:
					iKind = 4;
					iFrame = 2;
					iDir = 3;
					break;
				case 18:
					iKind = 4;
					iFrame = 3;
					iDir = 0;
					break;
				case 19:
					iKind = 4;
					iFrame = 0;
					iDir = 1;
					break;
				case 20:
					iKind = 4;
					iFrame = 1;
					iDir = 2;
					break;
				case 21:
					iKind = 3;
					iFrame = 0;
					iDir = 1;
					break;
				case 22:
					iKind = 3;
					iFrame = 1;
					iDir = 0;
					break;
				default:
					iKind = 0;
					iFrame = 0;
					iDir = 0;
					break;
				}

				// Prebuilt pipes use the sprite row two above their kind. Kind 0 uses column 0 and
				// every other kind uses column 1.
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprPipes[pipe.bPreBuilt ? iKind+2 : iKind][iKind==0 ? 0 : 1][iFrame]);
				
				// pipe label
				if(iKind == 0)
					batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextStart);
				else if(iKind == 1)
					batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextEnd);
				else if(iKind == 2) {
					iTemp = pipe.iPipeType;
					// Types 9 to 12 get the "in" label, and the other kind-2 types (13 to 16) get
					// "out".
					if(iTemp != 9 && iTemp != 10 && iTemp != 11 && iTemp != 12)
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextOut);
					else
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextIn);
				}
				if (pipe.bOneWay) {
					if (iKind == 3) {
						// Straight one-way pipes flip the guide by 180 for clockwise. Corner pipes
						// pick a mirrored sprite instead.
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, iDir * 90 + (i==0 ? -map.g_fCandidateRotate : 0f) + (pipe.bPipeCW ? 180f : 0f),
								Assets.sprGuideLine);
					}
					else
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, iDir * 90 + (i==0 ? -map.g_fCandidateRotate : 0f),
								Assets.sprGuideCorner[pipe.bPipeCW ? 1 : 0]);
				}
			}

			//shift candidate
			iCC++;
			if(iCC >= 5)
				iCC = 0;
		}
		
		batcher.drawSprite(255f, y - 17f, Assets.sprDashboard[1]);
		// score gauge
		if(idx != 0){
			int req = 0;
			// Requirement 0 counts once and every other requirement counts twice toward the full
			// gauge.
			for(int i=0;i<6;i++){
				if(mapOn.curstage.iRequire[i] > 0)
					req += (i==0 ? mapOn.curstage.iRequire[i] : 2*mapOn.curstage.iRequire[i]);
			}
			req += 2;
			if(req > 0){
				float score[] = new float[2];
				score[0] = mapOn.me.fScore/req;
				score[1] = mapOn.opp.fScore/req;
				// The longer gauge is drawn first so the shorter one stays visible on top of it.
				if(score[0] < score[1]){
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[1], Assets.sprGauge[2]);
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[0], Assets.sprGauge[1]);
					// Marker x maps a score of 0..1 across a 378-wide bar centred at -112. For
					// example, 0.5 lands at -112.
					batcher.drawSprite((score[0]-0.5f)*378f - 112f, y + 92f, Assets.sprDashboard[2]);
					batcher.drawSprite((score[1]-0.5f)*378f - 112f, y + 92f, Assets.sprDashboard[3]);
				}else{
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[0], Assets.sprGauge[1]);
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[1], Assets.sprGauge[2]);
					batcher.drawSprite((score[1]-0.5f)*378f - 112f, y + 92f, Assets.sprDashboard[3]);
					batcher.drawSprite((score[0]-0.5f)*378f - 112f, y + 92f, Assets.sprDashboard[2]);
				}
			}
		}
		else{
			// The gauge is a fraction of iFullStarScore. The stars light at a score above 0, at
			// half the full score and at the full score.
			batcher.drawGauge(-112f, y + 99f, 1f, 1f, map.g_fScoreGauge
					/ map.curstage.iFullStarScore, Assets.sprGauge[0]);
			batcher.drawSprite(-298f, y + 99f, Assets.sprStar[map.g_fScoreGauge > 0f ? 0 : 1]);
			batcher.drawSprite(-110f, y + 99f, Assets.sprStar[map.g_fScoreGauge
					/ map.curstage.iFullStarScore < 0.5f ? 1 : 0]);
			batcher.drawSprite(70f, y + 99f, Assets.sprStar[map.g_fScoreGauge
					< map.curstage.iFullStarScore ? 1 : 0]);
		}

		batcher.drawSpriteScaled(-348f, -378f, -1.f, 1f, Assets.sprBorderCornerTop);
		batcher.drawSprite(348f, -378f, Assets.sprBorderCornerTop);
		
		batcher.drawSpriteScaled(-348f, 378f+108f, -1.f, 1f, Assets.sprBorderCornerBottom);
		batcher.drawSprite(348f, 378f+108f, Assets.sprBorderCornerBottom);
		
		for(int i=0;i<8;i++){
			batcher.drawSprite((i - 3.5f) * 84f, -378f, map.bCrossX[i] ? Assets.sprBorderCrossHor : Assets.sprBorderLineHor);
			batcher.drawSprite((i - 3.5f) * 84f, 378f+108f, map.bCrossX[i] ? Assets.sprBorderCrossHor : Assets.sprBorderLineHor);
		}
		for(int i=0;i<10;i++){
			batcher.drawSprite(-348f, (i - 4.5f) * 84f + 54f, map.bCrossY[i] ? Assets.sprBorderCrossVer : Assets.sprBorderLineVer);
			batcher.drawSprite(+348f, (i - 4.5f) * 84f + 54f, map.bCrossY[i] ? Assets.sprBorderCrossVer : Assets.sprBorderLineVer);
		}

		// goal
		float fGoalY = y + 36f;
		float fCenterX = 0f;
		float fShift = 0f;
		// Horizontal start and step of the goal icons for 1, 2, 3, 4 and 5 or more goals.
		if (map.curstage.iRequireCount < 2)
			fCenterX = 0f;
		else if (map.curstage.iRequireCount < 3){
			fCenterX = -60f;
			fShift = 120f;
		}
		else if (map.curstage.iRequireCount < 4){
			fCenterX = -100f;
			fShift = 100f;
		}
		else if (map.curstage.iRequireCount < 5){
			fCenterX = -144f;
			fShift = 96f;
		}
		else{
			fCenterX = -160f;
			fShift = 80f;
		}

		float fGoalX = fCenterX;
		
		boolean bGoalNotYet = false;
		for (int i = 0; i < 6; i++) {
			if (map.curstage.iRequire[i] <= 0)
				continue;
			
			if(map.curstage.iRequire[i] > map.iPipes[i])
				bGoalNotYet = true;

			// early single-goal stages show one icon per required pipe
			if (map.g_iLevel < 30 && map.curstage.iRequireCount < 2) {
				// transparent goal image
				batcher.endBatch();
				gl.glColor4f(0.3f, 0.3f, 0.3f, 0.3f);
				for (int j = 0; j < map.curstage.iRequire[i]; j++) {
					// blink while connected but the goal is not met
					if (map.g_bConnectedButGoalNotMet
							&& map.g_fPlayingTime - (int) map.g_fPlayingTime < 0.2f)
						continue;
					// The required count is spread over 360 units. With 3 required the offsets are
					// -120, 0 and 120.
					batcher.drawSprite(-110f + fGoalX + (j - map.curstage.iRequire[i] * 0.5f + 0.5f) * 360f / map.curstage.iRequire[i], fGoalY, Assets.sprGoals[i]);
				}
				batcher.endBatch();
				gl.glColor4f(1f, 1f, 1f, 1f);

				for (int j = 0; j < map.curstage.iRequire[i]; j++) {
					// While the collect effect (type 5) is running, iLastPipes is used so the new
					// icon does not appear before the flying pipe arrives.
					if(effectsGoal[i].m_bOn && effectsGoal[i].iType == 5){
						if(j >= map.iLastPipes[i])
							continue;
					}
					else if(j >= map.iPipes[i])
						continue;
					batcher.drawSprite(-110f + fGoalX + (j - map.curstage.iRequire[i] * 0.5f + 0.5f) * 360f / map.curstage.iRequire[i], fGoalY, Assets.sprGoals[i]);
				}
			} else{
				batcher.drawSprite(-110f + fGoalX, fGoalY, Assets.sprGoals[i]);
			}

			if (map.curstage.iRequire[i] > map.iPipes[i]) {
				if (effectsGoal[i].m_bOn
						&& effectsGoal[i].iType == 5) {
					if (map.g_iLevel < 30) {
						if (effectsGoal[i].m_fAliveTime > 0.3f) {
							// The spark marks the next empty slot, which is the one at index
							// iPipes.
							batcher.drawSpriteScaled(-110f + fGoalX + (map.iPipes[i]-map.curstage.iRequire[i]*0.5f -0.5f) * 360f / map.curstage.iRequire[i], fGoalY, effectsGoal[i].m_fAliveTime*3f + 0.1f, effectsGoal[i].m_fAliveTime*3f - 0.1f, Assets.sprSpark);
						}
					} else {
						batcher.drawSpriteScaled(-110f + fGoalX, fGoalY, effectsGoal[i].m_fAliveTime*2f + 0.8f, effectsGoal[i].m_fAliveTime*2f + 0.8f, Assets.sprSpark);
					}
					batcher.endBatch();
					gl.glColor4f(1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime);
					// the collected pipe flies into its goal slot
					if (mapOff.g_iLevel < 30) {
						fTemp = effectsGoal[i].m_fAliveTime;
						// Linear move from the effect origin to the slot. It reaches the slot at t
						// = 0.4, and after that the sprite is moved off screen.
						fX = 2.5f*fTemp*(-110f + fGoalX + (map.iPipes[i] -map.curstage.iRequire[i]
								* 0.5f - 0.5f) * 360f / map.curstage.iRequire[i])
								+ (1f-2.5f*fTemp) * effectsGoal[i].m_iX;
						fY = 2.5f*fTemp*fGoalY + (1f-2.5f*fTemp) * effectsGoal[i].m_iY;
						if(fTemp > 0.4f)
							fX = -2000f;
					} else {
						fTemp = effectsGoal[i].m_fAliveTime;
						// In the later layout the icon drifts down-left from the goal while it
						// fades.
						fX = -110f + fGoalX - 40f * fTemp;
						fY = fGoalY - fTemp * 160f;
					}
					batcher.drawSprite(fX, fY, Assets.sprGoals[i]);
					batcher.endBatch();
					gl.glColor4f(1f, 1f, 1f, 1f);
				}

				// remaining count
				if (map.g_iLevel > 29 || map.curstage.iRequireCount > 1) {
					if (effectsGoal[i].m_bOn
							&& effectsGoal[i].iType == 5) {
						Assets.font.drawText(batcher, Integer.toString(map.curstage.iRequire[i]
										- map.iLastPipes[i]), -110f + fGoalX + 18f, fGoalY + 18f,
								0.75f);
					} else if (!map.g_bConnectedButGoalNotMet
							|| map.g_fPlayingTime * 2f
									- (int) (map.g_fPlayingTime * 2f) < 0.8f)
						Assets.font.drawText(batcher, Integer.toString(map.curstage.iRequire[i]
										- map.iPipes[i]), -110f + fGoalX + 18f, fGoalY + 18f,
								0.75f);
				}
				
				bGoalNotYet = true;
			} else if (map.g_iLevel > 29 || map.curstage.iRequireCount > 1) {
				// The check mark pops in from 1.6 and shrinks while the goal effect is on.
				batcher.drawSpriteScaled(-110f + fGoalX + 18f, fGoalY + 18f,
						effectsGoal[i].m_bOn ? 1.6f - 3f*effectsGoal[i].m_fAliveTime : 0.6f,
						effectsGoal[i].m_bOn ? 1.6f - 3f*effectsGoal[i].m_fAliveTime : 0.6f,
						Assets.sprCheck);
			}
			
			fGoalX += fShift;
		}

		// rotate
		ScreenPad pad = g_pad.pads[g_spRotateIdx];
		if (map.g_iLevel > 8) {
			batcher.drawSprite(pad.rx, pad.ry, Assets.sprRotate);
			// Mode 20 and an active infinite period show the infinity badge. Otherwise a "+" is
			// shown when the count is 0.
			if (GameActivity.mSaveGame.lTimeRotateInfinite > GameActivity.mSaveGame.lCurTime
					|| g_iGameMode == 20) {
				batcher.drawSprite(pad.rx + 34f, pad.ry + 34f,
						Assets.sprInfinite);
			} else {
				if (GameActivity.mSaveGame.rotate() > 0)
					Assets.font.drawText(batcher, Integer.toString(GameActivity.mSaveGame.rotate()),
							pad.rx + 34f, pad.ry + 34f, 0.9f);
				else
					Assets.font.drawText(batcher, "+", pad.rx + 34f,
							pad.ry + 34f, 1.2f);
			}
		}
		
		// skip
		pad = g_pad.pads[g_spSkipIdx];
		if (map.g_iLevel > 7) {
			batcher.drawSprite(pad.rx, pad.ry, Assets.sprSkip);
			if (GameActivity.mSaveGame.lTimeSkipInfinite > GameActivity.mSaveGame.lCurTime
					|| g_iGameMode == 20) {
				batcher.drawSprite(pad.rx + 34f, pad.ry + 34f,
						Assets.sprInfinite);
			} else {
				if (GameActivity.mSaveGame.skip() > 0)
					Assets.font.drawText(batcher, Integer.toString(GameActivity.mSaveGame.skip()), pad.rx
							+ 34f, pad.ry + 34f, 0.9f);
				else
					Assets.font.drawText(batcher, "+", pad.rx + 34f, pad.ry
							+ 34f, 1.2f);
			}
		}
		
		// ffwd
		pad = g_pad.pads[g_spFFIdx];
		// Fast-forward is highlighted only when every goal is met and the end tile is connected.
		if ((g_iGameMode == 5||g_iGameMode==3) && !pad.isOn && bGoalNotYet == false) {
			if (map.tiles[map.g_iEX][map.g_iEY].pipes[0].bConnected) {
				if(mapOff.g_iLevel < 30 && g_iGameMode == 5)
					batcher.drawSpriteScaled(pad.x,
						pad.y-110f+(g_fModeTime*2f-(int)(g_fModeTime*2f)) * 10f,
						1f, -1f, Assets.sprHand);
				// shake the button now and then
				if (map.g_fPlayingTime * 0.4f - (int)(map.g_fPlayingTime * 0.4f) > 0.84f) {
					if (map.g_fPlayingTime * 0.4f - (int)(map.g_fPlayingTime * 0.4f) < 0.97f) {
						pad.rx = pad.x +  rand.nextFloat()*6f - 3f;
						pad.ry = pad.y + rand.nextFloat()*8f - 7f;
					} else{
						pad.rx = pad.x;
						pad.ry = pad.y;
					}
				}
			}
		}
		batcher.drawSprite(pad.rx, pad.ry, Assets.sprFF);
		
		//menu
		pad = g_pad.pads[g_spMenuIdx];
		batcher.drawSprite(pad.rx, pad.ry, g_iGameMode == 3 || g_iGameMode == 4 ? Assets.sprQuit : Assets.sprMenu);
		
		//arrow 
		if (g_iGameMode == 5||g_iGameMode == 3) {
			if (map.g_fPlayingTime > 2f) {
				// A value of -2 or below means there is no working tile. Mode 5 also hides the
				// arrow on level 0, where the tutorial hand is used instead.
				if ((g_iGameMode != 5 || mapOff.g_iLevel > 0) && map.g_iCurWorkingX > -2 && map.g_iCurWorkingY > -2){
					// The arrow is shown for 0.6 of each 0.667 s blink period.
					if (g_fAppTime*1.5f - (int)(g_fAppTime*1.5f) < 0.6f)
						batcher.drawSpriteRotated((map.g_iCurWorkingX - 3.5f) * 84f,
							(map.g_iCurWorkingY - 4.5f) * 84f + 54f,
							(map.g_iCurWorkingDir + 2)*90f,
							map.g_bConnectedButGoalNotMet ? Assets.sprArrowX : Assets.sprArrow);
				}
			}
			else{
				// point at the start, then at the end of the path
				fTemp = (map.g_fPlayingTime*2f-(int)(map.g_fPlayingTime*2f));
				// While the stage is starting, the arrow bobs at the start for the first second
				// and then at the end.
				if (fTemp < 0.6f){
					if(map.g_fPlayingTime < 1f)
						batcher.drawSpriteRotated(
							(map.g_iSXf + (map.g_iSXf - map.g_iSX) * (fTemp - 0.3f) * 0.4f - 3.5f) * 84f,
							(map.g_iSYf + (map.g_iSYf - map.g_iSY) * (fTemp - 0.3f) * 0.4f - 4.5f) * 84f + 54f,
							(map.g_iSDir + 2)*90f, Assets.sprArrows);
					else
						batcher.drawSpriteRotated(
								(map.g_iEXf + (map.g_iEX - map.g_iEXf) * (fTemp - 0.3f) * 0.4f - 3.5f) * 84f,
								(map.g_iEYf + (map.g_iEY - map.g_iEYf) * (fTemp - 0.3f) * 0.4f - 4.5f) * 84f + 54f,
								map.g_iEDir * 90f, Assets.sprArrows);
				}
			}
		}
		

		//write sprites on the tiles
		
		ScreenPad tempPad = g_pad.pads[g_spTile];
		if(tempPad.isOn){
			// Converts the drag point to a tile index and clamps it to the 8×10 board, so a drag
			// outside the board still previews on an edge tile.
			iTemp = (int)(tempPad.cx / 84f + 4);
			iCC = (int)(tempPad.cy / 84f + 5);
			if(iTemp < 0) iTemp = 0;
			if(iTemp > 7) iTemp = 7;
			if(iCC < 0) iCC = 0;
			if(iCC > 9) iCC = 9;
			fX = (iTemp - 3.5f) * 84f;
			fY = (iCC - 4.5f) * 84f + 54f;
			batcher.drawSpriteScaled(fX, fY, 1.1f, 1.1f, Assets.sprTiles[(iTemp+iCC)%2]);
			renderTile(map.candidates[map.g_iCurCandidate], fX, fY);
		}
		else{
			tempPad = g_pad.pads[g_spGrabIdx];
			if(tempPad.isOn){
				batcher.drawSpriteScaled(tempPad.x + tempPad.cx, tempPad.y + tempPad.cy - 60f, 1.1f, 1.1f, Assets.sprCandiBack);
				renderTile(
						map.candidates[map.g_iCurCandidate], 
						tempPad.x + tempPad.cx,
						tempPad.y + tempPad.cy - 60f);
			}
		}
		

		// The effect pool has a fixed 20 slots. Inactive slots are skipped.
		for (int i = 0; i < 20; i++) {
			if(!effects[i].m_bOn)
				continue;
			switch(effects[i].iType){
			case 0:// tile moving from the candidate slot to the board
				renderTile(
					map.tileConstructing, 
					effects[i].m_iX * effects[i].m_fAliveTime * 5f + (1f - effects[i].m_fAliveTime*5f)*255f,
					effects[i].m_iY * effects[i].m_fAliveTime * 5f + (y - 13f)*(1f - effects[i].m_fAliveTime*5f));
				break;
			case 1:
				batcher.drawSpriteScaled(effects[i].m_iX, effects[i].m_iY, 1.1f, 1.1f,
					Assets.sprExplosion[((int)(effects[i].m_fAliveTime*16.25f)) % 13]);
				break;
			case 2:
				batcher.drawSpriteScaled(effects[i].m_iX, effects[i].m_iY, 1.1f, 1.1f,
					Assets.sprExplosion[((int)(effects[i].m_fAliveTime*52f)) % 13]);
				break;
			}
		}
		
		
		// tutorial hand on the working tile
		if(g_iGameMode == 5&&(mapOff.g_iLevel < 1) && map.g_fPlayingTime > 2f && map.g_iCurWorkingX > -2 && map.g_iCurWorkingY > -2){
			// The faded target highlight shows for 0.75 s of each second, and the hand bobs every
			// 0.5 s.
			if(g_fModeTime - (int)g_fModeTime < 0.75f){
				batcher.endBatch();
				gl.glColor4f(0.4f, 0.4f, 0.4f, 0.4f);

				batcher.drawSpriteScaled((map.g_iCurWorkingX - 3.5f) * 84f, 
					(map.g_iCurWorkingY - 4.5f) * 84f + 54f, 1f, 1f, Assets.sprCandiBack);

		    	batcher.endBatch();
				gl.glColor4f(1f, 1f, 1f, 1f);
			}
			batcher.drawSpriteScaled((map.g_iCurWorkingX - 3.5f) * 84f, 
					(map.g_iCurWorkingY - 4.5f) * 84f + 54f - 80f + (g_fModeTime*2f-(int)(g_fModeTime*2f)) * 10f, 1f, -1f, Assets.sprHand);
		}
		
		batcher.endBatch();

		// falling score numbers
		if(g_iGameMode == 5 || g_iGameMode == 9){
			// Score popups are tinted yellow and rise 40 units per second of effect life.
			gl.glColor4f(1f, 1f, 0f, 1f);
			for (int i = 0; i < 20; i++) {
				if(!effects[i].m_bOn || effects[i].iType != 3)
					continue;
				Assets.font.drawText(batcher, "+"+effects[i].m_iValue, effects[i].m_iX, effects[i].m_iY - effects[i].m_fAliveTime*40f, 0.8f);
			}
			batcher.endBatch();
	    	gl.glColor4f(1f, 1f, 1f, 1f);
		}

		// level or next
		strBuffer.setLength(0);
		// Online play and the first 10 levels show "Next" instead of a stage number.
		if (map.g_bOnlineMode || map.g_iLevel <= 9) {
			strBuffer.append(glGame.getString(R.string.Next));
		} else {
			strBuffer.append(glGame.getString(R.string.Stage));
			strBuffer.append(' ');
			// Editor mode shows the level index as it is. Play mode shows it 1-based.
			if(map.g_bEditorMode==true)
				strBuffer.append(map.g_iLevel);
			else 
				strBuffer.append(map.g_iLevel + 1);
		}
		glText.drawText(255f, y + 104f, strBuffer.toString(), 0, 30);
		if (GameActivity.bDebug)
			glText.drawText(255f, y + 128f, Integer.toString(map.g_iMapLength), 0, 30);

		// This hint appears only in the early single-goal layout.
		if (map.g_iLevel < 30
				&& map.curstage.iRequireCount < 2
				&& map.g_bConnectedButGoalNotMet)
			glText.drawTextWrapped(-110f, fGoalY + 96f,
					glGame.getString(R.string.ConnectThePipeLonger), 0, 30, 250f);
		
		//item shop
		if(g_iGameMode==3||g_iGameMode==5){
			if (itemShop != null && itemShop.bAlive) {
				renderItemShop();
			}
		}
	}

}
