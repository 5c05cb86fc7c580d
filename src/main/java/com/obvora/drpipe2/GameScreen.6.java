package com.obvora.drpipe2;

import android.view.View;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.framework.impl.GLScreen;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.RankEntry;
import gl.SpriteBatcher;
import gl.GLText;
import math.Trig;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener
{
	/////////////////////////////////////////////////////////////////////
	// gift
	int		g_iGiftType;					// 0	: rotate
											// 1	: skip
											// 2	: gold
											// 3	: coupon
											// 4	: heart
											// 5	: infinite heart (minutes)
											// 6	: infinite rotate (minutes)
											// 7	: infinite skip (minutes)
	int		g_iGiftAmount;					// count for types 0-4, minutes for types 5-7

	////////////////////////////////////////////////////////////////////////////
	// gold
	int		g_iRenderGold;
	float	g_fAppTime;
	public PadManager g_pad;
	
	private void renderGiftBoxResult()
	{
		GL10 gl = glGraphics.getGL();
		
		// draw background
		batcher.beginBatch(Assets.texPipe);
		batcher.drawScaled(0f,0f,g_fSW,g_fSH,Assets.sprDashboard[6]);
		batcher.endBatch();
		
		// Dim overlay fades in at 0.6 per second and stops at 0.9 alpha; colour is premultiplied,
		// so all four channels use the same value.
		float fPopupA = g_fModeTime*0.6f;
		if(fPopupA > 0.9f)
			fPopupA = 0.9f;
		
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.beginBatch(Assets.texUI);
		batcher.drawScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		// Reset tint so later sprites are not darkened.
		gl.glColor4f(1f,1f,1f,1f);
		
		// Wobble whose amplitude 0.06*(3 - t) shrinks as mode time grows; the box only draws this
		// way while t < 2.4, so the factor stays positive there.
		float fScale = 1f + 0.06f*(3f - g_fModeTime)*Trig.sin(g_fModeTime*g_fModeTime*600f + g_fModeTime*800f);
		
		batcher.beginBatch(Assets.texUI);
		// Before 2.4 s only the shaking gift box shows; after that the result window and reward
		// appear.
		if(g_fModeTime < 2.4f)
		{
			batcher.drawScaled(0,0,0.8f*fScale,0.8f*fScale,Assets.sprUI[50]);
			batcher.endBatch();
		}
		else
		{
			batcher.drawScaled(0,-24,480f*0.5f,200f*0.5f,Assets.sprWindow[3]);
			
			batcher.drawScaled(-270f,-24,1f,200f*0.5f,Assets.sprWindow[2]);
			batcher.drawScaled(270f,-24,-1f,200f*0.5f,Assets.sprWindow[2]);
			
			batcher.drawScaled(0f,-180f,480f*0.5f,-1f,Assets.sprWindow[5]);
			batcher.drawScaled(-270f,-180f,1f,-1f,Assets.sprWindow[4]);
			batcher.drawScaled(270f,-180f,-1f,-1f,Assets.sprWindow[4]);
			
			batcher.drawScaled(0f,116f,480f*0.5f,1f,Assets.sprWindow[7]);
			batcher.draw(-270f,116f,Assets.sprWindow[6]);
			batcher.drawScaled(270f,116f,-1f,1f,Assets.sprWindow[6]);
			
			ScreenPad pad = g_pad.pads[g_spContinueIdx];
			if(pad.isActive)
				batcher.draw(pad.rx,pad.ry,Assets.sprUI[49]);
			
			batcher.endBatch();
			
			// Types 0, 1, 6 and 7 switch the batch to the pipe texture; the other types keep
			// drawing into the UI batch begun above, whose endBatch was already called in this
			// branch, so they rely on the batcher accepting draws after it.
			switch(g_iGiftType)
			{
			case 0:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawScaled(0,-95f,1.25f,1.25f,Assets.sprRotate);
				break;
			case 1:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawScaled(0,-95f,1.25f,1.25f,Assets.sprSkip);
				break;
			case 2:
				batcher.drawScaled(0,-95f,2f,2f,Assets.sprGold);
				break;
			case 3:
				batcher.drawScaled(0,-95f,2f,2f,Assets.sprCouponPlayOn);
				break;
			case 4:
				batcher.drawScaled(0,-95f,2f,2f,Assets.sprHeart);
				break;
			case 5:
				batcher.drawScaled(0,-95f,2f,2f,Assets.sprHeart);
				batcher.drawScaled(0,-95f,2f,2f,Assets.sprInfinite);
				break;
			case 6:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawScaled(0,-95f,1.25f,1.25f,Assets.sprRotate);
				batcher.drawScaled(42,-53,1.25f,1.25f,Assets.sprInfinite);
				break;
			case 7:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawScaled(0,-95f,1.25f,1.25f,Assets.sprSkip);
				batcher.drawScaled(42,-53,1.25f,1.25f,Assets.sprInfinite);
				break;
			}
			
			// Counted gifts (types 0-4) show "*amount"; timed gifts (5-7) instead show minutes
			// text below, drawn after the batch ends since glText renders separately.
			if(g_iGiftType < 5)
				Assets.font.drawText(batcher,"*" + g_iGiftAmount,0,25f,1f);
			batcher.endBatch();
			
			if(g_iGiftType > 4)
				glText.drawTextFit(0,25f,g_iGiftAmount + " " + glGame.getString(R.string.Minutes),0,40,100f);
			
			if(pad.isActive)
				glText.drawTextFit(pad.rx,pad.ry,glGame.getString(R.string.Continue),0,48,140f);
		}
	}
	
	private void renderGold()
	{
		int iC = GameActivity.mSaveGame.gold();
		// Steps the displayed gold toward the saved value, larger steps when further away, so a
		// change animates over several frames. Each branch only fires while the gap exceeds its
		// threshold, so the step never overshoots: e.g. a gap of 30 steps by 2, a gap of 20 or
		// less by 1.
		if(g_iRenderGold < iC - 1000)		g_iRenderGold += 100;
		else if(g_iRenderGold < iC - 500)	g_iRenderGold += 50;
		else if(g_iRenderGold < iC - 200)	g_iRenderGold += 20;
		else if(g_iRenderGold < iC - 100)	g_iRenderGold += 10;
		else if(g_iRenderGold < iC - 50)	g_iRenderGold += 5;
		else if(g_iRenderGold < iC - 20)	g_iRenderGold += 2;
		else if(g_iRenderGold < iC)			g_iRenderGold += 1;
		else if(g_iRenderGold > iC + 1000)	g_iRenderGold -= 100;
		else if(g_iRenderGold > iC + 500)	g_iRenderGold -= 50;
		else if(g_iRenderGold > iC + 200)	g_iRenderGold -= 20;
		else if(g_iRenderGold > iC + 100)	g_iRenderGold -= 10;
		else if(g_iRenderGold > iC + 50)	g_iRenderGold -= 5;
		else if(g_iRenderGold > iC + 20)	g_iRenderGold -= 2;
		else if(g_iRenderGold > iC)			g_iRenderGold -= 1;
		
		float fScale = 1.0f + 0.01f*(1.0f + Trig.sin(g_fAppTime*360.0f));
		
		batcher.beginBatch(Assets.texUI);
		ScreenPad pad = g_pad.pads[g_spPlusHeartIdx];
		batcher.draw(pad.x + 16f,pad.y,Assets.sprGoldBack);
		batcher.drawScaled(pad.x - 90f,pad.y,fScale,fScale,Assets.sprHeart);
		if(GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)
			batcher.draw(pad.x - 90f,pad.y,Assets.sprInfinite);
		batcher.draw(pad.rx + 100f,pad.ry,Assets.sprPlus);
		pad = g_pad.pads[g_spPlusGoldIdx];
		batcher.draw(pad.x + 16f,pad.y,Assets.sprGoldBack);
		batcher.draw(pad.x - 90f,pad.y,Assets.sprGold);
		batcher.draw(pad.rx + 100f,pad.ry,Assets.sprPlus);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.texPipe);
		pad = g_pad.pads[g_spPlusGoldIdx];
		Assets.font.drawTextRight(batcher,Integer.toString(g_iRenderGold),pad.x + 66f,pad.y,0.7f);
		pad = g_pad.pads[g_spPlusHeartIdx];
		int iHeart = GameActivity.mSaveGame.heart();
		if(GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)
		{
			// Remaining infinite-heart time is clamped to 0..6000 before splitting, so the minutes
			// part is at most 100 and iM1 stays a single digit only up to 99; 6000 gives "100:00"
			// drawn as digits 10,0,0,0.
			int iTemp = (int)(GameActivity.mSaveGame.lTimeHeartInfinite - GameActivity.mSaveGame.lCurTime);
			if(iTemp > 6000)
				iTemp = 6000;
			if(iTemp < 0)
				iTemp = 0;
			iTemp /= 60; // minute
			int iM1 = iTemp/10; int iM2 = iTemp%10;
			// Recomputed because iTemp now holds minutes; seconds need the raw clamped difference
			// again.
			iTemp = (int)(GameActivity.mSaveGame.lTimeHeartInfinite - GameActivity.mSaveGame.lCurTime);
			if(iTemp > 6000)
				iTemp = 6000;
			if(iTemp < 0)
				iTemp = 0;
			iTemp %= 60; // second
			int iS1 = iTemp/10; int iS2 = iTemp%10;
			
			Assets.font.drawText(batcher,Integer.toString(iM1),pad.x-26,pad.y,0.7f);
			Assets.font.drawText(batcher,Integer.toString(iM2),pad.x-7,pad.y,0.7f);
			Assets.font.drawText(batcher,":",pad.x+11,pad.y,0.6f);
			Assets.font.drawText(batcher,Integer.toString(iS1),pad.x+29,pad.y,0.7f);
			Assets.font.drawText(batcher,Integer.toString(iS2),pad.x+48,pad.y,0.7f);
			batcher.endBatch();
		}
		else
		{
			Assets.font.drawText(batcher,Integer.toString(iHeart),pad.x-90,pad.y,0.8f);
			
			if(iHeart < 5)
			{
				// Refill countdown assumes a 30-minute cycle: lastRefill + 1800 - now. Example:
				// refilled 700 s ago gives 1100 s, shown as 18:20. Clamped to 0..1800 so a clock
				// jump never shows negative or over 30:00.
				int iTemp = (int)(GameActivity.mSaveGame.lLastRefillTime - GameActivity.mSaveGame.lCurTime + 30*60);
				if(iTemp > 30*60)
					iTemp = 30*60;
				if(iTemp < 0)
					iTemp = 0;
				iTemp /= 60; // minute
				int iM1 = iTemp/10; int iM2 = iTemp%10;
				
				// Recomputed from the same fields rather than reused, because iTemp was already
				// divided into minutes above.
				iTemp = (int)(GameActivity.mSaveGame.lLastRefillTime - GameActivity.mSaveGame.lCurTime + 30*60);
				if(iTemp > 30*60)
					iTemp = 30*60;
				if(iTemp < 0)
					iTemp = 0;
				iTemp %= 60; // second
				int iS1 = iTemp/10; int iS2 = iTemp%10;
				Assets.font.drawText(batcher,Integer.toString(iM1),pad.x-26,pad.y,0.7f);
				Assets.font.drawText(batcher,Integer.toString(iM2),pad.x-7,pad.y,0.7f);
				Assets.font.drawText(batcher,":",pad.x+11,pad.y,0.7f);
				Assets.font.drawText(batcher,Integer.toString(iS1),pad.x+29,pad.y,0.7f);
				Assets.font.drawText(batcher,Integer.toString(iS2),pad.x+48,pad.y,0.7f);
			}
			batcher.endBatch();
			
			if(iHeart > 4)
				glText.drawTextFit(pad.x+11,pad.y,glGame.getString(R.string.Full),0,27,45f);
		}
	}
	
	private void renderItemShop()
	{
		GL10 gl = glGraphics.getGL();
		
		// draw background popup
		float fPopupA = g_iLastGameMode == 13?0.85f:(itemShop.fAliveTime*5f);
		
		if(fPopupA > 0.85)
			fPopupA = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.drawScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f,1f,1f,1f);
		
		// Window sprites are drawn into the UI batch still open from the overlay block's
		// beginBatch; endBatch was called, so this again depends on the batcher allowing draws
		// after it.
		batcher.drawScaled(0f,54f,270f,200f,Assets.sprWindow[3]);
		
		batcher.drawScaled(-300f,54f,1f,200f,Assets.sprWindow[2]);
		batcher.drawScaled(300f,54f,-1f,200f,Assets.sprWindow[2]);
		
		batcher.drawScaled(0f,-200f,270f,1f,Assets.sprWindow[1]);
		batcher.draw(-300f,-200f,Assets.sprWindow[0]);
		batcher.drawScaled(300f,-200f,-1f,1f,Assets.sprWindow[0]);

		batcher.drawScaled(0f,254f,270f,1f,Assets.sprWindow[7]);
		batcher.draw(-300f,254f,Assets.sprWindow[6]);
		batcher.drawScaled(300f,254f,-1f,1f,Assets.sprWindow[6]);
		
		ScreenPad pad = g_pad.pads[g_spCloseIdx];
		batcher.draw(pad.rx,pad.ry,Assets.sprUI[4]);
		
		pad = g_pad.pads[g_spPlayIdx];
		batcher.draw(pad.rx,pad.ry,Assets.sprUI[5]);
		batcher.drawScaled(pad.rx - 58f,pad.ry,0.8f,0.8f,Assets.sprGold);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.texPipe);

		batcher.drawScaled(0f,0f,1.25f,1.25f,itemShop.bItemModeRotate?Assets.sprRotate:Assets.sprSkip);
		Assets.font.drawText(batcher,"100",pad.rx + 28f,pad.ry,1f);
		
		Assets.font.drawText(batcher,"*" + 30,0,120f,1f);
		
		batcher.endBatch();
		
		glText.drawTextFit(0f,g_pad.pads[g_spCloseIdx].y,itemShop.bItemModeRotate?glGame.getString(R.string.RotatePipe):glGame.getString(R.string.SkipPipe),0,54,220f);

		// The not-enough-gold message shows only while the panel's alive time is below its alert
		// time.
		if(itemShop.fAliveTime < itemShop.fAlertTime)
			glText.drawText(0f,400f,glGame.getString(R.string.NotEnoughGold),0,48);
		
		// renderGold
		renderGold();
	}
	
	private void renderLeaderboard()
	{
		GL10 gl = glGraphics.getGL();
		
		// Drag offset is added so rows follow the finger before the scroll is committed.
		float fScroll = tabLeaderboard.fScroll + tabLeaderboard.fDrag;
		
		// draw background popup
		float fPopupA = g_fModeTime*5f;
		
		if(fPopupA > 0.85)
			fPopupA = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.drawScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f,1f,1f,1f);
		
		batcher.drawScaled(0f,55f,270f,420f,Assets.sprWindow[3]);
		
		batcher.drawScaled(-300f,55f,1f,420f,Assets.sprWindow[2]);
		batcher.drawScaled(300f,55f,-1f,420f,Assets.sprWindow[2]);
		
		batcher.drawScaled(0f,-432f,270f,1f,Assets.sprWindow[1]);
		batcher.draw(-300f,-432f,Assets.sprWindow[0]);
		batcher.drawScaled(300f,-432f,-1f,1f,Assets.sprWindow[0]);

		batcher.drawScaled(0f,442f,270f,1f,Assets.sprWindow[5]);
		batcher.draw(-300f,442f,Assets.sprWindow[4]);
		batcher.drawScaled(300f,442f,-1f,1f,Assets.sprWindow[4]);
		
		batcher.endBatch();
		
		for(int i = 0 ; i < tabLeaderboard.maxindex ; i++)
		{
			// Rows are 50 units apart; rows above -420 are skipped and the loop stops once past
			// 480, since later rows are further down.
			float fY = i*50 - fScroll - 360f;
			
			// skip rows outside the visible area
			if(fY < -420f)
				continue;
			if(fY > 480f)
				break;

			RankEntry tempRank = Assets.gpLeaderboards[i];
			batcher.beginBatch(Assets.texUI);
			// Even rows get a faint stripe; the batch ends there, so the text batch after it
			// continues without a fresh beginBatch on even rows.
			if(i%2 == 0)
			{
				gl.glColor4f(0.2f,0.2f,0.2f,0.2f);
				batcher.drawScaled(0f,fY,280f,25f,Assets.sprBlack);
				batcher.endBatch();
				gl.glColor4f(1f,1f,1f,1f);
			}

			Assets.font.drawText(batcher,Integer.toString(i+1),-250f,fY,0.75f);
			// Score packs two values: score/100000 is the main number, score/10 % 10000 the
			// bracketed one. Example: 1234567 shows 12 and (3456).
			Assets.font.drawTextRight(batcher,"(" + tempRank.score/10%10000 + ")",270f,fY,0.75f);
			Assets.font.drawTextRight(batcher,Integer.toString(tempRank.score/100000),162f,fY,0.75f);
			
			batcher.endBatch();
			batcher.beginBatch(Assets.world);
			
			// Country indexes the flag sprite array directly, so it must be a valid index.
			batcher.draw(-194f,fY,Assets.g_sprWorld[tempRank.country]);

			batcher.endBatch();
			glText.drawTextFit(-160f,fY,tempRank.name,1,30,128f);
		}

		// Top and bottom frame edges are drawn after the rows so they cover rows scrolled past the
		// window border.
		batcher.beginBatch(Assets.texUI);
		batcher.drawScaled(0f,-452f,270f,1f,Assets.sprWindow[9]);
		batcher.draw(-300f,-452f,Assets.sprWindow[8]);
		batcher.drawScaled(300f,-452f,-1f,1f,Assets.sprWindow[8]);

		batcher.drawScaled(0f,477f,270f,1f,Assets.sprWindow[11]);
		batcher.draw(-300f,477f,Assets.sprWindow[10]);
		batcher.drawScaled(300f,477f,-1f,1f,Assets.sprWindow[10]);
		
		ScreenPad pad = g_pad.pads[g_spCloseUpIdx];
		batcher.draw(pad.rx,pad.ry,Assets.sprUI[4]);
		batcher.endBatch();
		
		glText.drawTextFit(0f,g_pad.pads[g_spCloseUpIdx].y,glGame.getString(R.string.DrPipe),0,54,220f);
	}
	
	private void renderLoading()
	{
		batcher.beginBatch(Assets.texLogo);
		// One unit larger than the half-extents so the white backdrop leaves no edge gap.
		batcher.drawScaled(0,0,g_fCW+1f,g_fCH+1f,Assets.sprLoadingWhite);

		batcher.drawScaled(0,0,1.2f,1.2f,Assets.sprSUD);

		batcher.drawScaled(237-g_fCW,g_fCH-58f,1.6f,1.6f,Assets.sprAppIcons[0]);
		// Icon index is offset by one; entry 0 is the large icon drawn above.
		batcher.drawScaled(58-g_fCW,g_fCH-58f,1.2f,1.2f,Assets.sprAppIcons[g_iCurApps + 1]);
		batcher.endBatch();
		
		// Black tint for the loading text, reset to white afterward so later drawing is not
		// darkened.
		glGraphics.getGL().glColor4f(0.0f,0.0f,0.0f,1.0f);

		glText.drawText(109f-g_fCW,g_fCH-83f,"Maple Brick Studio",1,28);
		glText.drawText(109f-g_fCW,g_fCH-38f,g_strCurApps,1,35);
		glGraphics.getGL().glColor4f(1.0f,1.0f,1.0f,1.0f);
	}
	
	////////////////////////////////////////////////////////////////////////////////
	// directly used
	float	g_fSW;
	float	g_fSH;
	float	g_fCW;
	float	g_fCH;
	
	float	g_fModeTime;		// passed time after the mode is set
	int		g_iLastGameMode;
	
	////////////////////////////////////////////////////////////////////////////
	// TimedPanel
	TimedPanel itemShop;
	
	////////////////////////////////////////////////////////////////////////////
	// buttons
	int		g_spPlayIdx;
	int		g_spCloseIdx;
	int		g_spContinueIdx;
	int		g_spCloseUpIdx;
	int		g_spPlusHeartIdx;
	int		g_spPlusGoldIdx;
	
	// other objects
	SpriteBatcher	batcher;
	ScrollState		tabLeaderboard;

	GLText glText;
	
	String 	g_strCurApps;
	int		g_iCurApps;
}
