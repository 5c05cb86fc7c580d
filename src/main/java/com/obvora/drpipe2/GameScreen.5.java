package com.obvora.drpipe2;

import android.util.Pair;
import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.framework.impl.GLScreen;
import graphics.GLText;
import graphics.SpriteBatcher;
import graphics.TextureRegion;
import java.util.ArrayList;
import javax.microedition.khronos.opengles.GL10;
import math.Vector2;

/**
 * Draws the modal overlays (continue offer, daily mission, stage end, exit prompt) on top of the
 * board; each dims the screen with a full-size black sprite before drawing its window.
 */
public class GameScreen extends GLScreen implements View.OnTouchListener {
	private Particle[][] clearEffect;
	public float[] g_fExitShift;
	float g_fModeTime;
	float g_fSH;
	float g_fSW;
	int g_iLastGameMode;
	int g_spAppListIdx;
	int g_spCloseIdx;
	int g_spExitNoIdx;
	int g_spExitYesIdx;
	int g_spPlayIdx;
	int g_spVideoIdx;
	GameBoard mapOff;
	private StringBuffer strBuffer;
	ArrayList<Pair<Integer, String>> sudAppList;
	private final int[] g_iEndingEffectCount;
	float dt;
	public PadManager g_pad;
	SpriteBatcher batcher;
	GLText glText;

	private void renderAskContinue() {
		GL10 gl = glGraphics.getGL();
		// The dim alpha ramps up at 5 per second and caps at 0.85, so the overlay fades in over
		// about 0.17 s; at g_fModeTime 0.1 the alpha is 0.5.
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		// Color must be reset to opaque white after the dim pass, or every later sprite and text
		// would be tinted by the dim value.
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		// window frame
		batcher.drawScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad videoPad = g_pad.pads[g_spVideoIdx];
		if (videoPad.isActive) {
			batcher.drawSprite(videoPad.rx, videoPad.ry, Assets.sprUI[49]);
			batcher.drawScaled(videoPad.rx + 116.0F, videoPad.ry, 0.8F, 0.8F, Assets.sprUI[53]);
		}
		batcher.drawScaled(-25.0F, 120.0F, 1.25F, 1.25F, Assets.sprCouponPlayOn);
		Assets.font.drawText(batcher, Integer.toString(GameActivity.mSaveGame.iCouponPlayOn), 65.0F, 120.0F, 1.0F);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		if (GameActivity.mSaveGame.iCouponPlayOn > 0) {
			batcher.drawScaled(102.0F + playPad.rx, playPad.ry, 0.9F, 0.9F, Assets.sprCouponPlayOn);
		} else {
			// no coupon left: continuing costs gold
			batcher.drawScaled(playPad.rx + 68.0F, playPad.ry, 0.5F, 0.5F, Assets.sprGold);
			Assets.font.drawText(batcher, "100", playPad.rx + 124.0F, playPad.ry, 0.8F);
		}
		// This endBatch closes the batch begun for the dim pass, which is still open, so the
		// window, buttons and coupon count go out in one flush before the GLText calls draw on
		// top.
		batcher.endBatch();

		// Text is drawn after the sprite batch ends so labels are not covered by button sprites.
		glText.drawTextFitted(playPad.rx - 58.0F, playPad.ry, glGame.getString(R.string.PlayOn), 0, 48, 102.0F);
		glText.drawTextFitted(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.PipeBroken), 0, 54, 220.0F);
		glText.drawTextFitted(0.0F, -20.0F, glGame.getString(R.string.WouldYouLikeToContinue), 0, 40, 280.0F);
		if (videoPad.isActive) {
			glText.drawTextFitted(videoPad.rx - 28.0F, videoPad.ry, glGame.getString(R.string.PlayOnForFree), 0, 48, 112.0F);
		}
		renderGold();
	}

	private void renderAssignment() {
		GL10 gl = glGraphics.getGL();
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		// window frame
		batcher.drawScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		batcher.drawScaled(0.0F, -70.0F, 2.0F, 2.0F, Assets.sprAssigns[GameActivity.mSaveGame.iAssignType]);
		Assets.font.drawText(batcher, "*" + GameActivity.mSaveGame.iAssignToDo, 0.0F, 10.0F, 1.0F);
		batcher.endBatch();

		String mission;
		switch (GameActivity.mSaveGame.iAssignType) {
			case 1:
				mission = glGame.getString(R.string.Achieve3star);
				break;
			case 2:
				mission = glGame.getString(R.string.ConnectPipes);
				break;
			case 3:
				mission = glGame.getString(R.string.ConnectDoubleCrossPipes);
				break;
			case 4:
				mission = glGame.getString(R.string.ConnectInOutPipes);
				break;
			case 5:
				mission = glGame.getString(R.string.ConnectOneWayPipes);
				break;
			case 6:
				mission = glGame.getString(R.string.PlayOnlineMatch);
				break;
			case 7:
				mission = glGame.getString(R.string.OnlineMatchVictory);
				break;
			default:
				mission = glGame.getString(R.string.ClearStages);
				break;
		}
		glText.drawTextFitted(0.0F, 90.0F, mission, 0, 45, 290.0F);

		// minutes until the daily mission expires, kept within 1..1440
		SaveGame saveGame = GameActivity.mSaveGame;
		// Mission lifetime is 86400 seconds from lAssignGenTime; adding 30 before dividing by 60
		// rounds to the nearest minute. Example: 3630 seconds left gives (3630 + 30) / 60 = 61
		// minutes.
		int minutesLeft = (int) (saveGame.lAssignGenTime + 86400L - saveGame.lCurTime + 30L) / 60;
		if (minutesLeft < 1) {
			minutesLeft = 1;
		}
		if (minutesLeft > 1440) {
			minutesLeft = 1440;
		}
		strBuffer.setLength(0);
		// Under an hour shows minutes only, with singular wording for 1; otherwise hours and
		// remaining minutes, e.g. 61 minutes becomes 1 hour and 1 minute.
		if (minutesLeft < 60) {
			strBuffer.append(minutesLeft);
			strBuffer.append(" ");
			strBuffer.append(glGame.getString(minutesLeft < 2 ? R.string.MinuteLeft : R.string.MinutesLeft));
		} else {
			strBuffer.append(minutesLeft / 60);
			strBuffer.append(glGame.getString(R.string.H));
			strBuffer.append(" ");
			strBuffer.append(minutesLeft % 60);
			strBuffer.append(glGame.getString(R.string.MLeft));
		}
		glText.drawTextFitted(0.0F, 150.0F, strBuffer.toString(), 0, 45, 290.0F);
		glText.drawTextFitted(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.DailyMission), 0, 54, 220.0F);
		glText.drawTextFitted(playPad.rx, playPad.ry, glGame.getString(R.string.Continue), 0, 48, 160.0F);
	}

	private void renderEndingAnimation() {
		for (int side = 0; side < 2; side++) {
			// Each side's particles are drawn only after half a second in this mode, and only
			// while that side's ending-effect count is below 5.
			if (g_iEndingEffectCount[side] < 5 && g_fModeTime > 0.5F) {
				batcher.beginBatch(Assets.texUI);
				for (int i = 0; i < 200; i++) {
					Particle particle = clearEffect[side][i];
					if (particle.isActivate) {
						short renderindex = particle.renderindex;
						// Particles whose renderindex falls outside 0..4 are skipped, so only
						// indices valid for the five particle sprites reach the array lookup.
						if (renderindex >= 0 && renderindex <= 4) {
							Vector2 pos = particle.p;
							batcher.drawScaled(pos.x, pos.y, particle.fScale, particle.fScale, Assets.g_sprParticles[renderindex]);
						}
					}
				}
				batcher.endBatch();
			}
		}
	}

	private void renderEndingMenu() {
		GL10 gl = glGraphics.getGL();
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		// Mode 7 overrides the fade and uses a fixed 0.9 dim from the first frame.
		if (g_iLastGameMode == 7) {
			dim = 0.9F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		// For the first 0.15 s only the dim layer is shown; the window appears once the fade is
		// partly in.
		if (g_fModeTime < 0.15F) {
			return;
		}

		// window frame
		batcher.drawScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		batcher.drawSprite(0.0F, -40.0F, Assets.sprUI[48]);
		batcher.drawSprite(0.0F, 100.0F, Assets.sprUI[1]);
		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		batcher.endBatch();

		// Stage numbers are shown 1-based, g_iLevel 0 displays as stage 1.
		glText.drawTextFitted(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel + 1), 0,
				54, 220.0F);
		glText.drawTextFitted(playPad.rx, playPad.ry, glGame.getString(R.string.TryAgain), 0, 48, 200.0F);
	}

	private void renderExit() {
		renderMainMenu();
		GL10 gl = glGraphics.getGL();
		// Yes and No appear only when buttonTime exceeds 1, that is two seconds after entering
		// exit mode.
		float buttonTime = g_fModeTime - 1.0F;
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.9F) {
			dim = 0.9F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		if (buttonTime > 1.0F) {
			ScreenPad yesPad = g_pad.pads[g_spExitYesIdx];
			// A pressed button is offset 3 units right and up to look pushed; the same offset is
			// applied to its label later so they stay aligned.
			float yesPress = yesPad.isOn ? 3.0F : 0.0F;
			batcher.drawScaled(yesPad.x + yesPress, yesPad.y + yesPress, 0.75F, 0.75F, Assets.sprUI[5]);
			ScreenPad noPad = g_pad.pads[g_spExitNoIdx];
			float noPress = noPad.isOn ? 3.0F : 0.0F;
			batcher.drawScaled(noPad.x + noPress, noPad.y + noPress, 0.75F, 0.75F, Assets.sprUI[5]);
		}
		batcher.endBatch();

		// slide the three icon rows in one after another
		g_fExitShift[0] = g_fExitShift[0] - ((g_fExitShift[0] - 960.0F) * dt * 8.0F + 0.01F);
		if (g_fExitShift[0] > 960.0F) {
			g_fExitShift[0] = 960.0F;
		}
		if (g_fExitShift[0] > 800.0F) {
			g_fExitShift[1] = g_fExitShift[1] - ((g_fExitShift[1] - 960.0F) * dt * 8.0F + 0.01F);
			if (g_fExitShift[1] > 960.0F) {
				g_fExitShift[1] = 960.0F;
			}
		}
		if (g_fExitShift[1] > 800.0F) {
			g_fExitShift[2] = g_fExitShift[2] - ((g_fExitShift[2] - 960.0F) * dt * 8.0F + 0.01F);
			if (g_fExitShift[2] > 960.0F) {
				g_fExitShift[2] = 960.0F;
			}
		}

		// which app icon is currently pressed, -1 for none
		ScreenPad listPad = g_pad.pads[g_spAppListIdx];
		int pressed;
		if (listPad.isOn) {
			// Touch position maps to a 240-unit grid cell offset by 360. Column is clamped to 0..3
			// and row to 0..3, so pressed can reach 12; that index matches no drawn icon, which
			// only compares against 0..8, so nothing shows as pressed.
			int col = (int) ((listPad.cx + 360.0F) / 240.0F);
			int row = (int) ((listPad.cy + 360.0F) / 240.0F);
			if (col < 0) {
				col = 0;
			}
			if (col > 3) {
				col = 3;
			}
			if (row < 0) {
				row = 0;
			}
			pressed = (row > 3 ? 3 : row) * 3 + col;
		} else {
			pressed = -1;
		}

		batcher.beginBatch(Assets.texLogo);
		for (int col = 0; col < 3; col++) {
			float x = col * 224 - 224;
			for (int row = 0; row < 3; row++) {
				int app = col + row * 3;
				float press = pressed == app ? 3.0F : 0.0F;
				// sudAppList must hold at least nine entries, indexed as col + row * 3 in both the
				// icon and name passes.
				int icon = sudAppList.get(app).first.intValue();
				// Icon ids are clamped into 1..length-1 of sprAppIcons, so an out-of-range id
				// shows the first or last icon instead of throwing.
				if (icon < 1) {
					icon = 1;
				}
				TextureRegion[] appIcons = Assets.sprAppIcons;
				if (icon >= appIcons.length) {
					icon = appIcons.length - 1;
				}
				// Each row sits 240 units above the last and moves down as its shift grows, so at
				// the 960 limit row 0 rests at -320.
				batcher.drawScaled(x + press, 640.0F + row * 240 - g_fExitShift[row] + press, 1.6F, 1.6F, appIcons[icon]);
			}
		}
		batcher.endBatch();

		glText.drawTextSized(0.0F, 499.0F - g_fExitShift[0], "More Apps", 0, 40);
		for (int col = 0; col < 3; col++) {
			float x = col * 224 - 224;
			for (int row = 0; row < 3; row++) {
				int app = col + row * 3;
				float press = pressed == app ? 3.0F : 0.0F;
				String name = sudAppList.get(app).second;
				glText.drawTextSized(x + press, 640.0F + row * 240 - g_fExitShift[row] + 80.0F + press, name, 0, 29);
			}
		}

		if (buttonTime > 1.0F) {
			glText.drawText(0.0F, 344.0F, glGame.getString(R.string.AreYouSureToExit));
			// Yes/No labels use an off-white tint, reset to white afterwards.
			gl.glColor4f(0.96862745F, 0.95686275F, 0.93333334F, 1.0F);
			ScreenPad yesPad = g_pad.pads[g_spExitYesIdx];
			float yesPress = yesPad.isOn ? 3.0F : 0.0F;
			glText.drawText(yesPad.x + yesPress, yesPad.y + yesPress, "Yes");
			ScreenPad noPad = g_pad.pads[g_spExitNoIdx];
			float noPress = noPad.isOn ? 3.0F : 0.0F;
			glText.drawText(noPad.x + noPress, noPad.y + noPress, "No");
			gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		}
	}
}
