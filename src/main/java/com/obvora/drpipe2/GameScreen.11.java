package com.obvora.drpipe2;

import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.framework.impl.GLScreen;
import render.GLText;
import render.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	SpriteBatcher 		batcher;
	GLText 				glText;
	float 				g_fModeTime;
	
	int 				g_iLastGameMode;
	int 				g_iModeBeforeHeartShop;
	float 				g_fSW;
	float 				g_fSH;
	boolean 			g_bPressedOnSuccess;

	public PadManager g_pad;
	GameBoard		mapOff;

	int g_spCloseIdx, g_spCloseUpIdx;
	int g_spPauseMusicIdx;
	int g_spPauseSoundIdx;
	int g_spPrivacyIdx;
	int g_spPlayIdx;
	int g_spVideoIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;	

	private void renderSettings() {
		GL10 gl = glGraphics.getGL();

		// fade in the dark overlay
		float sbale = g_fModeTime*5;
		// The overlay darkens over the first 0.17 s of the mode and then holds at 0.85. Colour and
		// alpha are set together, so the sprite is tinted and faded at once.
		if(sbale > 0.85f) sbale = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(sbale, sbale, sbale, sbale);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch();

		gl.glColor4f(1, 1, 1, 1);
		float windowY = -200;
		batcher.drawSpriteScaled( 0, windowY+324, 270, 260, Assets.sprWindow[3] );
		batcher.drawSpriteScaled(-300, windowY+324, 1, 260, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 300, windowY+324, -1, 260, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 0,	windowY+0,	270,	1,	Assets.sprWindow[1] );
		batcher.drawSprite(-300,windowY+0, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 300,windowY+0,-1, 1, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 0,	windowY+570,	270,	1,	Assets.sprWindow[5] );
		batcher.drawSprite(-300,windowY+570, Assets.sprWindow[4] );
		batcher.drawSpriteScaled( 300,windowY+570, -1, 1, Assets.sprWindow[4]);

		ScreenPad pad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[4]);

		pad = g_pad.pads[g_spPauseMusicIdx];
		batcher.drawSprite( pad.x, pad.y, Assets.sprUI[8]);	
		batcher.drawSprite( pad.rx,pad.ry,GameActivity.mSaveGame.musicDisabled?Assets.sprUI[9]:Assets.sprUI[10]);
		pad = g_pad.pads[g_spPauseSoundIdx];
		batcher.drawSprite( pad.x, pad.y, Assets.sprUI[8]);
		batcher.drawSprite( pad.rx,pad.ry,GameActivity.mSaveGame.soundDisabled?Assets.sprUI[11]:Assets.sprUI[12]);

		pad = g_pad.pads[g_spPrivacyIdx];
		batcher.drawSpriteScaled( pad.rx,pad.ry,0.8f,0.8f,Assets.sprUI[25]);

		// endBatch is called here and again before the glText calls because glText draws outside
		// the sprite batch, so the sprites have to be flushed first or the text would end up under
		// them.
		batcher.endBatch();

		pad = g_pad.pads[g_spPrivacyIdx];
		glText.drawTextFit(pad.rx,pad.ry, "Privacy Policy",0, 30, 160);
		glText.drawTextFit(0, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Settings),0, 54, 220);
		// credits: titles left-aligned, names right-aligned
		int h = 2;
		glText.drawText(-250, windowY+540 -40*h, "Executive Producer", 1, 30); h--;
		glText.drawText(-250, windowY+540 -40*h, "Programmer", 1, 30); h--;
		glText.drawText(-250, windowY+540 -40*h, "Graphic Artist", 1, 30);
		h = 2;
		glText.drawText( 250, windowY+540 -40*h, "Minjun Park", 2, 30); h--;
		glText.drawText( 250, windowY+540 -40*h, "Minjun Park", 2, 30); h--;
		glText.drawText( 250, windowY+540 -40*h, "Jiwoo Choi", 2, 30);
	}
	private void renderStoreGold() {
		GL10 gl = glGraphics.getGL();

		// draw the screen the store was opened from
		if(g_iLastGameMode==1)
			renderMainMenu();
		else if(g_iLastGameMode==14) {
			if(g_iModeBeforeHeartShop==1||
					g_iModeBeforeHeartShop==2)
			
				renderMainMenu();
			else
				renderObject();
		}
		else 
			renderObject();

		float sbale = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(sbale, sbale, sbale, sbale);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);

		// For the first 0.3 s only the background and a full-strength overlay are drawn; the
		// window appears after that.
		if(g_fModeTime<0.3f)
			return;

		float inputH = 370;
		float windowY = 8;
		batcher.drawSpriteScaled( 0, windowY, 270, inputH, Assets.sprWindow[3] );
		batcher.drawSpriteScaled(-300, windowY, 1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 300, windowY, -1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 0,	windowY-440,	270,	1,	Assets.sprWindow[1] );
		batcher.drawSprite(-300,windowY-440, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 300,windowY-440,-1, 1, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 0,	windowY+432,	270,	1,	Assets.sprWindow[5] );
		batcher.drawSprite(-300,windowY+432, Assets.sprWindow[4] );
		batcher.drawSpriteScaled( 300,windowY+432, -1, 1, Assets.sprWindow[4]);

		// Flushing and restarting the batch here separates the window frame from the rows drawn on
		// top of it.
		batcher.endBatch();
		batcher.beginBatch(Assets.texUI);

		ScreenPad pad = g_pad.pads[g_spCloseUpIdx];
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[4]);

		pad = g_pad.pads[g_spStoreGold1Idx];
		batcher.drawSprite(-270, pad.y, Assets.sprUI[45]);
		batcher.drawSpriteScaled( 0, pad.y, 260, 1, Assets.sprUI[46]);
		batcher.drawSpriteScaled( 270, pad.y, -1, 1, Assets.sprUI[45]);
		batcher.drawSprite( pad.x-380, pad.y, Assets.sprStoreGolds[0]);
		Assets.font.drawText(batcher,"*200",pad.x-210,pad.y,1);
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[47]);

		pad = g_pad.pads[g_spStoreGold2Idx];
		batcher.drawSprite(-270, pad.y, Assets.sprUI[45]);
		batcher.drawSpriteScaled( 0, pad.y, 260, 1, Assets.sprUI[46]);
		batcher.drawSpriteScaled( 270, pad.y, -1, 1, Assets.sprUI[45]);
		batcher.drawSprite( pad.x-380, pad.y, Assets.sprStoreGolds[1]);
		Assets.font.drawText(batcher,"*600",pad.x-210,pad.y,1);
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[47]);

		pad = g_pad.pads[g_spStoreGold3Idx];
		batcher.drawSprite(-270, pad.y, Assets.sprUI[45]);
		batcher.drawSpriteScaled( 0, pad.y, 260, 1, Assets.sprUI[46]);
		batcher.drawSpriteScaled( 270, pad.y, -1, 1, Assets.sprUI[45]);
		batcher.drawSprite( pad.x-380, pad.y, Assets.sprStoreGolds[2]);
		Assets.font.drawText(batcher,"*1,500",pad.x-210,pad.y,1);
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[47]);

		pad = g_pad.pads[g_spStoreGold4Idx];
		batcher.drawSprite(-270, pad.y, Assets.sprUI[45]);
		batcher.drawSpriteScaled( 0, pad.y, 260, 1, Assets.sprUI[46]);
		batcher.drawSpriteScaled( 270, pad.y, -1, 1, Assets.sprUI[45]);
		batcher.drawSprite( pad.x-380, pad.y, Assets.sprStoreGolds[3]);
		Assets.font.drawText(batcher,"*4,000",pad.x-210,pad.y,1);
		batcher.drawSprite( pad.rx,pad.ry,Assets.sprUI[47]);

		batcher.endBatch();
		glText.drawTextFit(0, g_pad.pads[g_spCloseUpIdx].y, glGame.getString(R.string.Gold),0, 54, 220);
		
		pad = g_pad.pads[g_spStoreGold1Idx];
		glText.drawTextFit(pad.rx,pad.ry, GameActivity.SKU_PRICE200,0, 36, 80);
		pad = g_pad.pads[g_spStoreGold2Idx];
		glText.drawTextFit(pad.rx,pad.ry, GameActivity.SKU_PRICE600,0, 36, 80);
		pad = g_pad.pads[g_spStoreGold3Idx];
		glText.drawTextFit(pad.rx,pad.ry, GameActivity.SKU_PRICE1500,0, 36, 80);
		pad = g_pad.pads[g_spStoreGold4Idx];
		glText.drawTextFit(pad.rx,pad.ry, GameActivity.SKU_PRICE4000,0, 36, 80);

		
		renderGold();
	}
	private void renderStoreHeart() {
		GL10 gl = glGraphics.getGL();

		if(g_iModeBeforeHeartShop==1||
				g_iModeBeforeHeartShop==2)
			renderMainMenu();
		else
			renderObject();

		float sbale = g_fModeTime*5;
		if(sbale > 0.85f) sbale = 0.85f;
		// Coming from mode 13 or 2, the overlay shows at full strength right away instead of
		// fading in.
		if(g_iLastGameMode==13 || g_iLastGameMode==2)
			sbale = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(sbale, sbale, sbale, sbale);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch(); 
		gl.glColor4f(1, 1, 1, 1);

		// The window is held back for 0.16 s, which is just under the 0.17 s the fade takes to
		// reach its cap.
		if(g_fModeTime<0.16f)
			return;

		float inputH = 200;
		float windowY = 54;
		batcher.drawSpriteScaled( 0, windowY, 270, inputH, Assets.sprWindow[3] );
		batcher.drawSpriteScaled(-300, windowY, 1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 300, windowY, -1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 0,	windowY-254,	270,	1,	Assets.sprWindow[1] );
		batcher.drawSprite(-300,windowY-254, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 300,windowY-254,-1, 1, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 0,	windowY+inputH,	270,	1,	Assets.sprWindow[7] );
		batcher.drawSprite(-300,windowY+inputH, Assets.sprWindow[6] );
		batcher.drawSpriteScaled( 300,windowY+inputH, -1, 1, Assets.sprWindow[6]);
		
		ScreenPad pad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[4]);

		pad = g_pad.pads[g_spVideoIdx];
		// An inactive video pad shows neither its button nor its label, both here and in the text
		// pass below.
		if(pad.isActive) {
			batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[49]);
			batcher.drawSpriteScaled(pad.rx+116,pad.ry,0.8f,0.8f,Assets.sprUI[53]);
		}
		
		pad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[5]);
		batcher.drawSpriteScaled(pad.rx+68, pad.ry, 0.5f, 0.5f, Assets.sprGold);
		Assets.font.drawText(batcher, "100", pad.rx+124, pad.ry, 0.8f);

		// The heart count is read once per frame, so the number, the countdown and the title all
		// use the same value.
		int heart = GameActivity.mSaveGame.heart();
		batcher.drawSpriteScaled( -90, windowY-64, 2, 2, Assets.sprHeart);
		Assets.font.drawText(batcher, Integer.toString(heart), -90, windowY-64, 1.5f);
		if(heart<5) {
			// countdown to the next refill, as mm:ss
			SaveData sd = GameActivity.mSaveGame;
			// Time left until the next refill, in seconds, where a refill falls 1800 seconds after
			// lLastRefillTime; the +1 makes a refill due this very second still read 00:01 instead
			// of 00:00. Example: last refill at 1000, now 2500, gives 1000-2500+1800+1 = 301
			// seconds, shown as 05:01.
			int sec = (int) (sd.lLastRefillTime-sd.lCurTime+1800L);
			// Clamped to 0..1800 so a clock that moves backwards or a refill time that is already
			// past never shows a negative or oversized countdown; at most 30:00 is shown.
			if(sec>1800) sec = 1800;
			if(sec<0) sec = 0;
			int min = sec/60;
			sec = sec%60;
			// Each digit is drawn separately at a fixed x so the countdown does not shift sideways
			// as the digits change; min stays below 100 because sec is capped at 1800.
			Assets.font.drawText(batcher, Integer.toString(min/10), 15, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(min%10), 47, windowY-44, 1);
			Assets.font.drawText(batcher, ":", 80, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(sec/10), 113, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(sec%10), 145, windowY-44, 1);
		}
		batcher.endBatch();
		glText.drawTextFit( 80, windowY-94, glGame.getString(R.string.NextLifeIn),0, 48, 80);
		// The title switches to "out of lives" only when no hearts are left.
		glText.drawTextFit( 0,g_pad.pads[g_spCloseIdx].y, 
				heart<1?glGame.getString(R.string.OutOfLives):glGame.getString(R.string.MoreLives),
						0, 54, 220);
		
		// pad still refers to the play pad here, because it is only reassigned to the video pad on
		// the line after.
		glText.drawTextFit(pad.rx-58, pad.ry, glGame.getString(R.string.Refill),0, 48, 102);
		pad = g_pad.pads[g_spVideoIdx];
		if(pad.isActive)
			glText.drawTextFit(pad.rx-28,pad.ry, glGame.getString(R.string.FreeLives),0, 48, 112);

		renderGold();
	}
	private void renderSuccess() {
		GL10 gl = glGraphics.getGL();

		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(0.85f, 0.85f, 0.85f, 0.85f);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);

		float inputH = 200;
		float windowY = 54;
		batcher.drawSpriteScaled( 0, windowY, 270, inputH, Assets.sprWindow[3] );
		batcher.drawSpriteScaled(-300, windowY, 1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 300, windowY, -1, inputH, Assets.sprWindow[2] );
		batcher.drawSpriteScaled( 0,	windowY-254,	270,	1,	Assets.sprWindow[1] );
		batcher.drawSprite(-300,windowY-254, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 300,windowY-254,-1, 1, Assets.sprWindow[0] );
		batcher.drawSpriteScaled( 0,	windowY+inputH,	270,	1,	Assets.sprWindow[7] );
		batcher.drawSprite(-300,windowY+inputH, Assets.sprWindow[6] );
		batcher.drawSpriteScaled( 300,windowY+inputH, -1, 1, Assets.sprWindow[6]);

		ScreenPad pad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[5]);

		batcher.endBatch();
		batcher.beginBatch(Assets.texPipe);

		// spread the required goal icons by their count
		int goalnum = mapOff.curstage.iRequireCount;
		float gx = 0;
		float gw = 0;
		// gx is the x of the first icon and gw the step between icons, picked so the row stays
		// centred. Three goals give -120, 0 and 120, and six or more give -180 up to 270 in steps
		// of 90.
		if(goalnum<2) {
			gx = 0; gw = 0;
		}
		else if(goalnum<3) {
			gx = -70; gw = 140;
		}
		else if(goalnum<4) {
			gx = -120; gw = 120;
		}
		else if(goalnum<5) {
			gx = -150; gw = 100;
		}
		else {
			gx = -180; gw = 90;
		}
		// Only the six goal slots with a non-zero requirement take a place in the row, so
		// iRequireCount has to match how many slots are positive or the row is no longer centred.
		for(int i=0; i<6; i++) {
			if(mapOff.curstage.iRequire[i]>0) {
				batcher.drawSprite(gx+0,110, Assets.sprGoals[i]);
				batcher.drawSpriteScaled(gx+0+18,128, 0.6f,0.6f,Assets.sprCheck);
				gx += gw;
			}
		}
		batcher.endBatch();

		glText.drawTextFit(0, g_pad.pads[g_spCloseIdx].y, 
				glGame.getString(R.string.Stage)+" "+(mapOff.g_iLevel+1), 
						0, 54, 220);
		glText.drawTextFit(pad.rx, pad.ry, glGame.getString(R.string.Continue), 0, 48, 160);
		
		batcher.beginBatch(Assets.texUI);
		batcher.drawSprite(-150,-44, Assets.sprUI[6]);
		batcher.drawSprite(  0,-63, Assets.sprUI[6]);
		batcher.drawSprite( 150,-44, Assets.sprUI[6]);
		
		// earned stars appear one after another
		float sbale = 1 - (g_fModeTime-0.2f)*2;
		if(sbale < 0) sbale = 0;
		// Once the player has tapped the success screen, all covers are dropped at once so every
		// earned star shows fully.
		if(g_bPressedOnSuccess) sbale = 0;
		// The cover sprite is drawn only while it is still shrinking; because of the clamp above,
		// its x scale stays in the range 0..1 and is never negative.
		if(sbale<1.0f)
			batcher.drawSpriteTransformed(-150, -44, 0, 1, sbale, 1, Assets.sprUI[7]);
		// The first star is always drawn, and the second and third only when g_iStar reaches 2 or
		// 3.
		if(mapOff.g_iStar>1) {
			sbale = 1 - (g_fModeTime-0.4f)*2;
			if(sbale < 0) sbale = 0;
			if(g_bPressedOnSuccess) sbale = 0;
			if(sbale<1.0f)
				batcher.drawSpriteTransformed(  0, -63, 0, 1, sbale, 1, Assets.sprUI[7]);
		}
		if(mapOff.g_iStar>2) {
			sbale = 1 - (g_fModeTime-0.6f)*2;
			if(sbale < 0) sbale = 0;
			if(g_bPressedOnSuccess) sbale = 0;
			if(sbale<1.0f)
				batcher.drawSpriteTransformed( 150, -44, 0, 1, sbale, 1, Assets.sprUI[7]);
		}
		batcher.endBatch();
		renderEndingAnimation();
	}
}
