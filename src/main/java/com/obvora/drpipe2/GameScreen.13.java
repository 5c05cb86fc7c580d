package com.obvora.drpipe2;

import android.util.Pair;
import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenEffect;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.impl.GLScreen;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class GameScreen extends GLScreen implements View.OnTouchListener 
{
	float 		g_fModeTime;
	
	ArrayList<Pair<Integer, String>> sudAppList;

	boolean		g_bPressedOnSuccess;
	boolean		g_bVideoAvailable;
	boolean		g_bWantToCheckVideoAvailable;
	
	int			g_iGameMode;
	int			g_iLastGameMode;
	private ScreenEffect[] effects;
	private ScreenEffect[] effectsGoal;

	GameBoard 	map;
	GameBoard 	mapOff;
	TimedPanel 	itemShop;
	
	// pad indices
	int g_spTile;
	int g_spFFIdx;
	int g_spGrabIdx;
	int g_spPlayIdx;
	int g_spRotateIdx;
	int g_spSkipIdx;
	int g_spCloseIdx;
	int g_spMenuIdx;
	int g_spResumeIdx;
	int g_spStageSelectIdx;
	int g_spTempMapLeftIdx;
	int g_spTempMapRightIdx;

	public float[] g_fExitShift;
	int g_spExitYesIdx;
	int g_spExitNoIdx;
	int g_spDailyBonusIdx;
	int g_spDailyMissionIdx;
	int g_spStarChestIdx;
	int g_spPauseMusicIdx;
	int g_spPauseSoundIdx;
	int g_spPauseRetryIdx;
	int g_spPauseMainMenuIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spSettingsIdx;
	
	int g_spLeaderboardIdx;
	int g_spAchievementIdx;
	int g_spCloseUpIdx;
	int g_spPlusHeartIdx;
	int g_spPlusGoldIdx;
	int g_spOnlineIdx;
	int g_spStoreGold4Idx;
	int g_spCancelSearchIdx;
	int g_spLevelChestIdx;
	int g_spAppListIdx;

	int g_spLeaderboardScrollIdx;
	int g_spFullScreenIdx;
	int g_spPrivacyIdx;
	
	int g_iCurApps;
	String g_strCurApps;
	float 		g_fRenderRating;
	float 		g_fContinueWater;
	boolean		g_bAutoMatching;
	
	StageGenerator career;
	ScrollState tabLeaderboard;
	float dt;
	public PadManager 	g_pad;
	public final Random rand;
	
	// advances effect timers and switches off expired effects
	private void updateEffects()
	{
		// The loop bound assumes effects holds at least 20 entries.
		for (int i = 0; i < 20; i++)
		{
			if (!effects[i].m_bOn)
				continue;
			
			// An effect's lifetime depends on its type: 0 lasts 0.2 s, 1 lasts 0.8 s, 2 lasts 0.25
			// s, and 3 lasts 0.5 s. Other types never expire here.
			effects[i].m_fAliveTime += dt;
			
			switch(effects[i].iType){
			case 0:		
				if (effects[i].m_fAliveTime > 0.2f){
					effects[i].m_bOn = false;
				}
				break;
			case 1:
				if (effects[i].m_fAliveTime > 0.8f){
					effects[i].m_bOn = false;
				}				
				break;
			case 2:
				if (effects[i].m_fAliveTime > 0.25f){
					effects[i].m_bOn = false;
				}
				break;
			case 3:
				if (effects[i].m_fAliveTime > 0.5f){
					effects[i].m_bOn = false;
				}
				break;
			}
		}
		// The loop bound assumes effectsGoal holds at least 6 entries.
		for (int i = 0; i < 6; i++)
		{
			if (!effectsGoal[i].m_bOn)
				continue;
			
			effectsGoal[i].m_fAliveTime += dt;
			
			switch(effectsGoal[i].iType){
			// Goal effects play their sound exactly once, at the moment they expire.
			case 4:
				if (effectsGoal[i].m_fAliveTime > 0.4f)
				{
					effectsGoal[i].m_bOn = false;
					Assets.playSound(Assets.soundBonus);
				}
				break;
			case 5:
				// Levels below 15 hold this effect for 0.6 s, and later levels for 0.4 s.
				if (map.g_iLevel < 15)
				{
					if (effectsGoal[i].m_fAliveTime > 0.6f)
					{
						effectsGoal[i].m_bOn = false;
						Assets.playSound(Assets.soundSignal);
					}
				}else{
					if (effectsGoal[i].m_fAliveTime > 0.4f)
					{
						effectsGoal[i].m_bOn = false;
						Assets.playSound(Assets.soundSignal);
					}
				}
				break;
			}
		}				
	}

	// switches to the given game mode and sets up its pads
	void changeGameMode(int iGameMode)
	{
		g_fModeTime = 0;
		// The previous mode is stored before switching, so branches such as mode 1 can react to
		// where they came from.
		g_iLastGameMode = g_iGameMode;
		g_iGameMode = iGameMode;
		switch(g_iGameMode)
		{
		case 0:
			// pick a random app to advertise
			g_iCurApps = GameActivity.rand.nextInt(23) + 1;
			switch(g_iCurApps)
			{
			case 1: g_strCurApps = glGame.getResources().getString(R.string.DrDriving); break;
			case 2: g_strCurApps = glGame.getResources().getString(R.string.DrJanggi); break;
			case 3: g_strCurApps = glGame.getResources().getString(R.string.DrReversi); break;
			case 4: g_strCurApps = glGame.getResources().getString(R.string.DrGomoku); break;
			case 5: g_strCurApps = glGame.getResources().getString(R.string.DrChess); break;
			case 6: g_strCurApps = glGame.getResources().getString(R.string.DrComputer); break;
			case 7: g_strCurApps = glGame.getResources().getString(R.string.DrCheckers); break;
			case 8: g_strCurApps = glGame.getResources().getString(R.string.DrShogi); break;
			case 9: g_strCurApps = glGame.getResources().getString(R.string.DrRocket); break;
			case 10: g_strCurApps = glGame.getResources().getString(R.string.DrPair); break;
			case 11: g_strCurApps = glGame.getResources().getString(R.string.DrXiangqi); break;
			case 12: g_strCurApps = glGame.getResources().getString(R.string.DrParking4); break;
			case 13: g_strCurApps = glGame.getResources().getString(R.string.DrSudoku); break;
			case 14: g_strCurApps = glGame.getResources().getString(R.string.Dr1010); break;
			case 15: g_strCurApps = glGame.getResources().getString(R.string.DrUnblock); break;
			case 16: g_strCurApps = glGame.getResources().getString(R.string.DrLink); break;
			case 17: g_strCurApps = glGame.getResources().getString(R.string.DrBlock); break;
			case 18: g_strCurApps = glGame.getResources().getString(R.string.DrSolitaire); break;
			case 19: g_strCurApps = glGame.getResources().getString(R.string.DrFreeCell); break;
			case 20: g_strCurApps = glGame.getResources().getString(R.string.DrSpider); break;
			case 21: g_strCurApps = glGame.getResources().getString(R.string.Dr2048); break;
			case 22: g_strCurApps = glGame.getResources().getString(R.string.DrDominoes); break;
			case 23: g_strCurApps = glGame.getResources().getString(R.string.DrDriving2); break;
			default: g_strCurApps = glGame.getResources().getString(R.string.DrPipe); break;
			}
		break;
		case 1:{
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			if (!GameActivity.mSaveGame.musicDisabled && !GameActivity.bPauseOrStop)
			{
				if (Assets.music != null)
					Assets.music.play();
			}
			g_pad.clearPad();
			career.fling = 0;
			career.iSelStage = -1;		// initially nothing is selected.
			career.iUnlocked = GameActivity.mSaveGame.iGetLevel();
			
			// Returning from mode 12 scrolls the stage list to the stage just played. Any other
			// entry clears the star flags instead.
			if (g_iLastGameMode == 12)
			{
				// The stage y position is scaled by 80 to get the scroll offset.
				career.fScroll = career.stagey[mapOff.g_iLevel] * 80;
			}else{
				career.bStarGained[0] = false;
				career.bStarGained[1] = false;
				career.bStarGained[2] = false;
			}
			
			g_pad.activatePad(g_spStageSelectIdx);				
			g_pad.activatePad(g_spSettingsIdx);
			g_pad.activatePad(g_spLeaderboardIdx);
			g_pad.activatePad(g_spAchievementIdx);
			g_pad.activatePad(g_spPlusHeartIdx);
			g_pad.activatePad(g_spPlusGoldIdx);
			g_pad.activatePad(g_spStarChestIdx);
			g_pad.activatePad(g_spLevelChestIdx);
			g_pad.activatePad(g_spDailyBonusIdx);
			g_pad.activatePad(g_spDailyMissionIdx);
			g_pad.activatePad(g_spOnlineIdx);
		}break;
		case 2:
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spFullScreenIdx);
		break;
		case 3:
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_bAutoMatching = false;
			g_fRenderRating = GameActivity.mSaveGame.rating();
			g_pad.clearPad();
			g_pad.activatePad(g_spTile);
			g_pad.activatePad(g_spFFIdx);
			g_pad.activatePad(g_spMenuIdx);
			g_pad.activatePad(g_spRotateIdx);
			g_pad.activatePad(g_spSkipIdx);		
			g_pad.activatePad(g_spGrabIdx);
		break;
		case 4:
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
		break;
		case 5:
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
			if (itemShop.bAlive)
			{
				g_pad.activatePad(g_spPlayIdx);
				g_pad.activatePad(g_spCloseIdx);
			}else{
				g_pad.activatePad(g_spTile);
				g_pad.activatePad(g_spFFIdx);
				g_pad.activatePad(g_spMenuIdx);	
				g_pad.activatePad(g_spGrabIdx);
				// Rotate is only offered above level 8, and skip only above level 7.
				if (mapOff.g_iLevel > 8)
					g_pad.activatePad(g_spRotateIdx);
				if (mapOff.g_iLevel > 7)
					g_pad.activatePad(g_spSkipIdx);
				// Debug builds add pads to step between maps.
				if (GameActivity.bDebug)	
				{
					g_pad.activatePad(g_spTempMapLeftIdx);
					g_pad.activatePad(g_spTempMapRightIdx);
				}				
			}
		break;
		case 6:
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
			g_pad.activatePad(g_spPauseMusicIdx);
			g_pad.activatePad(g_spPauseSoundIdx);
			g_pad.activatePad(g_spResumeIdx);
			g_pad.activatePad(g_spPauseRetryIdx);
			g_pad.activatePad(g_spPauseMainMenuIdx);
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spFullScreenIdx);
		break;
		case 7:
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
		break;
		case 8:
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			Assets.playSound(Assets.soundLose);
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
		break;
		case 9:
			clearEffects();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			Assets.playSound(Assets.soundBubble);
			g_pad.clearPad();
			break;
		case 10:
			g_pad.clearPad();
			clearEffects();
			break;
		case 11:
			g_pad.clearPad();
			clearEffects();	
			// Entering mode 11 adds a flat 1000 to the score, once per mode change.
			mapOff.g_iScore += 1000;
			Assets.playSound(Assets.soundBonus);
		break;	
		case 12:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_bPressedOnSuccess = false;
			// The gauge starts at the final score when mode 12 begins.
			mapOff.g_fScoreGauge = mapOff.g_iScore;
			Assets.playSound(Assets.soundFanfare);
		break;
		case 13:
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spStoreGold1Idx);
			g_pad.activatePad(g_spStoreGold2Idx);
			g_pad.activatePad(g_spStoreGold3Idx);
			g_pad.activatePad(g_spStoreGold4Idx);
			g_pad.activatePad(g_spFullScreenIdx);
		break;
		case 14:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			// With fewer than 5 hearts, the video state is reset and a check is requested before a
			// video offer is shown.
			if (GameActivity.mSaveGame.heart() < 5)
			{
				g_bVideoAvailable = false;
				g_bWantToCheckVideoAvailable = true;
			}
		break;
		case 15:
			g_pad.clearPad();			
			g_pad.activatePad(g_spPauseMusicIdx);
			g_pad.activatePad(g_spPauseSoundIdx);		
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPrivacyIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			break;
		case 16:
			g_pad.clearPad();			
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spLeaderboardScrollIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			
			// The leaderboard always opens at the top with no leftover fling.
			tabLeaderboard.fling = 0;		// fling velocity
			tabLeaderboard.fScroll = 0;
		break;
		case 17:
			g_pad.clearPad();			
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			checkAchievementButton();
			break;
		case 18:
			g_pad.clearPad();
			break;
		case 19:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			break;
		case 20:
			g_pad.clearPad();
			g_pad.activatePad(g_spTile);
			g_pad.activatePad(g_spMenuIdx);			
			g_pad.activatePad(g_spRotateIdx);
			g_pad.activatePad(g_spSkipIdx);
			g_pad.activatePad(g_spFFIdx);		
			
			break;
		case 21:
			Collections.shuffle(sudAppList);
			
			// Unlike other modes, this one starts with 1 second already elapsed. The exit panel
			// shifts are reset so the panels start in place.
			g_fModeTime = 1;
			g_fExitShift[0] = g_fExitShift[1] = g_fExitShift[2] = 0;
		
			g_pad.clearPad();
			g_pad.activatePad(g_spExitYesIdx);
			g_pad.activatePad(g_spExitNoIdx);
			g_pad.activatePad(g_spAppListIdx);
			
			break;
		default:
			break;
		} // end of initializing scene
		
		// Every mode re-adds the cancel pad while a match search is running, because each branch
		// may have cleared all pads.
		if (g_bAutoMatching)
			g_pad.activatePad(g_spCancelSearchIdx);
	} // end of changeGameMode
	
	void closeItemShop()
	{
		// After closing the shop, all play pads are restored, including rotate and skip whatever
		// the level.
		itemShop.close();
		g_pad.activatePad(g_spTile);
		g_pad.activatePad(g_spFFIdx);
		g_pad.activatePad(g_spMenuIdx);
		g_pad.activatePad(g_spRotateIdx);
		g_pad.activatePad(g_spSkipIdx);
		g_pad.activatePad(g_spGrabIdx);						
	}
	
	void continueOfflineGame()
	{
		mapOff.g_fLeakage = 0;
		// The 1.5 is set before the mode change so the continued game starts with it in place.
		g_fContinueWater = 1.5f;
		// The mode change runs first because it stops musicFF and rebuilds the pads. The drum is
		// then restarted at half volume using the board's current rate.
		changeGameMode(5);
		if (Assets.musicFF != null)
			Assets.musicFF.stop();
		if (Assets.soundDrum != null) {
			Assets.soundDrum.pause();
			if (!GameActivity.mSaveGame.musicDisabled)
			{
				// The drum is only resumed when music is enabled. Otherwise it stays paused.
				Assets.soundDrum.play(0.5f);
				Assets.soundDrum.setRate(mapOff.g_fCurDrumRate);
			}
		}
	}
		
	@Override
	public void dispose() {}
	
	float fGetKFactor(int rating)
	{
		// Rating bands for the K factor: below 10000 gives 250, below 14000 gives 200, below 18000
		// gives 150, and anything higher gives 100. For example, 13999 gives 200 and 14000 gives
		// 150.
		return rating < 10000 ? 250.0f : rating < 14000 ? 200.0f : rating < 18000 ? 150.0f : 100.0f;
	}
	
	// winning chance against the opponent, clamped to [0.01, 0.99]
	float fGetWinningPercentage(int rating, int opponentRating)
	{
		// Elo-style curve on a 3600-point scale. This is the chance for the opponent-relative
		// side: equal ratings give 0.5, and being 3600 above gives 1/(10+1), about 0.09. A higher
		// own rating lowers the result.
		float fChance = 1.0f / ((float) Math.pow(10.0, (rating - opponentRating) / 3600.0f) + 1.0f);
		// The clamp keeps the result away from 0 and 1, so a huge rating gap still leaves at least
		// 0.01 and at most 0.99.
		if (fChance < 0.01f)
			fChance = 0.01f;
		return fChance > 0.99f ? 0.99f : fChance;
	}

	//<-- Assigment
	void generateAssign(){
		
		SaveData mSave = GameActivity.mSaveGame;
		
		// A fresh assignment resets the received flag and the progress counter, so the reward
		// state never carries over from the previous assignment.
		mSave.bAssignReceived = false;
		int iUnlocked = mSave.iGetLevel();
		
		int totalStage=3;	
					
		if (iUnlocked < 20) { 
			totalStage = 3;
		}
		else if (iUnlocked < 80) {
			totalStage = 4;
		}
		else if (iUnlocked < 150) {
			totalStage = 5;
		}else{
			totalStage = 8;
		}
		
		// The upper bound grows with progress: 3 types below 20 levels, 4 below 80, 5 below 150,
		// otherwise 8. With 8 types the full range 0..7 is possible.
		mSave.iAssignType = rand.nextInt(totalStage);
		mSave.iAssignDone = 0;
		
		// Above 740 unlocked levels, types 0 and 1 are remapped to 6 and 7. Because of this remap,
		// types 0 and 1 only occur at or below 740.
		if (mSave.iAssignType < 2 && iUnlocked > 740)
		{
			mSave.iAssignType += 6;
		}
		
		switch(mSave.iAssignType)
		{
		case 0:
			// The range is 3..7.
			mSave.iAssignToDo = 3+rand.nextInt(5);
		break;
		case 1:
			// The range is 3..5.
			mSave.iAssignToDo = 3+rand.nextInt(3);
		break;
		case 2:
			// The range is 50..100 in steps of 10.
			mSave.iAssignToDo = 50+rand.nextInt(6)*10; 
		break;
		case 3:
			// The range is 10..50 in steps of 2.
			mSave.iAssignToDo = 10+rand.nextInt(21)*2; 
		break;
		case 4:
			// The range is 3..6.
			mSave.iAssignToDo = 3+rand.nextInt(4); 
		break;
		case 5:
			// The range is 10..30 in steps of 2.
			mSave.iAssignToDo = 10+rand.nextInt(11)*2; 
		break;
		case 6:
			// The value is 5, 10 or 15.
			mSave.iAssignToDo = 5+rand.nextInt(3)*5; 
		break;
		case 7:
			// The range is 3..10.
			mSave.iAssignToDo = 3+rand.nextInt(8);
		break;
		default:
		break;
		}
	}
	//	-->
}
