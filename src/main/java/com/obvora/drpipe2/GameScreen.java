package com.obvora.drpipe2;

import android.util.Pair;
import android.view.View;

import com.obvora.drpipe2.tool.Achievement;
import com.obvora.drpipe2.tool.ItemShop;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenEffect;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.framework.Game;
import com.obvora.framework.impl.GLScreen;
import java.util.ArrayList;
import java.util.Random;
import gl.GLText;
import gl.SpriteBatcher;

public class GameScreen extends GLScreen implements View.OnTouchListener
{
	public final int DEF_TILESIZE = 84;

    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_RIGHT = 2;

    public static final int DEF_MAXEFFECT = 20;
	
	int g_iGameMode;
	int g_iLastGameMode;
	int g_iModeBeforeHeartShop;
	float g_fModeTime;
	int gameState;

	public static final int kGameStateNone = 0;
	public static final int kGameStateWaitingForMatch = 1;
	public static final int kGameStateWaitingForRoundInfo = 4;
	public static final int kGameStateActive = 5;
	public static final int kGameStateRoundEnded = 6;
	public static final int kGameStateRequestingForRematch = 7;
	public static final int kGameStateRematchOffered = 8;
	public static final int kGameStateDisconnected = 9;
	
	boolean g_bNeedImmersive = false;
	float g_fContinueWater = 0;
	boolean g_bShowMoreApps;
	int g_iCurApps;
	String g_strCurApps;
	String g_strCountry;
	ArrayList<Pair<Integer, String>> sudAppList;
	
	public PadManager g_pad;
	
	int g_iInfoToSend = 0;
	int g_iResponseFromOpponent = 0;
	int g_iGiftType = 0;
	int g_iGiftAmount = 0;
	int g_iRenderGold = 0;
	int g_iRequestPurchase = 0;
	int g_iUnlockAchievement = 0;
	int g_iMultiReward;
	
	boolean bMultiWin;
	boolean bFriendlyMatch;
	boolean g_bMultiPlayStart = false;
	boolean g_bPlayingFF = false;
	boolean g_bAutoMatching = false;
	boolean g_bCancelAutomatch = false;
	boolean g_bStartOnlineGame = false;
	boolean g_bWantToExit = false;
	boolean g_bAchieveRewardAlert = false;
	boolean g_bWantToFinish = false;
	boolean g_bNeedBackUp = false;
	boolean g_bWasOffline;
	boolean g_bOnlineFromLevel = false;
	boolean g_bSubmitHighScore = false;
	boolean g_bWantToRefreshHighScore = false;
	boolean g_bLoadMoreLeaderboard = false;
	boolean g_bVideoAvailable = false;
	boolean g_bWantToCheckVideoAvailable = false;
	boolean g_bWantToVideo = false;
	boolean g_bWantToMainMenu = false;
	boolean g_bShownRateIcon = false;
	boolean g_bGoToRate = false;
	boolean g_bPressedOnSuccess = false;
	boolean g_bWantToSignIn = false;
	boolean g_bWantToPrivacy = false;
	boolean g_bNeedToSignInAfterInitApp = false;
	boolean g_bAIOnlineMode = false;
	boolean g_bChangeToMainMenu = false;
	
	float g_fAItime;
	
	StageGenerator career;
	ItemShop itemShop;

	GameMap map;
	GameMap mapOff;
	GameMap mapOn;
	
	boolean g_bFat;
	
	float dt = 0.1f; // time per frame
	float dtlast;
	float dtlastlast;
	float g_fAppTime = 0;
	int g_iFrameCount = 0;
	

	public final Random rand;



	float g_fCW, g_fCH, g_fSW, g_fSH;

	SpriteBatcher batcher;
			
	private StringBuffer strBuffer;

	private ScreenEffect[] effects;
	private ScreenEffect[] effectsGoal;
	
	private static final int CAREER_BUTTON_WIDTH = 80;
	
	int g_iLoadingState;
	public static final int GAMEMODE_LOADING = 0;
	public static final int GAMEMODE_MAINMENU = 1;
	public static final int GAMEMODE_SELSTAGE = 2;
	public static final int GAMEMODE_ONLINE = 3;
	public static final int GAMEMODE_ENDING = 8;
	public static final int GAMEMODE_OFFLINE = 5;
	public static final int GAMEMODE_MULTIENDING = 4;

	public static final int GAMEMODE_RESULTDESTROY = 9;
	public static final int GAMEMODE_RESULTDOUBLE = 10;
	public static final int GAMEMODE_RESULTALLSQUARES = 11;
	public static final int GAMEMODE_SUCCESS = 12;
	public static final int GAMEMODE_SETTINGS = 15;
	public static final int GAMEMODE_LEADERBOARD = 16;
	public static final int GAMEMODE_ACHIEVEMENT = 17;

	public static final int GAMEMODE_PAUSE = 6;
	public static final int GAMEMODE_ASK_CONTINUE = 7;
	
	public static final int GAMEMODE_STOREGOLD = 13;
	public static final int GAMEMODE_STOREHEART = 14;	
	
	public static final int GAMEMODE_GIFTBOX = 18;
	public static final int GAMEMODE_ASSIGNMENT = 19;
	public static final int GAMEMODE_EDITOR = 20;
	public static final int GAMEMODE_EXIT = 21;

	public static final int ASSIGN_LEVEL = 0;
	public static final int ASSIGN_STAR3 = 1;
	public static final int ASSIGN_PIPES = 2;
	public static final int ASSIGN_DOUBLECROSS = 3;
	public static final int ASSIGN_INOUT = 4;
	public static final int ASSIGN_ONEWAY = 5;
	public static final int ASSIGN_MULTIPLAY = 6;
	public static final int ASSIGN_MULTIWIN = 7;
	
	public static final int GAMEOVER_WIN = 1;
	public static final int GAMEOVER_LOSE = 2;
	
	// SpriteList
	
	int g_spMenuIdx;
	int g_spStageSelectIdx;
	int g_spOnlineIdx;
	int g_spTile;
	int g_spRotateIdx;
	int g_spSkipIdx;
	int g_spFFIdx;
	int g_spPauseSoundIdx;
	int g_spPauseMusicIdx;
	int g_spPauseRetryIdx;
	int g_spPauseMainMenuIdx;
	
	int g_spResumeIdx;
	
	int g_spContinueIdx;
	
	int g_spAchievementIdx;
	int g_spDailyMissionIdx;
	int g_spLeaderboardIdx;
	int g_spLeaderboardScrollIdx;
	int g_spLevelChestIdx;
	int g_spStarChestIdx;
	int g_spPlayIdx;
	int g_spPlusGoldIdx;
	int g_spPlusHeartIdx;
	int g_spSettingsIdx;
	int g_spCancelSearchIdx;
	int g_spExitYesIdx, g_spExitNoIdx;
	int g_spCloseIdx, g_spCloseUpIdx;
	int g_spFullScreenIdx;
	int[] g_spAchieveRewardIdx;
	int g_spPrivacyIdx;
	int g_spAppListIdx;
	
	int g_spTempMapLeftIdx;
	int g_spTempMapRightIdx;
	
	int g_spDailyBonusIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;
	int g_spVideoIdx;
	int g_spGrabIdx;
	
	private final int[] g_iEndingEffectCount = new int[2];
	private final float[] g_fEndingEffectDelay = new float[2];	
	
	private Particle[][] clearEffect; 
    private final int[] particleAngleBuf = new int[200];
    private static final int PARTICLE_MAX = 200;
    private static final int PARTICLE_EFFECT_MAX = 4;
	
	public float g_fExitShift[];
	
	float g_fSandWatchTime;

	ScrollState tabLeaderboard;
	float g_fRenderRating = 0;
	
	GLText glText;
	
	GameScreen(Game game)
	{
		super(game);
		g_pad = new PadManager();
		g_pad.init();
        rand = new Random();

		batcher = new SpriteBatcher(glGraphics, 400);
		
		g_iLoadingState = 0;		
		int m_iSW = glGraphics.getWidth();
		int m_iSH = glGraphics.getHeight();
		
		setViewportAndMatrices();
		
		// check immersive
		if(g_fSW > 760)
		{
			g_bNeedImmersive = true;	
		}

		tabLeaderboard = new ScrollState();
		
		// Text scale follows the axis that fits the screen: height when g_bFat is set, width
		// otherwise.
		glText = new GLText(glGame, batcher, g_bFat ? g_fSH / m_iSH : g_fSW / m_iSW);
		
		changeGameMode(GAMEMODE_LOADING);	
	}	
	
	/**
	 * Enables the reward button of each of the 7 achievements only when its next reward index is
	 * in 0..5 and its target for that index is reached; any other index disables it.
	 */
	private void checkAchievementButton()
	{
		for(int i = 0;i < 7; i++)
		{
			Achievement cur = GameActivity.mSaveGame.achieve;
			int rewardIdx = cur.iReceived[i];
			
			if(rewardIdx >= 0 && rewardIdx < 6)
			{
				if(cur.iDone[i] < cur.iToDo[i][rewardIdx])
					g_pad.deActivatePad(g_spAchieveRewardIdx[i]);
				else
					g_pad.activatePad(g_spAchieveRewardIdx[i]);
			}
			else
				g_pad.deActivatePad(g_spAchieveRewardIdx[i]);
		}
	}
	
	/**
	 * Sets the alert when any of the 7 achievements has a claimable reward, using the same index
	 * and target rules as the buttons.
	 */
	private void calculateAchievement()
	{
		g_bAchieveRewardAlert = false;
		for (int i=0 ; i<7 ; i++)
		{
			Achievement cur = GameActivity.mSaveGame.achieve;
			int rewardIdx = cur.iReceived[i];
			if(rewardIdx >= 0 && rewardIdx < 6)
			{
				if(cur.iDone[i] >= cur.iToDo[i][rewardIdx])
					g_bAchieveRewardAlert = true;
			}
		}
	}
	
	/**
	 * Turns off all screen effects and the six per-pipe-type goal effects.
	 */
	private void clearEffects()
	{
		for (int i=0 ; i<DEF_MAXEFFECT ; i++)
		{
			effects[i].m_bOn = false;
		}
		
		for (int i=0 ; i<6 ; i++)
		{
			effectsGoal[i].m_bOn = false;
		}
	}

	private int gameFrameMove()
	{

		map.g_fPlayingTime += dt;
		float t = (map.g_fPlayingTime - 0.4f); 
		
		// Plays the water sound once, on the single frame where playing time crosses 0.4 s.
		if(t > 0 && map.g_fPlayingTime - dt <= 0.4f)
			Assets.playSound(Assets.soundWater);

		// Frames longer than 0.5 s are clamped so a stall cannot advance the map by a large jump;
		// the playing time above still uses the unclamped dt.
		float frametime = dt;
		if(dt > 0.5f)
			frametime = 0.5f;

		updateEffects();
		
		// the water of the continued map drains back before play resumes
		if(g_iGameMode == GAMEMODE_OFFLINE && g_fContinueWater > 0.01f)
		{
			g_fContinueWater -= frametime;
			// Rewinds 80000 steps per second of frame time, so at the 0.5 s frame cap one frame
			// undoes at most 40000 steps; it never goes below step 0.
			int step = mapOff.g_iStep - (int)(80000 * frametime);
			if(step < 0)
				step = 0;
			mapOff.gotoStep(step);
			if(g_fContinueWater < 0.01f)
				g_fContinueWater = 0;
			// Returning 0 here skips the map update and all input handling until the drain
			// finishes.
			return 0;
		}
			
		
		int iResult = map.update(frametime, g_pad.pads[g_spFFIdx].isOn);
		
		// speed up the drum every ten seconds of play
		t = ((int)(map.g_fPlayingTime * 0.1f)) - ((int)((map.g_fPlayingTime-dt)*0.1f));
		
		if(t != 0)
		{
			// Rate grows 0.03 per ten seconds from 0.8 and is capped at 1.5, e.g. 30 s gives 0.89
			// and about 233 s reaches the cap.
			t = 0.8f + 0.03f * ((int)(map.g_fPlayingTime * 0.1f));
			if(t > 1.5f)
				t = 1.5f;
			map.g_fCurDrumRate = t;
			
			if(Assets.soundDrum != null)
				Assets.soundDrum.setRate(t);
		}
		
		// A nonzero map result ends the frame before input is handled.
		if(iResult != 0)
		{
			return iResult;
		}

		// Fast-forward music starts and stops only on a change of the pad state, so it is not
		// restarted each frame.
		if(g_pad.pads[g_spFFIdx].isOn)
		{
			if(!g_bPlayingFF)
			{
				g_bPlayingFF = true;
				if(Assets.musicFF != null
						&& !GameActivity.mSaveGame.soundDisabled)
				Assets.musicFF.play();
			}
		}
		else
		{
			if(g_bPlayingFF)
			{
				g_bPlayingFF = false;
				if(Assets.musicFF != null)
				Assets.musicFF.stop();
			}
		}

		if(map.g_iBonusGained > 0)
		{
			Assets.playSound(Assets.soundBonus);
			insertEffect(3,
					map.g_iCX * DEF_TILESIZE - 294,
					map.g_iCY * DEF_TILESIZE - 324, map.g_iBonusGained);
		}
		
		// Hurry-up warning repeats at most every 25 s, and only while fewer than 200 steps remain,
		// the end tile is still unconnected and fast-forward is off.
		if(map.g_fPlayingTime > map.me_gLastWarningTime + 25.0f
				&& map.g_iAvailableStep - map.g_iStep < 200
				&& map.tiles[map.g_iEX][map.g_iEY].pipes[0].bConnected == false
				&& g_pad.pads[g_spFFIdx].isOn == false)
		{
			map.me_gLastWarningTime = map.g_fPlayingTime;
			Assets.playSound(Assets.soundHurryUp);
		}
		
		// check for Tile Clicked
		if(g_pad.pads[g_spTile].isClicked == true)
		{
			g_pad.pads[g_spTile].isClicked = false;
			// Placing is blocked for the first two seconds and while the cooldown set by the
			// previous placement is running.
			if(map.g_fPlayingTime > map.me_gLastConstructionTime && map.g_fPlayingTime>1.99f)
			{
				// Maps the touch point to a column 0..7 and row 0..9, so the grid's center sits at
				// column 4 and row 5 in pad units of 84; the extra 0.1 nudges a touch that lands
				// exactly on a row edge into the upper row. Out-of-range touches are clamped to
				// the nearest edge cell.
				int x = (int)(g_pad.pads[g_spTile].cx / 84.0f + 4), y = (int)(g_pad.pads[g_spTile].cy / 84.0f + 5 - 0.1f);
				if (x < 0)
					x = 0;
				if (x > 7)
					x = 7;
				if (y < 0)
					y = 0;
				if (y > 9)
					y = 9;

				int iClicked = map.onClickedTile(x,y);
				if(iClicked > 0)
				{
					map.g_bRotated = false;
					// Results above 10 replace an existing pipe; the cooldown then grows 0.01 s
					// per level from 0.2 s and is fixed at 0.7 s from level 50, e.g. level 20
					// gives 0.4 s.
					if(iClicked > 10)
					{
						Assets.playSound(Assets.soundDestroy);			
						insertEffect(1, x*DEF_TILESIZE-294, y*DEF_TILESIZE-324);
						map.me_gLastConstructionTime = map.g_fPlayingTime + (map.g_iLevel < 50 ? (0.2f + 0.01f * map.g_iLevel) : 0.7f) ;
					}
					else
					{
						Assets.playSound(Assets.soundConstruct);
						map.me_gLastConstructionTime = map.g_fPlayingTime + 0.01f;
					}
					map.g_fCandidateShift = 1;
					int ex = x*DEF_TILESIZE-294;
					int ey = y*DEF_TILESIZE-324;
					insertEffect(0, ex, ey);	
					for(int k=0 ; k<6;k++)
					{
						if(map.curstage.iRequire[k]<=0)
							continue;
						// Types with no requirement are skipped; a goal effect fires only on the
						// placement that first meets the requirement, otherwise a progress effect
						// is added at the tile.
						if(map.iLastPipes[k]<map.curstage.iRequire[k] && map.iPipes[k]>=map.curstage.iRequire[k])
						{
							// goal for this pipe type just reached
							effectsGoal[k].addEffect(4,0,0,k);
						}
						else if(map.iPipes[k]>map.iLastPipes[k] && map.iPipes[k]<map.curstage.iRequire[k])
						{
							effectsGoal[k].addEffect(5, ex, ey, k);							
						}
					}
				}
			}
		}
		
		if(g_pad.getClicked(g_spRotateIdx))
		{
			// Rotation is allowed with a stored count, during an unexpired infinite period, or
			// when this piece was already rotated since the last placement.
			if (GameActivity.mSaveGame.rotate() > 0
					|| map.g_bRotated
					|| GameActivity.mSaveGame.lTimeRotateInfinite > GameActivity.mSaveGame.lCurTime)			 
			{
				// The count is charged only for the first rotation of a piece and not while the
				// infinite period runs, so repeated rotations of one piece cost one.
				if(!map.g_bRotated
						&& GameActivity.mSaveGame.lTimeRotateInfinite < GameActivity.mSaveGame.lCurTime)
				{
					GameActivity.mSaveGame.rotate(-1); // just decrease rotation count
				}
				
				Assets.playSound(Assets.soundRotate);
				map.onClickedRotate();
			}
			else
			{
				// go to shop
				openItemShop(true);
			}
		}
		
		if(g_pad.getClicked(g_spSkipIdx))
		{
			if (GameActivity.mSaveGame.skip() > 0 
					|| GameActivity.mSaveGame.lTimeSkipInfinite > GameActivity.mSaveGame.lCurTime)
			{
				// Skips use the count unless the infinite skip period has not expired.
				if(GameActivity.mSaveGame.lTimeSkipInfinite < GameActivity.mSaveGame.lCurTime)
				{
					GameActivity.mSaveGame.skip(-1); // just decrease skip count
				}

				Assets.playSound(Assets.soundSkip);
				map.onClickedSkip();
			}
			else
			{
				// go to shop
				openItemShop(false);
			}
		}
		
		return iResult;
	}	

}
