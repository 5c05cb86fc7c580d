package com.obvora.drpipe2;

import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.framework.impl.GLScreen;
import java.util.Random;
import graphics.GLText;
import graphics.SpriteBatcher;
import math.Trig;

public class GameScreen extends GLScreen implements View.OnTouchListener
{
	int 	g_iGameMode;

	float g_fSW;
	float g_fModeTime;

	public final Random rand;
	
	public PadManager	g_pad;
	int g_spStageSelectIdx;
	int g_spStarChestIdx;
	int g_spLevelChestIdx;
	int g_spDailyBonusIdx;
	int g_spOnlineIdx;
	int	g_spSettingsIdx;
	int g_spLeaderboardIdx;
	int g_spAchievementIdx;
	int g_spDailyMissionIdx;

	boolean g_bAchieveRewardAlert;
	boolean g_bOnlineFromLevel;
	
	StageGenerator career;
	GameBoard mapOff;

	private StringBuffer strBuffer;

	SpriteBatcher batcher;
	GLText glText;

	// Draws the main menu: the scrolling background and stage path, the stage markers with their stars,
	// the frame, the chests, the menu buttons and the daily bonus and daily mission panels.
	private void renderMainMenu()
	{
		float fPosY;

		float fVel;

		float fScrollY = career.fScroll + career.fDrag;

		ScreenPad pad = g_pad.pads[g_spStageSelectIdx];

		batcher.beginBatch(Assets.texUI);
		
		// draw bkg tile
		for ( int j = 0; j < 250*9; ++j )
		{
			fPosY = -(j-14)*80+pad.y+fScrollY;

			if ( fPosY > 550 ) continue;
			if ( fPosY < -500 ) break;

			for ( int i = 0; i < 10; ++i )
			{
				batcher.drawSprite(((float)i-4.5f)*80,fPosY, Assets.sprUI[16+(i+j)%2]);
			}
		}
		
		// tiles..
		for ( int j = 0; j < 10*150; ++j )
		{
			fPosY = pad.y+fScrollY-j*80;
			if ( fPosY < -320 ) break;

			if ( fPosY > 550 ) continue;
			
			for ( int i = 0; i < 8; ++i )
			{
				Block blk = career.tiles[i][j];
					
				int iType = blk.iBlockType;

				// Type 2 tiles draw nothing, and only type 1 tiles carry a pipe.
				if (iType == 2) continue;

				float fPosX = ((float)i-3.5f)*80;
				
				if (iType == 1) {
					Pipe pp = blk.pipes[0];
					// Fill fraction of this pipe, clamped to 0..1. Each tile holds its stage index
					// and a per-stage length factor, so water at fStageIndex + 1/fStagePipeLength
					// fills it completely.
					float fAmount = (career.fWater-blk.fStageIndex)*blk.fStagePipeLength;
					
					if (fAmount<0.0f) fAmount = 0.0f;
					if (fAmount>1.0f) fAmount = 1.0f;
					
					int	type = pp.iPipeType;
					switch (type)
					{
						case 17:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[4][0][2]);
							// Quarter-turn pipes fill a 90-degree sector. Clockwise flow grows
							// from the 90 end downwards, otherwise from 0 upwards. At fAmount 0.5
							// the sector is 45..90 when clockwise and 0..45 otherwise.
							batcher.drawSectorTopLeft(fPosX,
									  fPosY,
									  (pp.bCW)?90.0f-fAmount*90.0f:0.0f,(pp.bCW)?90.0f:fAmount*90.0f,
												  Assets.sprUIPipes[4][2][2]);
							break;
								
						case 18:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[4][0][3]);
							batcher.drawSectorTopRight(fPosX,
									fPosY,
									(pp.bCW)?90.0f-fAmount*90.0f:0.0f,(pp.bCW)?90.0f:fAmount*90.0f,
												Assets.sprUIPipes[4][2][3]);
							break;
							
						case 19:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[4][0][0]);
							batcher.drawSectorBottomLeft(fPosX,
									fPosY,
									(pp.bCW)?90.0f-fAmount*90.0f:0.0f,(pp.bCW)?90.0f:fAmount*90.0f,
												Assets.sprUIPipes[4][2][0]);
							break;
							
						case 20:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[4][0][1]);
							batcher.drawSectorBottomRight(fPosX,
									fPosY,
									(pp.bCW)?90.0f-fAmount*90.0f:0.0f,(pp.bCW)?90.0f:fAmount*90.0f,
												Assets.sprUIPipes[4][2][1]);
							break;
								
						case 21:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[3][0][0]);

							// Straight pipes crop the filled sprite instead: clockwise reveals
							// 0..fAmount, otherwise (1-fAmount)..1. Case 21 crops along the first
							// axis and case 22 along the second.
							batcher.drawSpriteCropped(fPosX,
									fPosY,
									(pp.bCW)?0.0f:1.0f-fAmount,(pp.bCW)?fAmount:1.0f,
									0.0f,1.0f,
												Assets.sprUIPipes[3][2][0]);
							break;
								
						case 22:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[3][0][1]);
							batcher.drawSpriteCropped(fPosX,
									fPosY,
									0.0f,1.0f,
									(pp.bCW)?0.0f:1.0f-fAmount,(pp.bCW)?fAmount:1.0f,
												Assets.sprUIPipes[3][2][1]);
							break;
					};
					
				}				
			}
		}

		// stage num
		for ( int i = 0; i < 750; ++i )
		{
			fPosY = pad.y+fScrollY-career.stagey[i]*80;
			if ( fPosY < -320 ) break;
			if ( fPosY > 550 ) continue;
			
			float fPosX = pad.x+((float)(career.stagex[i])-3.5f)*80;
			
			// Marker sprite: 21/22 for cleared stages (three stars or fewer), 23 for locked
			// stages. The stage at iUnlocked uses 24 only once the water has passed i-0.1,
			// otherwise 23.
			int iId = (i<career.iUnlocked)?(GameActivity.mSaveGame.stars[i]>2)?21:22:(i>career.iUnlocked)?23:(career.fWater>(float)(i-0.1f))?24:23;

			float s=1.0f;

			if ( career.iSelStage == i ) {
				fPosX+=2;
				fPosY+=3;
			}
			else if (iId==24) s=1.02f+0.02f*Trig.sin(g_fModeTime*360);
			
			batcher.drawSpriteScaled(fPosX,fPosY, s, s, Assets.sprUI[iId]);
			Assets.font.drawText(batcher, Integer.toString(i+1), fPosX, fPosY+28*s, 0.8f*s);
	
			// show stars
			if ( i == mapOff.g_iLevel && career.bStarGained[0])
			{
				// On the level just played, each newly gained star drops in on its own 0.4 s slot
				// (0.5, 0.9, 1.3). Scale falls from 6 at 25 per second and is clamped at 1 after
				// 0.2 s; it is hidden before its slot opens. Each star is drawn normally only
				// after its slot has ended.
				if ( g_fModeTime<0.9f)
				{
					if ( g_fModeTime>0.5f) 
					{
						float fStarScale = 6.0f-(g_fModeTime-0.5f)*25.0f;
						if ( fStarScale < 1.0f ) fStarScale = 1.0f;
						batcher.drawSpriteScaled(fPosX-26, fPosY-10-(fStarScale-1.0f)*10, fStarScale, fStarScale, Assets.sprUI[19]);
					}
				}
				else {
					if (GameActivity.mSaveGame.stars[i]>0) batcher.drawSprite(fPosX-26,fPosY-10, Assets.sprUI[19]);
				}
			}
			else
			{
				if (GameActivity.mSaveGame.stars[i]>0) batcher.drawSprite(fPosX-26,fPosY-10, Assets.sprUI[19]);
			}

			if ( i == mapOff.g_iLevel && career.bStarGained[1])
			{
				if ( g_fModeTime<1.3f) 
				{
					if ( g_fModeTime>0.9f) 
					{	
						float fStarScale = 6.0f-(g_fModeTime-0.9f)*25.0f;
						if ( fStarScale < 1.0f ) fStarScale = 1.0f;
						batcher.drawSpriteScaled(fPosX, fPosY-18-(fStarScale-1.0f)*10, fStarScale, fStarScale, Assets.sprUI[18]);
					}
				}
				else {
					if (GameActivity.mSaveGame.stars[i]>1) batcher.drawSprite(fPosX,fPosY-18,Assets.sprUI[18]);
				}
			}
			else
			{
				if (GameActivity.mSaveGame.stars[i]>1) batcher.drawSprite(fPosX,fPosY-18,Assets.sprUI[18]);
			}

			if ( i == mapOff.g_iLevel && career.bStarGained[2])
			{
				if ( g_fModeTime<1.7f)
				{
					if ( g_fModeTime>1.3f) 
					{	
						float fStarScale = 6.0f-(g_fModeTime-1.3f)*25.0f;
						if ( fStarScale < 1.0f ) fStarScale = 1.0f;
						batcher.drawSpriteScaled( fPosX+26, fPosY-10-(fStarScale-1.0f)*10, fStarScale, fStarScale, Assets.sprUI[20]);
					}
				}
				else {
					if (GameActivity.mSaveGame.stars[i]>2) batcher.drawSprite(fPosX+26,fPosY-10, Assets.sprUI[20]);
				}
			}
			else
			{
				if (GameActivity.mSaveGame.stars[i]>2) batcher.drawSprite(fPosX+26,fPosY-10, Assets.sprUI[20]);
			}
			
			// Past the last stage (index 749) a blinking "Coming Soon!" sits 160 px lower. It is
			// visible for 80% of each second.
			if ( i == 749 )
			{
				fPosY -= 160.0f;

				if ( fPosY > -320.0f )
				{
					float f = g_fModeTime-(int)g_fModeTime;
					if ( f < 0.8f )
					{
						// The batch is flushed before glText draws so the queued sprites stay
						// underneath the text. The final endBatch after the loop flushes whatever
						// was queued since.
						batcher.endBatch();
						glText.drawText(0.0f, fPosY, "Coming Soon!", 0, 54);
					}
				}
			}
		}
		
		batcher.endBatch();
		batcher.beginBatch(Assets.texPipe);

		batcher.drawSpriteScaled(-351,-274,13,13, Assets.sprBlack);
		batcher.drawSpriteScaled(351,-274,13,13, Assets.sprBlack);

		batcher.drawSpriteScaled(-351,514,13,13, Assets.sprBlack);
		batcher.drawSpriteScaled(351,514,13,13, Assets.sprBlack);

		batcher.drawSpriteRotated(-670, 54,800,1,0,90,Assets.sprDashboard[5]);
		batcher.drawSpriteRotated(670, 54,800,1,0,270,Assets.sprDashboard[5]);
		
		batcher.drawSpriteScaled(0, -581, g_fSW, 1, Assets.sprDashboard[5]);
		batcher.drawSpriteScaled(0, -921, g_fSW, 200, Assets.sprDashboard[7]);
		batcher.drawSpriteScaled(0, 833, g_fSW, 1, Assets.sprDashboard[5]);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.texUI);
		batcher.drawSpriteScaled(0,-274,340, 1,Assets.sprUI[29]);
		batcher.drawSpriteScaled(0,514,340, 1,Assets.sprUI[29]);
		
		batcher.drawSpriteScaled( -340-11,120,1,382, Assets.sprUI[30]);
		batcher.drawSpriteScaled( 340+11,120,1,382, Assets.sprUI[30]);

		batcher.drawSprite(-351,-274, Assets.sprUI[31]);
		batcher.drawSpriteScaled(351,-274, -1,1, Assets.sprUI[31]);

		batcher.drawSprite(-351,514, Assets.sprUI[32]);
		batcher.drawSpriteScaled(351,514, -1,1, Assets.sprUI[32]);
		
		// level chest
		pad = g_pad.pads[g_spLevelChestIdx];
		
		// shake the chest now and then while it can be claimed
		if ( g_iGameMode == 1 && career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel+1)*10 )
		{
			fPosY = (g_fModeTime*0.25f)-(int)(g_fModeTime*0.25f);
			if ( fPosY > 0.88f )
			{
				if ( fPosY < 0.97f )
				{
					pad.rx = pad.x + rand.nextFloat()*6.0f - 3.0f;
					pad.ry = pad.y + rand.nextFloat()*8.0f - 7.0f;
				}
				else {
					pad.rx = pad.x;
					pad.ry = pad.y;
				}
			}
		}

		batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[34]);

		// level chest
		if ( g_iGameMode == 1 && career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel+1)*10 &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);
		
		pad = g_pad.pads[g_spStarChestIdx];
		
		int iChestStar = GameActivity.mSaveGame.iChestStar;

		// leave out the stars that are still flying toward the chest
		if ( g_iGameMode == 1 )
		{
			if ( g_fModeTime < 3.1f && career.bStarGained[2] ) iChestStar--;
			if ( g_fModeTime < 2.8f && career.bStarGained[1] ) iChestStar--;
			if ( g_fModeTime < 2.5f && career.bStarGained[0] ) iChestStar--;
		}
		if ( iChestStar > 20 ) iChestStar = 20;

		if ( g_iGameMode == 1 && ( career.bStarGained[0] ||
				career.bStarGained[1] || career.bStarGained[2] ) )
		{
			// The star chest jolts while the stars hit it (2.45..2.65 s) and is reset at
			// 2.65..2.85 s. The jolt adds to rx/ry each frame, so it drifts until the reset.
			if (g_fModeTime > 1.2f+1.25f && g_fModeTime < 1.2f+1.65f )
			{
				
				if (g_fModeTime < 1.2f+1.45f )
				{
					pad.rx += rand.nextFloat()*10.0f - 5.0f;
					pad.ry += rand.nextFloat()*10.0f - 5.0f;
				}
				else {
					pad.rx = pad.x;
					pad.ry = pad.y;
				}
			}
		}

		if ( g_iGameMode == 1 && iChestStar >= 20 )
		{
			fPosY = (g_fModeTime*0.25f)-(int)(g_fModeTime*0.25f);
			if ( fPosY > 0.88f )
			{
				if ( fPosY < 0.97f )
				{
					pad.rx = pad.x + rand.nextFloat()*6.0f - 3.0f;
					pad.ry = pad.y + rand.nextFloat()*8.0f - 7.0f;
				}
				else {
					pad.rx = pad.x;
					pad.ry = pad.y;
				}
			}
		}

		batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[33]);
		batcher.drawSprite(pad.rx+70,pad.ry+22, Assets.sprUI[41]);
		batcher.drawSpriteFill(pad.rx+70,pad.ry+22,1,1,0.05f*iChestStar,Assets.sprUI[40]);
		batcher.drawSprite(pad.rx-2,pad.ry+22, Assets.sprUI[39]);

		if ( g_iGameMode == 1 && iChestStar >= 20 &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f)
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);
		
		pad = g_pad.pads[g_spLeaderboardIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[26]);
		
		pad = g_pad.pads[g_spAchievementIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[27]);

		if ( g_iGameMode == 1 && g_bAchieveRewardAlert &&
			( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-37,pad.ry-40,0.75f,0.75f,Assets.sprUI[51]);
		
		pad = g_pad.pads[g_spSettingsIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[28]);
		
		pad = g_pad.pads[g_spOnlineIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[25]);
		
		batcher.endBatch();
		
		pad = g_pad.pads[g_spOnlineIdx];
		if (g_bOnlineFromLevel)
		{
			glText.drawTextFitted( pad.rx, pad.ry-12.0f, glGame.getString(R.string.OnlineMatch), 0, 42, 150.0f);
			glText.drawTextFitted( pad.rx, pad.ry+24.0f, glGame.getString(R.string.FromLevel50), 0, 24, 150.0f);
		}
		else {
			glText.drawTextFitted( pad.rx, pad.ry, glGame.getString(R.string.OnlineMatch), 0, 42, 150.0f);
		}

		pad = g_pad.pads[g_spLevelChestIdx];
		glText.drawTextFitted( pad.rx+56, pad.ry-22, glGame.getString(R.string.LevelChest), 0, 30, 92.0f);

		if ( career.iUnlocked < (GameActivity.mSaveGame.iChestLevel+1)*10 )
			glText.drawTextFitted( pad.rx+56, pad.ry+22, glGame.getString(R.string.CompleteLV1)+(GameActivity.mSaveGame.iChestLevel+1)*10+glGame.getString(R.string.CompleteLV2), 0, 30, 92.0f);
		else glText.drawTextFitted( pad.rx+56, pad.ry+22, glGame.getString(R.string.Claim), 0, 30, 92.0f);
		
		pad = g_pad.pads[g_spStarChestIdx];
		glText.drawTextFitted( pad.rx+70, pad.ry+22, "" + iChestStar + "/20", 0, 24, 92.0f);
		glText.drawTextFitted( pad.rx+56, pad.ry-22, glGame.getString(R.string.StarChest), 0, 30, 92.0f);

				
		pad = g_pad.pads[g_spDailyBonusIdx];

		// Seconds until the next daily bonus, clamped to 0..86400 (one day), which also bounds a
		// clock that has jumped backwards.
		int iRemainSec = (int)((GameActivity.mSaveGame.lLastDailyBonusTime+86400 - GameActivity.mSaveGame.lCurTime ));
		if ( iRemainSec < 0 ) iRemainSec = 0;
		if ( iRemainSec > 86400 ) iRemainSec = 86400;

		if ( iRemainSec < 1 && g_iGameMode == 1 )
		{
			fPosY = (g_fModeTime*0.25f)-(int)(g_fModeTime*0.25f);
			if ( fPosY > 0.88f )
			{
				if ( fPosY < 0.97f )
				{
					pad.rx = pad.x + rand.nextFloat()*6.0f - 3.0f;
					pad.ry = pad.y + rand.nextFloat()*8.0f - 7.0f;
				}
				else {
					pad.rx = pad.x;
					pad.ry = pad.y;
				}
			}
		}

		batcher.beginBatch(Assets.texUI);
		batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[36]);

		if ( iRemainSec < 1 && g_iGameMode == 1 &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);

		batcher.endBatch();

		glText.drawTextFitted( pad.rx+56, pad.ry-22, glGame.getString(R.string.DailyBonus), 0, 30, 92.0f);

		if ( iRemainSec > 0 )
		{
			// Adding 30 rounds to the nearest minute. The variable named iHour actually holds
			// minutes, with a minimum of 1. Example: 3725 s -> 3755/60 = 62 -> shown as 1 h 2 min.
			iRemainSec += 30;

			int iHour = (int)(iRemainSec/60);
			if ( iHour < 1 ) iHour = 1;

			strBuffer.setLength(0);
			
			if (iHour < 60)
			{
				strBuffer.append(iHour );
				strBuffer.append(" ");
				strBuffer.append(glGame.getString( (iHour < 2)?R.string.MinuteLeft:R.string.MinutesLeft ));
			}
			else {
				strBuffer.append(iHour/60);
				strBuffer.append(glGame.getString(R.string.H));
				strBuffer.append(" ");
				strBuffer.append(iHour%60);
				strBuffer.append(glGame.getString(R.string.MLeft));
			}

			glText.drawTextFitted( pad.rx+56, pad.ry+22, strBuffer.toString(), 0, 30, 92.0f);


			glGraphics.getGL().glColor4f(1,1,1,1);

		}
		else {
			glText.drawTextFitted( pad.rx+56, pad.ry+22, glGame.getString(R.string.Claim), 0, 30, 92.0f);
		}

		pad = g_pad.pads[g_spDailyMissionIdx];
		int a = GameActivity.mSaveGame.iAssignDone;
		int b = GameActivity.mSaveGame.iAssignToDo;

		// Progress is capped so the bar and the "a/b" text never exceed full. A zero target gives
		// an empty bar instead of dividing by zero.
		if ( a > b ) a = b;

		if ( !GameActivity.mSaveGame.bAssignReceived && g_iGameMode == 1 && GameActivity.mSaveGame.iAssignDone >= GameActivity.mSaveGame.iAssignToDo )
		{
			fPosY = (g_fModeTime*0.25f)-(int)(g_fModeTime*0.25f);
			if ( fPosY > 0.88f )
			{
				if ( fPosY < 0.97f )
				{
					pad.rx = pad.x + rand.nextFloat()*6.0f - 3.0f;
					pad.ry = pad.y + rand.nextFloat()*8.0f - 7.0f;
				}
				else {
					pad.rx = pad.x;
					pad.ry = pad.y;
				}
			}
		}

		batcher.beginBatch(Assets.texUI);
		batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[35]);

		if ( !GameActivity.mSaveGame.bAssignReceived && g_iGameMode == 1 && GameActivity.mSaveGame.iAssignDone >= GameActivity.mSaveGame.iAssignToDo &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);

		if ( !GameActivity.mSaveGame.bAssignReceived )
		{
			batcher.drawSprite(pad.rx+70,pad.ry+22, Assets.sprUI[41]);
			batcher.drawSpriteFill(pad.rx+70,pad.ry+22,1,1,
					(a>=1 && GameActivity.mSaveGame.iAssignToDo != 0)?(float)a*1.0f/(float)GameActivity.mSaveGame.iAssignToDo:0.0f,Assets.sprUI[40]);
			batcher.drawSprite(pad.rx-2,pad.ry+22, Assets.sprAssigns[GameActivity.mSaveGame.iAssignType]);
		}

		batcher.endBatch();

		if ( !GameActivity.mSaveGame.bAssignReceived )
		{
			glText.drawTextFitted( pad.rx+70, pad.ry+22, "" + a + "/" + GameActivity.mSaveGame.iAssignToDo, 0, 24, 92.0f);
		}

		glText.drawTextFitted( pad.rx+56, pad.ry-22, glGame.getString(R.string.DailyMission), 0, 30, 92.0f);

		if ( GameActivity.mSaveGame.bAssignReceived )
		{
			// Same rounding as the daily bonus. Here the singular form is chosen from the seconds,
			// under 120 s, rather than from the rounded minute count.
			int iAssignRemainSec = (int)((GameActivity.mSaveGame.lAssignGenTime+86400 - GameActivity.mSaveGame.lCurTime ));
			if ( iAssignRemainSec < 0 ) iAssignRemainSec = 0;
			if ( iAssignRemainSec > 86400 ) iAssignRemainSec = 86400;

			int iHour = (int)((iAssignRemainSec+30)/60);
			if ( iHour < 1 ) iHour = 1;

			strBuffer.setLength(0);
			
			if (iHour < 60)
			{
				strBuffer.append(iHour );
				strBuffer.append(" ");
				strBuffer.append(glGame.getString( (iAssignRemainSec < 120)?R.string.MinuteLeft:R.string.MinutesLeft ));
			}
			else {
				strBuffer.append(iHour/60);
				strBuffer.append(glGame.getString(R.string.H));
				strBuffer.append(" ");
				strBuffer.append(iHour%60);
				strBuffer.append(glGame.getString(R.string.MLeft));
			}

			glText.drawTextFitted( pad.rx+56, pad.ry+22, strBuffer.toString(), 0, 30, 92.0f);
		}

		// gained stars fly from the stage marker to the star chest
		if ( g_iGameMode == 1 && g_fModeTime > 1.2f+0.5f && g_fModeTime < 1.2f+1.25f)
		{
			if ( career.bStarGained[0] || career.bStarGained[1] || career.bStarGained[2] )
			{
				batcher.beginBatch(Assets.texUI);
				
				float r;
				
				fVel = (g_fModeTime-(1.2f+0.55f))*(g_fModeTime-(1.2f+0.55f))*2.0f;
				r = 1.0f-fVel;
				
				ScreenPad padStage = g_pad.pads[g_spStageSelectIdx];
				ScreenPad padChest = g_pad.pads[g_spStarChestIdx];
				
				float fX = ((float)((career.stagex[mapOff.g_iLevel]-3)*80)+padStage.x)*r+(padChest.x-12.0f)*fVel;
				float fY = r*(-career.stagey[mapOff.g_iLevel]*80+padStage.y+fScrollY-52.0f)+(padChest.y+22.0f)*fVel;
				
				if ( career.bStarGained[0] )
				{
					batcher.drawSprite(fX-40.0f, fY, Assets.sprUI[39]);
				}
				if ( career.bStarGained[1] )
				{
					batcher.drawSprite(fX, fY, Assets.sprUI[39]);
				}
				if ( career.bStarGained[2] )
				{
					batcher.drawSprite(fX+40.0f, fY, Assets.sprUI[39]);
				}
				
				batcher.endBatch();
			}
		}
	}

}
