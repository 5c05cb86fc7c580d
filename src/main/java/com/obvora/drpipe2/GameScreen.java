/*
 * Runs the whole game on one OpenGL screen. update(dt) advances the clock and calls the process
 * method of the current g_iGameMode, and present() draws that mode, often by layering a popup over
 * renderObject or renderMainMenu. Every screen change goes through changeGameMode, which records
 * the previous mode, restarts g_fModeTime and activates only the pads the new mode polls. Touches
 * reach the PadManager through onTouch in centred virtual coordinates. Play state lives in map
 * (which points at mapOff or mapOn), in career and in GameActivity.mSaveGame. Start-up runs in a
 * fixed order: the constructor enters loading, processLoading loads assets on the third frame,
 * then initApp builds the boards, effects and pads.
 */
package com.obvora.drpipe2;

import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.obvora.drpipe2.tool.Achievement;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.RankEntry;
import com.obvora.drpipe2.tool.ScreenEffect;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.ScrollState;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.CountryCodes;
import com.obvora.framework.Game;
import com.obvora.framework.impl.GLScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import javax.microedition.khronos.opengles.GL10;
import graphics.GLText;
import graphics.SpriteBatcher;
import graphics.TextureRegion;
import math.Trig;
import math.Vector2;

public class GameScreen extends GLScreen implements View.OnTouchListener
{
	/**
	 * Side of one board cell in virtual units. Cell (x, y) has its centre at ((x - 3.5) * 84, (y -
	 * 4.5) * 84 + 54). That is why effect positions are written x * 84 - 294 and y * 84 - 324: 3.5
	 * * 84 = 294 and 4.5 * 84 - 54 = 324.
	 */
	public final int DEF_TILESIZE = 84;

    private static final int ALIGN_CENTER = 0;
    private static final int ALIGN_LEFT = 1;
    private static final int ALIGN_RIGHT = 2;

    /**
     * Size of the effects pool. When all 20 slots are already on, insertEffect drops the new
     * effect.
     */
    public static final int DEF_MAXEFFECT = 20;
	
	/**
	 * Current mode. The GAMEMODE_, SCREEN_ and G_MODE_ constants below give the same numbers to
	 * the same screens, so update and present can switch on any of the three sets.
	 */
	int g_iGameMode;
	/**
	 * Mode that was current before the last changeGameMode call. The gold store returns to it, and
	 * several popups use it to decide whether their dark overlay fades in or starts fully dark.
	 */
	int g_iLastGameMode;
	/**
	 * Mode the heart store returns to on close, on purchase or once hearts are full. Each caller
	 * sets it right before changing to G_MODE_STORE_HEART.
	 */
	int g_iModeBeforeHeartShop;
	/**
	 * Seconds spent in the current mode. update adds dt each frame, and changeGameMode resets it
	 * to 0 (to 1 for the exit screen). Most animations and automatic advances in this file are
	 * timed against it.
	 */
	float g_fModeTime;
	/**
	 * Online match state, one of the kGameState values. It is set to round ended when a match
	 * finishes, dropped to none by the AI opponent 4 s into the ending, and read by the ending
	 * screen to decide which opponent details and buttons to show.
	 */
	int gameState;

	public static final int kGameStateNone = 0;
	public static final int kGameStateWaitingForMatch = 1;
	public static final int kGameStateWaitingForRoundInfo = 4;
	public static final int kGameStateActive = 5;
	public static final int kGameStateRoundEnded = 6;
	public static final int kGameStateRequestingForRematch = 7;
	public static final int kGameStateRematchOffered = 8;
	public static final int kGameStateDisconnected = 9;
	
	/**
	 * Set by the constructor when the virtual width exceeds 760; nothing in this file reads it.
	 */
	boolean g_bNeedImmersive = false;
	/**
	 * Seconds of drain left after a continue. While it is above 0.01, gameFrameMove rewinds the
	 * water of mapOff instead of advancing the board.
	 */
	float g_fContinueWater = 0;
	/**
	 * Raised by a finger lift during loading or by a tap on the app list of the exit screen.
	 */
	boolean g_bShowMoreApps;
	/**
	 * Advertised app picked on entering loading mode, from 1 to 23. renderLoading draws icon
	 * g_iCurApps + 1, and g_strCurApps holds its name.
	 */
	int g_iCurApps;
	String g_strCurApps;
	/**
	 * Country name that initApp turns into the player's country code; nothing in this file assigns
	 * it.
	 */
	String g_strCountry;
	/**
	 * Apps shown on the exit screen. The pair's first value is an index into Assets.sprAppIcons
	 * and the second is the display name. The 23 entries use icons 2 to 24 in the same order as
	 * the loading-mode switch, so loading choice k matches the entry with icon k + 1.
	 */
	ArrayList<Pair<Integer, String>> sudAppList;
	
	/**
	 * Touch pads shared by every mode; a mode reacts only to the pads changeGameMode activated for
	 * it.
	 */
	public PadManager g_pad;
	
	/**
	 * Message code raised for the match link: 1 board cleared, 2 lost or quit, 3 rematch
	 * requested, 4 own score changed.
	 */
	int g_iInfoToSend = 0;
	/**
	 * Result reported for the opponent. update treats 1 as a win and any other positive value as a
	 * loss, then resets it to 0.
	 */
	int g_iResponseFromOpponent = 0;
	int g_iGiftType = 0;					// 0	: rotate
											// 1	: skip
											// 2	: gold
											// 3	: coupon
											// 4	: heart
											// 5	: infinite heart (minutes)
											// 6	: infinite rotate (minutes)
											// 7	: infinite skip (minutes)
	int g_iGiftAmount = 0;					// count for types 0-4, minutes for types 5-7
	/**
	 * Gold amount on display. renderGold steps it toward the saved gold each frame, so changes
	 * count up or down.
	 */
	int g_iRenderGold = 0;
	/**
	 * Gold pack requested in the gold store, 1 to 4 for the 200, 600, 1,500 and 4,000 packs that
	 * renderStoreGold draws.
	 */
	int g_iRequestPurchase = 0;
	/**
	 * Set to the achievement row plus one when a claim moves that row past its third tier.
	 */
	int g_iUnlockAchievement = 0;
	/**
	 * Reward from the last online match: -1 none, 0 gold, 1 heart, 2 rotate, 3 skip, each worth
	 * one unit.
	 */
	int g_iMultiReward;
	
	/**
	 * Result of the last online match. The ending screen uses it for the winner marks and the
	 * fireworks.
	 */
	boolean bMultiWin;
	boolean bFriendlyMatch;
	/**
	 * Raised when the online button is tapped in the main menu.
	 */
	boolean g_bMultiPlayStart = false;
	/**
	 * Whether the fast-forward music is playing, so gameFrameMove starts or stops it only when the
	 * fast-forward pad changes state.
	 */
	boolean g_bPlayingFF = false;
	/**
	 * True while searching for a match. While it is set, present() advances g_fSandWatchTime and
	 * draws the search animation, and changeGameMode keeps the cancel pad active.
	 */
	boolean g_bAutoMatching = false;
	/**
	 * Raised when the cancel pad is tapped after more than 5 s of searching.
	 */
	boolean g_bCancelAutomatch = false;
	/**
	 * Set by startOnlineGame and consumed at the end of present(), which then calls
	 * startOnlineGameOnGL, so the board switch runs inside a drawing pass.
	 */
	boolean g_bStartOnlineGame = false;
	/**
	 * Raised by the close button of the online ending screen.
	 */
	boolean g_bWantToExit = false;
	/**
	 * True while any achievement reward can be claimed; recomputed by calculateAchievement.
	 */
	boolean g_bAchieveRewardAlert = false;
	boolean g_bWantToFinish = false;
	/**
	 * Raised whenever this file changes saved data.
	 */
	boolean g_bNeedBackUp = false;
	boolean g_bWasOffline;
	boolean g_bOnlineFromLevel = false;
	/**
	 * Raised on a first stage clear and after every online match.
	 */
	boolean g_bSubmitHighScore = false;
	/**
	 * Raised by pulling the leaderboard more than 50 units past its top.
	 */
	boolean g_bWantToRefreshHighScore = false;
	/**
	 * Raised by pulling the leaderboard more than 50 units past its last row while fewer than 80
	 * rows are loaded.
	 */
	boolean g_bLoadMoreLeaderboard = false;
	/**
	 * Cleared on entering the heart store and when the video button is used. processStoreHeart
	 * shows the video button only while it is true.
	 */
	boolean g_bVideoAvailable = false;
	boolean g_bWantToCheckVideoAvailable = false;
	boolean g_bWantToVideo = false;
	boolean g_bWantToMainMenu = false;
	boolean g_bShownRateIcon = false;
	boolean g_bGoToRate = false;
	/**
	 * Set by the first press on the success screen's continue button; renderSuccess then shows
	 * every earned star at once.
	 */
	boolean g_bPressedOnSuccess = false;
	boolean g_bWantToSignIn = false;
	boolean g_bWantToPrivacy = false;
	boolean g_bNeedToSignInAfterInitApp = false;
	/**
	 * Marks a match against the simulated opponent that processOnline runs.
	 */
	boolean g_bAIOnlineMode = false;
	boolean g_bChangeToMainMenu = false;
	
	/**
	 * Seconds since the simulated opponent last rolled for a score change; processOnline rolls
	 * every 0.5 s.
	 */
	float g_fAItime;
	
	/**
	 * Stage map of the main menu: scroll state, path tiles, stage positions and the flags for the
	 * star animations.
	 */
	StageGenerator career;
	/**
	 * Popup that sells 30 rotates or skips for 100 gold during play.
	 */
	TimedPanel itemShop;

	/**
	 * Board in play. startOfflineGame and startEditor point it at mapOff, and startOnlineGameOnGL
	 * points it at mapOn, so code that must act on one particular board names mapOff or mapOn
	 * directly.
	 */
	GameBoard map;
	/**
	 * Offline and online boards, both created in initApp.
	 */
	GameBoard mapOff;
	GameBoard mapOn;
	
	/**
	 * True when the screen is wider than 9:16. The virtual height is then fixed at 1280 and the
	 * width follows the aspect ratio; otherwise the width is fixed at 720.
	 */
	boolean g_bFat;
	
	/**
	 * Length of the current frame in seconds, at most 0.5 because update caps it before storing
	 * it.
	 */
	float dt = 0.1f; // time per frame
	/**
	 * Previous frame lengths, shifted in by update.
	 */
	float dtlast;
	float dtlastlast;
	/**
	 * Seconds since start. Blinks and pulses that must not restart on a mode change use it.
	 */
	float g_fAppTime = 0;
	/**
	 * Frames since start; processLoading loads the assets on frame 3.
	 */
	int g_iFrameCount = 0;
	

	/**
	 * Random source for effects, the simulated opponent, gifts and missions. The advertised app is
	 * picked with GameActivity.rand instead.
	 */
	public final Random rand;



	/**
	 * Virtual screen width and height (g_fSW, g_fSH) and their halves (g_fCW, g_fCH), set by
	 * setViewportAndMatrices. The projection puts the origin at the screen centre with y growing
	 * downward, so -g_fCH is the top edge.
	 */
	float g_fCW, g_fCH, g_fSW, g_fSH;

	SpriteBatcher batcher;
			
	/**
	 * Buffer reused for strings built every frame; it is cleared with setLength(0) before each
	 * use.
	 */
	private StringBuffer strBuffer;

	/**
	 * Pool of short-lived board effects; insertEffect takes the first slot that is off.
	 */
	private ScreenEffect[] effects;
	/**
	 * One goal effect per goal type, indexed like iRequire and iPipes, so a new event for a type
	 * restarts that type's slot.
	 */
	private ScreenEffect[] effectsGoal;
	
	private static final int CAREER_BUTTON_WIDTH = 80;
	
	/**
	 * Becomes 100 once initApp has run. onSurfaceChanged repositions pads only after that, because
	 * the pad slots are created in initApp.
	 */
	int g_iLoadingState;
	/**
	 * Game modes; they share their numbers with the SCREEN_ and G_MODE_ constants.
	 */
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

	final static int SCREEN_LOADING = 0;
	final static int SCREEN_MAIN = 1;
	final static int SCREEN_SELECT_STAGE = 2;
	final static int SCREEN_ONLINE = 3;
	final static int SCREEN_MULTIENDING = 4;
	final static int SCREEN_OFFLINE = 5;
	final static int SCREEN_MAIN_PAUSE = 6;
	final static int SCREEN_ASK_CONTINUE = 7;
	final static int SCREEN_ENDING = 8;
	final static int SCREEN_RESULT_DESTROY = 9;
	final static int SCREEN_RESULT_DOUBLE = 10;
	final static int SCREEN_RESULT_ALL_SQUARES = 11;
	final static int SCREEN_SUCCESS = 12;
	final static int SCREEN_STORE_GOLD = 13;
	final static int SCREEN_STORE_HEART = 14;
	final static int SCREEN_SETTINGS = 15;
	final static int SCREEN_LEADERBOARD = 16;
	final static int SCREEN_ACHIEVEMENT = 17;
	final static int SCREEN_GIFT_BOX_RESULT = 18;
	final static int SCREEN_ASSIGNMENT = 19;
	final static int SCREEN_EDITOR = 20;
	final static int SCREEN_EXIT = 21;

	/**
	 * Third naming of the same mode numbers; changeGameMode, update and most process methods use
	 * this set.
	 */
	static final int G_MODE_LOADING = 0, G_MODE_MAIN_MENU = 1, G_MODE_SEL_STAGE = 2, G_MODE_ONLINE_GAME = 3, G_MODE_ONLINE_ENDING = 4, G_MODE_OFFLINE_GAME = 5, G_MODE_PAUSE_MENU = 6,
			G_MODE_ASK_CONTINUE = 7, G_MODE_ENDING_MENU = 8, G_MODE_RESULT_DESTROY = 9, G_MODE_RESULT_DOUBLE = 10, G_MODE_RESULT_ALL_SQUARES = 11, G_MODE_SUCCESS = 12,
			G_MODE_STORE_GOLD = 13, G_MODE_STORE_HEART = 14, G_MODE_SETTINGS = 15, G_MODE_LEADER_BOARD = 16, G_MODE_ACHIEVEMENT = 17, G_MODE_GIFT_BOX = 18, G_MODE_ASSIGNMENT = 19,
			G_MODE_EDITOR = 20, G_MODE_EXIT = 21;

	/**
	 * Daily mission types stored in iAssignType; the value also indexes Assets.sprAssigns.
	 */
	public static final int ASSIGN_LEVEL = 0;
	public static final int ASSIGN_STAR3 = 1;
	public static final int ASSIGN_PIPES = 2;
	public static final int ASSIGN_DOUBLECROSS = 3;
	public static final int ASSIGN_INOUT = 4;
	public static final int ASSIGN_ONEWAY = 5;
	public static final int ASSIGN_MULTIPLAY = 6;
	public static final int ASSIGN_MULTIWIN = 7;
	
	/**
	 * Results passed to onMultiFinished.
	 */
	public static final int GAMEOVER_WIN = 1;
	public static final int GAMEOVER_LOSE = 2;
	
	// SpriteList
	
	int g_spMenuIdx;
	/**
	 * Pad slots returned by g_pad.addPad in initApp; every process and render method reaches its
	 * buttons through these indices.
	 */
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
	/**
	 * Seven claim pads, one per achievement row.
	 */
	int[] g_spAchieveRewardIdx;
	int g_spPrivacyIdx;
	int g_spAppListIdx;
	
	/**
	 * Debug-only pads that step to the previous or next level; they are activated in offline play
	 * when GameActivity.bDebug is set.
	 */
	int g_spTempMapLeftIdx;
	int g_spTempMapRightIdx;
	
	int g_spDailyBonusIdx;
	int g_spStoreGold1Idx;
	int g_spStoreGold2Idx;
	int g_spStoreGold3Idx;
	int g_spStoreGold4Idx;
	/**
	 * Video button of the heart store, shown only once g_bVideoAvailable is set.
	 */
	int g_spVideoIdx;
	/**
	 * Pad over the current candidate slot. While it is held, renderObject draws the candidate
	 * under the finger.
	 */
	int g_spGrabIdx;
	
	/**
	 * Bursts fired so far on each of the two firework sides (0 to 4), and the time since each
	 * side's last burst.
	 */
	private final int[] g_iEndingEffectCount = new int[2];
	private final float[] g_fEndingEffectDelay = new float[2];	
	
	/**
	 * Two sets of PARTICLE_MAX particles, one per firework side.
	 */
	private Particle[][] clearEffect; 
    /**
     * One random angle from 0 to 359 per particle index. It is drawn once in initApp and passed to
     * every burst, so every burst spreads in the same pattern.
     */
    private final int[] particleAngleBuf = new int[PARTICLE_MAX];
    private static final int PARTICLE_MAX = 200;
    private static final int PARTICLE_EFFECT_MAX = 4;
	
	/**
	 * Slide distance of each of the three exit-screen icon rows, eased from 0 toward 960.
	 */
	public float g_fExitShift[];
	
	/**
	 * Seconds of the match-search animation; present() adds dt only while g_bAutoMatching is set.
	 */
	float g_fSandWatchTime;

	/**
	 * Scroll, drag and fling state of the leaderboard list.
	 */
	ScrollState tabLeaderboard;
	/**
	 * Rating on display in the online ending, eased toward the saved rating.
	 */
	float g_fRenderRating = 0;
	
	GLText glText;
	
	/**
	 * Builds the pad manager, the random source and the sprite batcher, computes the virtual
	 * screen size and enters loading mode. The boards, effects and pad slots do not exist until
	 * initApp runs.
	 */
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
		
		// Must run before the immersive check and the GLText below, because it sets g_fSW, g_fSH
		// and g_bFat.
		setViewportAndMatrices();
		
		// check immersive
		if(g_fSW > 760)
		{
			g_bNeedImmersive = true;	
		}

		tabLeaderboard = new ScrollState();
		
		// Text scale is virtual units per pixel along the fixed axis: g_fSH divided by the height
		// on a fat screen, g_fSW divided by the width otherwise.
		glText = new GLText(glGame, batcher, g_bFat ? g_fSH / m_iSH : g_fSW / m_iSW);
		
		// Entering loading mode also picks the app advertised on the splash.
		changeGameMode(GAMEMODE_LOADING);	
	}	
	
	/**
	 * Activates the claim pad of each achievement row whose current tier is reached and
	 * deactivates the rest. iReceived[i] is the row's next tier, 0 to 5 while the row is open; any
	 * other value means the row is finished. Example: tier 1 with iToDo[i][1] = 50 and iDone[i] =
	 * 48 leaves the pad off.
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
	 * Sets g_bAchieveRewardAlert when any row's current tier is reached, using the same test as
	 * checkAchievementButton. While it is set, the main menu blinks a badge on the achievements
	 * button and holds back the automatic next-stage popup.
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
	 * Switches off every board and goal effect; the slots stay allocated for reuse.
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

	/**
	 * Advances the board by one frame and handles play input, returning the GameBoard result. The
	 * order matters. The continue drain can return before the board updates. A non-OK result from
	 * map.update returns before any input is handled, so pad clicks are read only on OK frames.
	 */
	private int gameFrameMove()
	{

		// Playing time takes the full dt, while the board step below uses frametime.
		map.g_fPlayingTime += dt;
		float t = (map.g_fPlayingTime - 0.4f); 
		
		// Plays the water sound in the one frame that crosses 0.4 s: t > 0 means this frame is
		// past 0.4, and the second test means the previous frame was not. With dt 0.1 that is the
		// frame going from 0.4 to 0.5.
		if(t > 0 && map.g_fPlayingTime - dt <= 0.4f)
			Assets.playSound(Assets.soundWater);

		float frametime = dt;
		// dt is already at most 0.5 after update; this keeps the same bound on the board step.
		if(dt > 0.5f)
			frametime = 0.5f;

		updateEffects();
		
		// the water of the continued map drains back before play resumes
		if(g_iGameMode == GAMEMODE_OFFLINE && g_fContinueWater > 0.01f)
		{
			// Drain after a continue. Each frame rewinds mapOff by 80000 steps per second of
			// frametime, never below step 0, and returns OK so nothing else runs. With frametime
			// 0.016 that is 1280 steps a frame, for the 1.5 s that continueOfflineGame sets.
			g_fContinueWater -= frametime;
			int step = mapOff.g_iStep - (int)(80000 * frametime);
			if(step < 0)
				step = 0;
			mapOff.gotoStep(step);
			// Snaps to exactly 0 so the drain branch stops on the next frame.
			if(g_fContinueWater < 0.01f)
				g_fContinueWater = 0;
			return GameBoard.RESULT_OK;
		}
			
		
		// The held state of the fast-forward pad goes to the board update.
		int iResult = map.update(frametime, g_pad.pads[g_spFFIdx].isOn);
		
		// speed up the drum every ten seconds of play
		t = ((int)(map.g_fPlayingTime * 0.1f)) - ((int)((map.g_fPlayingTime-dt)*0.1f));
		
		// t above is the change in whole tens of seconds between the previous and the current
		// playing time, so it is nonzero only in the frame that crosses a multiple of 10 s. The
		// new drum rate is 0.8 plus 0.03 per ten seconds, capped at 1.5: it is 0.89 at 30 s and
		// reaches the cap at 240 s.
		if(t != 0)
		{
			t = 0.8f + 0.03f * ((int)(map.g_fPlayingTime * 0.1f));
			if(t > 1.5f)
				t = 1.5f;
			map.g_fCurDrumRate = t;
			
			if(Assets.soundDrum != null)
				Assets.soundDrum.setRate(t);
		}
		
		// Success or breakage ends the frame here, before fast-forward music, bonuses and taps are
		// handled.
		if(iResult != GameBoard.RESULT_OK)
		{
			return iResult;
		}

		// Music follows the fast-forward pad by edge. It starts once when the pad goes down
		// (unless sound is disabled) and stops once when the pad lifts.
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

		// A bonus gained this frame floats its amount up from cell map.g_iCX, map.g_iCY.
		if(map.g_iBonusGained > 0)
		{
			Assets.playSound(Assets.soundBonus);
			insertEffect(ScreenEffect.TYPE_BONUS,
					map.g_iCX * DEF_TILESIZE - 294,
					map.g_iCY * DEF_TILESIZE - 324, map.g_iBonusGained);
		}
		
		// Hurry-up warning, at most once every 25 s of play. It fires when fewer than 200 steps
		// remain before g_iAvailableStep, the end pipe is not yet connected and fast-forward is
		// not held.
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
			// The tap is consumed here even when the cooldown below rejects it.
			g_pad.pads[g_spTile].isClicked = false;
			// Taps count only after the construction cooldown and after 2 s of play, when
			// renderObject has finished fading the board in.
			if(map.g_fPlayingTime > map.me_gLastConstructionTime && map.g_fPlayingTime>1.99f)
			{
				// Converts the tap to a cell. cx and cy are relative to the pad centre, which sits
				// on the board centre: x = cx / 84 + 4 and y = cy / 84 + 5 - 0.1. Example: cx -300
				// and cy 100 give x 0.43 and y 6.09, so cell (0, 6). The clamps catch taps on the
				// border.
				int x = (int)(g_pad.pads[g_spTile].cx / 84.0f + 4), y = (int)(g_pad.pads[g_spTile].cy / 84.0f + 5 - 0.1f);
				if (x < 0)
					x = 0;
				if (x > 7)
					x = 7;
				if (y < 0)
					y = 0;
				if (y > 9)
					y = 9;

				// Any positive return means the tap changed the board. Above 10 is handled as
				// destroying a pipe (explosion and longer cooldown); any other positive value is
				// handled as building.
				int iClicked = map.onClickedTile(x,y);
				if(iClicked > 0)
				{
					// A new candidate is now in front, so its first rotate is charged again.
					map.g_bRotated = false;
					if(iClicked > 10)
					{
						Assets.playSound(Assets.soundDestroy);			
						insertEffect(ScreenEffect.TYPE_BOMB, x*DEF_TILESIZE-294, y*DEF_TILESIZE-324);
						// After a destroy, taps are blocked for 0.2 + 0.01 * level seconds below
						// level 50, and for 0.7 s from level 50 on. Example: level 20 gives 0.4 s.
						map.me_gLastConstructionTime = map.g_fPlayingTime + (map.g_iLevel < 50 ? (0.2f + 0.01f * map.g_iLevel) : 0.7f) ;
					}
					else
					{
						Assets.playSound(Assets.soundConstruct);
						map.me_gLastConstructionTime = map.g_fPlayingTime + 0.01f;
					}
					// Starts the candidate strip slide, which renderObject decays back to 0.
					map.g_fCandidateShift = 1;
					int ex = x*DEF_TILESIZE-294;
					int ey = y*DEF_TILESIZE-324;
					// The moving effect carries the built tile from the current candidate slot to
					// this cell over 0.2 s.
					insertEffect(ScreenEffect.TYPE_MOVING, ex, ey);	
					// For each required type, compares the goal counts before and after the tap.
					// Reaching the target starts the mission-complete effect; progress still short
					// of it starts a goal effect flying from this cell. Types with no requirement
					// are skipped.
					for(int k=0 ; k<6;k++)
					{
						if(map.curstage.iRequire[k]<=0)
							continue;
						if(map.iLastPipes[k]<map.curstage.iRequire[k] && map.iPipes[k]>=map.curstage.iRequire[k])
						{
							// goal for this pipe type just reached
							effectsGoal[k].addEffect(ScreenEffect.TYPE_MISSION_COMPLETE,0,0,k);
						}
						else if(map.iPipes[k]>map.iLastPipes[k] && map.iPipes[k]<map.curstage.iRequire[k])
						{
							effectsGoal[k].addEffect(ScreenEffect.TYPE_GOAL, ex, ey, k);							
						}
					}
				}
			}
		}
		
		// Rotate is allowed with stock left, while infinite rotate runs, or when the current
		// candidate was already rotated. Only the first rotation of each candidate costs one, and
		// none costs anything while infinite rotate is active. With nothing left, the item shop
		// opens for rotates.
		if(g_pad.getClicked(g_spRotateIdx))
		{
			if (GameActivity.mSaveGame.rotate() > 0
					|| map.g_bRotated
					|| GameActivity.mSaveGame.lTimeRotateInfinite > GameActivity.mSaveGame.lCurTime)			 
			{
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
		
		// Skip works like rotate, except that every skip costs one unless infinite skip is active.
		// With none left, the shop opens for skips.
		if(g_pad.getClicked(g_spSkipIdx))
		{
			if (GameActivity.mSaveGame.skip() > 0 
					|| GameActivity.mSaveGame.lTimeSkipInfinite > GameActivity.mSaveGame.lCurTime)
			{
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

	/**
	 * Builds everything that needs loaded assets, once, when called from processLoading. Pads must
	 * be added before setPads positions them, and career must exist before its scroll is set. At
	 * the end, a player who has never cleared stage 0 goes straight into it; everyone else lands
	 * on the main menu with a sign-in request.
	 */
	private void initApp() {
		g_bShowMoreApps = false;
		g_bNeedBackUp = false;

		setViewportAndMatrices();

		mapOn = new GameBoard();
		// map starts on the offline board.
		map = mapOff = new GameBoard();
		mapOn.me.iCountry = CountryCodes.countryCode(g_strCountry);

		career = new StageGenerator();

		itemShop = new TimedPanel();

		strBuffer = new StringBuffer();

		effects = new ScreenEffect[DEF_MAXEFFECT];
		for (int i = 0; i < DEF_MAXEFFECT; i++)
			effects[i] = new ScreenEffect();

		effectsGoal = new ScreenEffect[6];
		for (int i = 0; i < 6; i++)
			effectsGoal[i] = new ScreenEffect();

		// Each particle set holds PARTICLE_MAX entries; the angle buffer is filled in the same
		// loop.
		clearEffect = new Particle[2][PARTICLE_MAX];
		for (int i = 0; i < PARTICLE_MAX; i++) {
			clearEffect[0][i] = new Particle();
			clearEffect[1][i] = new Particle();
			particleAngleBuf[i] = rand.nextInt(360);
		}

		Resources res = glGame.getResources();

		g_fExitShift = new float[3];

		// Exit-screen app list; its entries are shuffled when the exit mode is entered.
		sudAppList = new ArrayList<Pair<Integer, String>>();
		sudAppList.add(new Pair<Integer, String>(2, res
				.getString(R.string.DrDriving)));
		sudAppList.add(new Pair<Integer, String>(3, res
				.getString(R.string.DrJanggi)));
		sudAppList.add(new Pair<Integer, String>(4, res
				.getString(R.string.DrReversi)));
		sudAppList.add(new Pair<Integer, String>(5, res
				.getString(R.string.DrGomoku)));
		sudAppList.add(new Pair<Integer, String>(6, res
				.getString(R.string.DrChess)));
		sudAppList.add(new Pair<Integer, String>(7, res
				.getString(R.string.DrComputer)));
		sudAppList.add(new Pair<Integer, String>(8, res
				.getString(R.string.DrCheckers)));
		sudAppList.add(new Pair<Integer, String>(9, res
				.getString(R.string.DrShogi)));
		sudAppList.add(new Pair<Integer, String>(10, res
				.getString(R.string.DrRocket)));
		sudAppList.add(new Pair<Integer, String>(11, res
				.getString(R.string.DrPair)));
		sudAppList.add(new Pair<Integer, String>(12, res
				.getString(R.string.DrXiangqi)));
		sudAppList.add(new Pair<Integer, String>(13, res
				.getString(R.string.DrParking4)));
		sudAppList.add(new Pair<Integer, String>(14, res
				.getString(R.string.DrSudoku)));
		sudAppList.add(new Pair<Integer, String>(15, res
				.getString(R.string.Dr1010)));
		sudAppList.add(new Pair<Integer, String>(16, res
				.getString(R.string.DrUnblock)));
		sudAppList.add(new Pair<Integer, String>(17, res
				.getString(R.string.DrLink)));
		sudAppList.add(new Pair<Integer, String>(18, res
				.getString(R.string.DrBlock)));
		sudAppList.add(new Pair<Integer, String>(19, res
				.getString(R.string.DrSolitaire)));
		sudAppList.add(new Pair<Integer, String>(20, res
				.getString(R.string.DrFreeCell)));
		sudAppList.add(new Pair<Integer, String>(21, res
				.getString(R.string.DrSpider)));
		sudAppList.add(new Pair<Integer, String>(22, res
				.getString(R.string.Dr2048)));
		sudAppList.add(new Pair<Integer, String>(23, res
				.getString(R.string.DrDominoes)));
		sudAppList.add(new Pair<Integer, String>(24, res
				.getString(R.string.DrDriving2)));

		// 감지할 pad들 지정하기
		g_spTile = g_pad.addPad(1);
		// addPad hands out consecutive slots. Every g_sp index is assigned here, and setPads then
		// gives each one a position.
		g_spRotateIdx = g_pad.addPad(1);
		g_spSkipIdx = g_pad.addPad(1);
		g_spFFIdx = g_pad.addPad(1);
		g_spMenuIdx = g_pad.addPad(1);
		g_spPlayIdx = g_pad.addPad(1);
		g_spCloseIdx = g_pad.addPad(1);
		g_spCloseUpIdx = g_pad.addPad(1);
		g_spVideoIdx = g_pad.addPad(1);
		g_spStageSelectIdx = g_pad.addPad(1);
		g_spOnlineIdx = g_pad.addPad(1);
		g_spLeaderboardIdx = g_pad.addPad(1);
		g_spAchievementIdx = g_pad.addPad(1);
		g_spSettingsIdx = g_pad.addPad(1);
		g_spPlusHeartIdx = g_pad.addPad(1);
		g_spPlusGoldIdx = g_pad.addPad(1);
		g_spStarChestIdx = g_pad.addPad(1);
		g_spLevelChestIdx = g_pad.addPad(1);
		g_spDailyBonusIdx = g_pad.addPad(1);
		g_spDailyMissionIdx = g_pad.addPad(1);
		g_spLeaderboardScrollIdx = g_pad.addPad(1);
		g_spStoreGold1Idx = g_pad.addPad(1);
		g_spStoreGold2Idx = g_pad.addPad(1);
		g_spStoreGold3Idx = g_pad.addPad(1);
		g_spStoreGold4Idx = g_pad.addPad(1);
		g_spContinueIdx = g_pad.addPad(1);
		g_spCancelSearchIdx = g_pad.addPad(1);
		g_spPauseMusicIdx = g_pad.addPad(1);
		g_spPauseSoundIdx = g_pad.addPad(1);
		g_spPauseMainMenuIdx = g_pad.addPad(1);
		g_spPauseRetryIdx = g_pad.addPad(1);
		g_spResumeIdx = g_pad.addPad(1);
		// One claim pad per achievement row, in row order.
		g_spAchieveRewardIdx = new int[7];
		for (int i = 0; i < 7; i++)
			g_spAchieveRewardIdx[i] = g_pad.addPad(1);
		g_spGrabIdx = g_pad.addPad(1);
		g_spTempMapLeftIdx = g_pad.addPad(1);
		g_spTempMapRightIdx = g_pad.addPad(1);

		g_spPrivacyIdx = g_pad.addPad(1);
		g_spExitYesIdx = g_pad.addPad(1);
		g_spExitNoIdx = g_pad.addPad(1);
		g_spAppListIdx = g_pad.addPad(1);
		g_spFullScreenIdx = g_pad.addPad(1);

		// 버튼들 위치 설정
		setPads();

		// The map opens scrolled to the first locked stage, or to the last entry 749 once all are
		// unlocked; stagey counts rows of 80 units.
		career.iUnlocked = GameActivity.mSaveGame.iGetLevel();
		if (career.iUnlocked < StageGenerator.DEF_MAX_STAGE)
			career.fScroll = career.stagey[career.iUnlocked]
					* 80;
		else
			career.fScroll = career.stagey[749]
					* 80;

		// fWater drives how far water fills the stage path in renderMainMenu.
		career.fWater = (career.iUnlocked);

		// Starting the display at the saved gold avoids a count-up on the first frame.
		g_iRenderGold = GameActivity.mSaveGame.gold();

		// init achievements
		calculateAchievement();

		// iGetLevel below 1 means stage 0 has never been cleared.
		if (GameActivity.mSaveGame.iGetLevel() < 1) {
			mapOff.g_iLevel = 0;
			startOfflineGame();
		} else {
			changeGameMode(G_MODE_MAIN_MENU);
			g_bNeedToSignInAfterInitApp = true;
		}
	}

	/**
	 * Resets per-round state before a board starts: particles, ending bursts, effects, continue
	 * drain and item shop. Pads are cleared, so the caller must follow with changeGameMode to
	 * activate the play pads. The drum is paused and set to rate 0.8, the base that gameFrameMove
	 * raises every ten seconds.
	 */
	private void initGame(boolean bRotate) {

		for (int j = 0; j < 2; j++)
			for (int i = 0; i < PARTICLE_MAX; i++)
				clearEffect[j][i].Init();
		g_iEndingEffectCount[0] = 0;
		g_iEndingEffectCount[1] = 0;
		g_fEndingEffectDelay[0] = 0;
		g_fEndingEffectDelay[1] = 0;

		clearEffects();

		g_fContinueWater = 0;

		if (itemShop != null)
			itemShop.close();
		if (Assets.music != null)
			Assets.music.stop();

		// Clears any rotate animation left over from the previous round.
		map.g_fCandidateRotate = 0.0f;
		g_pad.clearPad();
		// bRotate is false for offline and editor boards and true for the online board.
		map.initMap(bRotate);

		if (Assets.musicFF != null)
			Assets.musicFF.stop();

		if (Assets.soundDrum != null) {
			Assets.soundDrum.pause();
			if (!GameActivity.mSaveGame.musicDisabled) {
				Assets.soundDrum.setVolume(0.5f);
				map.g_fCurDrumRate = 0.8f;
				Assets.soundDrum.setRate(0.8f);
			}
		}
	}

	private void insertEffect(int type, int x, int y) {
		insertEffect(type, x, y, 0);
	}

	/**
	 * Takes the first free slot. When all DEF_MAXEFFECT slots are on, the effect is silently
	 * dropped.
	 */
	private void insertEffect(int type, int x, int y, int value) {
		for (int i = 0; i < DEF_MAXEFFECT; i++)
			if (effects[i] != null && !effects[i].m_bOn) {
				effects[i].addEffect(type, x, y, value);
				return;
			}
	}

	/**
	 * Scores a cleared offline stage. The star score starts from the board score and loses 20 per
	 * placed tile whose pipes are both unconnected (never below 0). It gains 1000 when every
	 * non-obstacle cell carries water, and 200 per double pipe. Under half of iFullStarScore earns
	 * one star, under the full amount two, otherwise three. Example: full 2000, board score 1500,
	 * three dry tiles and one double give 1440 + 200 = 1640, so two stars. The result screens
	 * later apply the same penalties and bonuses to g_iScore itself.
	 */
	private void onCompleteLevel() {

		SaveData saveGame = GameActivity.mSaveGame;
		// The stage mission counts only first clears, while the saved stars are still 0.
		if ((saveGame.iAssignType == ASSIGN_LEVEL)// now assigned
				&& (saveGame.stars[mapOff.g_iLevel] == 0))
			saveGame.iAssignDone++;

		int iWaterScore = mapOff.g_iScore;
		mapOff.g_bAllSquares = true;
		Block temp;
		for (int y = 0; y < 10; y++) {
			for (int x = 0; x < 8; x++) {
				temp = mapOff.tiles[x][y];
				// penalty for every pipe that is not connected
				if ((temp.pipes[0].iPipeType > 0 || temp.pipes[1].iPipeType > 0)
						&& (temp.pipes[0].bConnected == false && temp.pipes[1].bConnected == false)) {
					// The floor is applied after each deduction.
					iWaterScore -= 20;
					if (iWaterScore < 0)
						iWaterScore = 0;
				}
				// Any non-obstacle cell without water, even an empty one, cancels the all-squares
				// bonus.
				if ((temp.iBlockType != Block.TILE_OBSTACLE)
						&& (temp.pipes[0].bConnected == false && temp.pipes[1].bConnected == false)) {
					mapOff.g_bAllSquares = false;
				}
			}
		}

		if (mapOff.g_bAllSquares) {
			iWaterScore += 1000;
		}

		iWaterScore += mapOff.iPipes[StageInfo.REQUIRE_DOUBLE] * 200;

		if (iWaterScore < mapOff.curstage.iFullStarScore / 2) {
			mapOff.g_iStar = 1;
		} else if (iWaterScore < mapOff.curstage.iFullStarScore) {
			mapOff.g_iStar = 2;
		} else {
			mapOff.g_iStar = 3;
		}

		// check if now assigned
		if ((saveGame.iAssignType == ASSIGN_STAR3)
				&& mapOff.g_iStar == 3)
			// get 3 stars
			saveGame.iAssignDone++;

		// bStarGained marks stars earned for the first time in this run; the main menu uses them
		// for the star pop and the fly-to-chest animation. Example: saved 1 star and earned 3 give
		// false, true, true.
		career.bStarGained[0] = saveGame.stars[mapOff.g_iLevel] < 1;

		career.bStarGained[1] = (saveGame.stars[mapOff.g_iLevel] < 2)
				&& (mapOff.g_iStar > 1);
		career.bStarGained[2] = (saveGame.stars[mapOff.g_iLevel] < 3)
				&& (mapOff.g_iStar > 2);

		// First clear of this stage: the score is flagged for submission and an analytics event is
		// logged.
		if (saveGame.stars[mapOff.g_iLevel] < 1) {
			g_bSubmitHighScore = true;

			if (GameActivity.mFirebaseAnalytics != null) {
				// report the completed level to analytics
				Bundle ECparams = new Bundle();
				ECparams.putLong(FirebaseAnalytics.Param.VALUE,
						mapOff.g_iStar);
				ECparams.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
						"LevelUp");
				// The item name is Done plus the level padded to four digits: level 7 becomes
				// Done0007 and level 123 becomes Done0123.
				strBuffer.setLength(0);
				strBuffer.append("Done");
				if (mapOff.g_iLevel < 10)
					strBuffer.append("0");
				if (mapOff.g_iLevel < 100)
					strBuffer.append("0");
				if (mapOff.g_iLevel < 1000)
					strBuffer.append("0");
				strBuffer.append(mapOff.g_iLevel);
				ECparams.putString(FirebaseAnalytics.Param.ITEM_NAME,
						strBuffer.toString());
				GameActivity.mFirebaseAnalytics.logEvent(
						"spend_virtual_currency", ECparams);
			}
		}

		// Beating the saved stars adds one heart back unless infinite hearts run (startOfflineGame
		// took one). It also adds only the newly earned stars to the star chest and saves the new
		// count.
		if (mapOff.g_iStar > saveGame.stars[mapOff.g_iLevel]) {

			if (saveGame.lTimeHeartInfinite < saveGame.lCurTime)
				saveGame.heart(1);

			saveGame.iChestStar += mapOff.g_iStar
					- saveGame.stars[mapOff.g_iLevel];
			saveGame.stars[mapOff.g_iLevel] = (byte) mapOff.g_iStar;
		}

		// Achievement and mission counters are updated before the result screens begin with the
		// destroy step.
		onMissionFinished();
		changeGameMode(G_MODE_RESULT_DESTROY);
	}

	/**
	 * Eases each open achievement gauge toward iDone / iToDo for its tier, then handles close,
	 * claims and taps outside the panel.
	 */
	private void processAchievement() {
		for (int i = 0; i < 7; i++) {
			Achievement achieve = GameActivity.mSaveGame.achieve;
			if (achieve.iReceived[i] >= 0 && achieve.iReceived[i] < 6) {
				// The gauge moves 2 * dt of the remaining gap per frame. Example: gauge 0, ratio
				// 0.5 and dt 0.016 add 0.016.
				achieve.fGauge[i] += ((achieve.iDone[i] * 1.0f / achieve.iToDo[i][achieve.iReceived[i]]) - achieve.fGauge[i])
						* dt * 2.0f;
				if (achieve.fGauge[i] > 1.0f)
					achieve.fGauge[i] = 1.0f;
				if (achieve.fGauge[i] < 0)
					achieve.fGauge[i] = 0;
			}
		}
		if (g_pad.getClicked(g_spCloseUpIdx)) {
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}

		for (int i = 0; i < 7; i++)
			if (g_pad.getClicked(g_spAchieveRewardIdx[i])) {

				Assets.playSound(Assets.soundCash);
				// A claim pays (tier + 2) * 100 gold, so tier 0 pays 200, matching the 200 + 100 *
				// tier label drawn by renderAchievement; the row then moves to its next tier.
				GameActivity.mSaveGame.gold((GameActivity.mSaveGame.achieve.iReceived[i] + 2) * 100);
				GameActivity.mSaveGame.achieve.iReceived[i]++;
				if (GameActivity.mSaveGame.achieve.iReceived[i] > 2)
					g_iUnlockAchievement = i + 1;
				// Buttons and the menu alert are recomputed, because this row may no longer be
				// claimable.
				checkAchievementButton();
				calculateAchievement();
				g_bNeedBackUp = true;
			}

		// a tap outside the panel closes it
		ScreenPad curPad = g_pad.pads[g_spFullScreenIdx];
		if (curPad.isClicked) {
			curPad.isClicked = false;
			// Only the left, right and bottom edges of the panel are tested here.
			if (curPad.cx < -350.0f
					|| curPad.cx > 350.0f
					|| curPad.cy > 610.0f)
				changeGameMode(G_MODE_MAIN_MENU);

		}
	}

	/**
	 * Continuing spends a coupon first, then 100 gold; with neither, the gold store opens. Giving
	 * up records the run's pipes through onMissionFinished and shows the ending menu.
	 */
	private void processAskContinue() {
		if (g_pad.getClicked(g_spPlayIdx)) {
			// coupon in hand -> use a coupon
			if (GameActivity.mSaveGame.iCouponPlayOn > 0) {
				GameActivity.mSaveGame.iCouponPlayOn--;

				// continueOfflineGame changes mode, so this screen's pads are gone after the call.
				continueOfflineGame();

				g_bNeedBackUp = true;

				if (GameActivity.mFirebaseAnalytics != null) {
					Bundle params = new Bundle();
					params.putLong(FirebaseAnalytics.Param.VALUE, 1L);
					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
							"CouponPlayOn");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"AskContinue");
					GameActivity.mFirebaseAnalytics.logEvent(
							"spend_virtual_currency", params);
				}

			}
			// not enough gold -> open the gold store
			else if (GameActivity.mSaveGame.gold() < 100) {
				changeGameMode(G_MODE_STORE_GOLD);
			}
			else {
				// pay 100 gold to continue
				GameActivity.mSaveGame.gold(-100);
				continueOfflineGame();

				g_bNeedBackUp = true;

				if (GameActivity.mFirebaseAnalytics != null) {
					Bundle params = new Bundle();
					params.putLong(FirebaseAnalytics.Param.VALUE, 100L);
					params.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME,
							"Gold");
					params.putString(FirebaseAnalytics.Param.ITEM_NAME,
							"AskContinue");
					GameActivity.mFirebaseAnalytics.logEvent(
							"spend_virtual_currency", params);
				}
			}

		} else if (g_pad.getClicked(g_spCloseIdx)) {
			onMissionFinished();
			changeGameMode(G_MODE_ENDING_MENU);
		}
	}

	/**
	 * Play and close both return to the main menu; the mission itself advances through play.
	 */
	private void processAssignment() {
		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}

		if (g_pad.getClicked(g_spPlayIdx)) {
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}

		// a tap outside the panel closes it
		ScreenPad curPad = g_pad.pads[g_spFullScreenIdx];
		if (curPad.isClicked) {
			curPad.isClicked = false;
			// Outside the panel means beyond -350 to 350 across or -300 to 400 down.
			if ((curPad.cx < -350.0f)
					|| (curPad.cx > 350.0f)
					|| (curPad.cy < -300.0f)
					|| (curPad.cy > 400.0f))
				changeGameMode(G_MODE_MAIN_MENU);
		}
	}
    
    //--------------------------------------------------------------------------------------------

	private void processEndingAnimation() {
		
		float fDelayTime = 1.0f;
		float fMagnitude = 1.0f;
		float fEffectStartX = 0, fEffectStartY = 0;
		for (int j=0; j<2; j++) {
			
			//.random spark
			if (j==0) {
				// Schedule for side 0; each delay is the wait after the previous burst.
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
			// After its fourth burst a side stops firing, but its particles keep moving.
			if (g_iEndingEffectCount[j] < 4) {
				g_fEndingEffectDelay[j] += dt;
				if (g_fEndingEffectDelay[j] > fDelayTime) {
					g_fEndingEffectDelay[j] = 0f;
					
					// Every particle of the side starts from the same point, with a random sprite
					// from 0 to 4 and its fixed angle.
					for (int i=0; i<PARTICLE_MAX; i++)
						clearEffect[j][i].BoomEffect(fEffectStartX+0f, fEffectStartY+0f, true, (short)rand.nextInt(5), i, fMagnitude, particleAngleBuf[i]);
					g_iEndingEffectCount[j]++;
					Assets.playSound(Assets.soundExplosion);
				}
			}
			// Particles start moving only after the first half second of the mode.
			if (g_iEndingEffectCount[j] < 5 && g_fModeTime > 0.5f) {
				for (int i=0; i<PARTICLE_MAX; i++) {
					if (clearEffect[j][i].isActivate) clearEffect[j][i].PositionCalculation(dt);
				}
			}
		}
		//.reset time (every 7 seconds)
		if (g_fModeTime < 100f) {
			// f is the last multiple of 7 at or below the mode time. The reset runs in the frame
			// that crosses it, for example going from 6.99 to 7.01 s, and not at the start of the
			// mode.
			float f = 7 * (int)(g_fModeTime / 7);
			if (g_fModeTime >= f && g_fModeTime-dt < f) {
				for (int j=0; j<2; j++)
				for (int i=0; i<PARTICLE_MAX; i++) clearEffect[j][i].Init();
				
				g_iEndingEffectCount[0] = g_iEndingEffectCount[1] = 0;
				g_fEndingEffectDelay[0] = g_fEndingEffectDelay[1] = 0f;
			}
		}
	}
	
	//-processes----------------------------------------------------------------
	
	private void processEndingMenu() {
		if (g_pad.getClicked(g_spPlayIdx)) {
			if (GameActivity.mSaveGame.heart() < 1) {
				if (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime) {
					g_iModeBeforeHeartShop = G_MODE_ENDING_MENU;
					changeGameMode(G_MODE_STORE_HEART);
				}
				else startOfflineGame();
			}
			else startOfflineGame();
		}
		if (g_pad.getClicked(g_spCloseIdx)) {
			g_bWantToMainMenu = true;
		}
	}

	/**
	 * Yes raises g_bWantToFinish, no returns to the main menu, and a tap on the app list raises
	 * g_bShowMoreApps.
	 */
	private void processExit() {		
		if (g_pad.getClicked(g_spExitYesIdx)) {
			g_bWantToFinish = true;
			return;
		}
		if (g_pad.getClicked(g_spExitNoIdx)) {
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}
		if (g_pad.getClicked(g_spAppListIdx)) {
			g_bShowMoreApps = true;
		}
		
	}

	/**
	 * Closes itself after 10 s. The continue pad appears after 2.5 s, just after
	 * renderGiftBoxResult replaces the box with the window at 2.4 s.
	 */
	private void processGiftBox() {

		if (g_fModeTime > 10.0f)
			changeGameMode(G_MODE_MAIN_MENU);

		if (g_fModeTime > 2.5f)
			if (!g_pad.pads[g_spContinueIdx].isActive)
				g_pad.activatePad(g_spContinueIdx);
		
		if (g_pad.getClicked(g_spContinueIdx))
			changeGameMode(G_MODE_MAIN_MENU);
	}

	/**
	 * Acts only while the shop is open. A purchase costs 100 gold for 30 of the chosen item.
	 * Online, where the board cannot be left, a short gold-shortage alert is shown instead of
	 * opening the gold store.
	 */
	private void processItemShop() {
		
		if (itemShop == null || !itemShop.bAlive) return;
		itemShop.update(dt);
		
		if (g_pad.getClicked(g_spPlayIdx)) {
			if (GameActivity.mSaveGame.gold() < 100) {
				
				if (map.g_bOnlineMode) { //alert blink if not enough gold
					// renderItemShop shows the alert while fAliveTime is below fAlertTime, so the
					// alert lasts 1.5 s.
					itemShop.fAlertTime = itemShop.fAliveTime + 1.5f;
				} else {
					changeGameMode(G_MODE_STORE_GOLD);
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
				// Closing restores the play pads before +30 floats up beside the bought item's
				// button.
				closeItemShop();
				insertEffect(ScreenEffect.TYPE_BONUS, (int)sp.x+34, (int)sp.y, 30);
					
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

	/**
	 * Scrolls the leaderboard with drag, fling and edge limits, and turns overscroll into
	 * load-more or refresh requests. Rows are 50 units apart and the view holds about 820 units.
	 * Example: 30 rows give iMaxScroll 680; with 16 rows or fewer it is negative, and the two
	 * clamps leave fScroll at 0.
	 */
	private void processLeaderboard() {
		int iMaxScroll = tabLeaderboard.maxindex * 50 - 820;		
		float f;
		//-run
		f = tabLeaderboard.fling;
		// The fling loses 4 percent per frame until it is within 0.2.
		if (f > 0.2f || f < -0.2f)
			tabLeaderboard.fling = f * 0.96f;
		else tabLeaderboard.fling = 0f;
		
		ScreenPad sp = g_pad.pads[g_spLeaderboardScrollIdx];
		// While the finger is down, fDrag is the offset from the press point, and v averages this
		// frame's change of it with the previous v to give the release velocity.
		if (sp.isOn) {
			sp.v = (sp.v + tabLeaderboard.fDrag - (sp.cpy - sp.cy)) * 0.5f;
			tabLeaderboard.fDrag = sp.cpy - sp.cy;
		} else {
			// After release, the fling keeps scrolling by 1.5 times its value per frame, within
			// the limits.
			tabLeaderboard.fScroll -= tabLeaderboard.fling * 1.5f;
			if (tabLeaderboard.fScroll > iMaxScroll)
				tabLeaderboard.fScroll = iMaxScroll;
			if (tabLeaderboard.fScroll < 0f)
				tabLeaderboard.fScroll = 0f;
			tabLeaderboard.fDrag = 0f;
		}
		// On release the drag is committed to fScroll. Pulling more than 50 units past the end
		// asks for more rows while fewer than 80 are loaded; pulling more than 50 above the top
		// asks for a refresh.
		if (sp.isClicked) {
			sp.isClicked = false;
			f = sp.cpy - sp.cy;
			tabLeaderboard.fling = sp.v; 
			tabLeaderboard.fScroll += f;
			if (tabLeaderboard.fScroll > iMaxScroll) {
				if (tabLeaderboard.fScroll > iMaxScroll + 50 && tabLeaderboard.maxindex < 80)
					g_bLoadMoreLeaderboard = true;
				tabLeaderboard.fScroll = iMaxScroll;
			}
			if (tabLeaderboard.fScroll < 0f) {
				if (tabLeaderboard.fScroll < -50) g_bWantToRefreshHighScore = true;
				tabLeaderboard.fScroll = 0f;
			}
		}
		
		if (g_pad.getClicked(g_spCloseUpIdx))
			changeGameMode(G_MODE_MAIN_MENU);
		else {
			//close when tapping outside the panel
			sp = g_pad.pads[g_spFullScreenIdx];
			if (sp.isClicked) {
				sp.isClicked = false;
				if (sp.cx < -350f || sp.cx > 350f || sp.cy < -540f || sp.cy > 570f)
					changeGameMode(G_MODE_MAIN_MENU);
			}
		}
	}

	/**
	 * Assets load on frame 3, after the splash has been drawn. From frame 4, once 4 s have passed
	 * (2.5 s if GameActivity.mAlreadyLoadedState is set), initApp runs. initApp changes mode, so
	 * this second branch runs once.
	 */
	private void processLoading() {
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

	/**
	 * Main menu logic: star sounds for the last clear, map scroll and stage taps, the automatic
	 * popup for the next stage, and every menu button.
	 */
	private void processMainMenu() {
		career.update(dt);
		
		// The sound times 0.5, 0.9 and 1.3 s match the star pops drawn by renderMainMenu.
		if (career.bStarGained[0] && g_fModeTime > 0.5f && g_fModeTime-dt <= 0.5f)
		    Assets.playSound(Assets.soundStar);
		if (career.bStarGained[1] && g_fModeTime > 0.9f && g_fModeTime-dt <= 0.9f)
			Assets.playSound(Assets.soundStar);
		if (career.bStarGained[2] && g_fModeTime > 1.3f && g_fModeTime-dt <= 1.3f)
			Assets.playSound(Assets.soundStar);
		int it = career.iUnlocked;
		// Scrolling springs back beyond the row of the first locked stage, or beyond stage 749
		// once all are unlocked.
		int iMaxScroll = 80 * (it<StageGenerator.DEF_MAX_STAGE? career.stagey[it] : career.stagey[749]);
		
		//-run
		float f = career.fling;
		// The fling loses 3 percent per frame until it is within 0.2.
		if (f > 0.2f || f < -0.2f)
			career.fling = f * 0.97f;
		else career.fling = 0f;
			
		//-auto show stage
		if (g_fModeTime > 3.0f
			&& career.bStarGained[0]
			&& mapOff.g_iLevel == career.iUnlocked-1
			&& career.iUnlocked < StageGenerator.DEF_MAX_STAGE && !g_bAchieveRewardAlert) {
				
			// The next stage pops up by itself 3 s after a first clear of the stage just below it,
			// but only when nothing else is waiting: no claimable level chest, fewer than 20 chest
			// stars, daily bonus not yet due, and the mission either claimed or unfinished.
			SaveData save = GameActivity.mSaveGame;
			if (career.iUnlocked < (save.iChestLevel + 1) * 10
					&& save.iChestStar < 20
					&& save.lLastDailyBonusTime + 3600*24 - save.lCurTime > 0
					&& (save.bAssignReceived || save.iAssignDone < save.iAssignToDo)) {
			
				mapOff.g_iLevel = career.iUnlocked;
				mapOff.curstage.setStageInfo(mapOff.g_iLevel);

				if (mapOff.g_iLevel >= 0) {
					Assets.playSound(Assets.soundSignal);
					changeGameMode(G_MODE_SEL_STAGE);
					return;
				}
			}
		}
		// Stage index 19 cleared for the first time, unlocking stage 20: the rate prompt is
		// requested once per session.
		if (g_fModeTime > 0.8f && !g_bShownRateIcon
			&& career.bStarGained[0]
			&& mapOff.g_iLevel == career.iUnlocked-1 && career.iUnlocked == 20) {
			g_bShownRateIcon = true;
			g_bGoToRate = true;
		}
		
		// The heart store opens only below 5 hearts and without infinite hearts.
		if (g_pad.getClicked(g_spPlusHeartIdx)
			&& GameActivity.mSaveGame.heart() < 5
			&& GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime) {
			
			g_iModeBeforeHeartShop = G_MODE_MAIN_MENU;
			changeGameMode(G_MODE_STORE_HEART);
			return;
		}
		if (g_pad.getClicked(g_spPlusGoldIdx)) {
			changeGameMode(G_MODE_STORE_GOLD);
			return;
		}
		ScreenPad sp = g_pad.pads[g_spStageSelectIdx];
		// On release the drag is committed. It counts as a stage tap only if the finger moved less
		// than 15 units each way and the stage under it is unlocked; iSelStage is -1 when no stage
		// is under the finger.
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
				changeGameMode(G_MODE_SEL_STAGE);
				return;
			}
		}
		// While the finger is down, the stage under it is looked up. The column is cpx / 80 + 4
		// for eight 80-unit columns, and the row is (fScroll - cpy) / 80 + 0.5, counted from the
		// scroll position. Example: fScroll 800 and cpy -100 give row 11. Rows from 1500 up select
		// nothing.
		if (sp.isOn) {
			//-tile under the finger (8 columns, 80px each)
			int col = (int)((sp.cpx) / 80f + 4f);
			int row = (int)((career.fScroll + 0f - sp.cpy) / 80f + 0.5f);
			if (col < 0) col = 0; 	if (col > 7) col = 7;
			if (row < 0) row = 0; 	if (row >= 1500) career.iSelStage = -1; //cannot be selected
			else career.iSelStage = career.tiles[col][row].iStageIndex;
			//
			sp.v = (sp.v + career.fDrag + (sp.cpy - sp.cy)) * 0.5f;
			// Unlike the leaderboard, fDrag here is cy - cpy, because stage positions add fScroll
			// + fDrag. In both lists the content follows the finger.
			career.fDrag = sp.cy - sp.cpy;
		} else {
			// Past either end, the fling stops and the overshoot shrinks by 10 * dt of itself per
			// frame. Example: 100 units over at dt 0.016 moves back 16.
			if (career.fScroll > iMaxScroll) {
				career.fling = 0f;
				career.fScroll -= (career.fScroll-iMaxScroll)*dt*10f;
			}
			if (career.fScroll < 0f) {
				career.fling = 0f;
				career.fScroll -= career.fScroll*dt*10f;
			}
			career.fScroll -= career.fling * 1.5f;
			career.fDrag = 0f;
			// No selection is kept while no finger is down.
			career.iSelStage = -1;
		}
		
		if (g_pad.getClicked(g_spSettingsIdx)) {
			changeGameMode(G_MODE_SETTINGS);
			return;
		}
		if (g_pad.getClicked(g_spLeaderboardIdx)) {
			changeGameMode(G_MODE_LEADER_BOARD);
			// The leaderboard and achievement screens request sign-in when the player is not
			// signed in; the screen opens either way.
			if (!GameActivity.bSignedIn)
				g_bWantToSignIn = true;
			return;
		}
		if (g_pad.getClicked(g_spAchievementIdx)) {
			changeGameMode(G_MODE_ACHIEVEMENT);
			if (!GameActivity.bSignedIn)
				g_bWantToSignIn = true;
			return;
		}
		if (g_pad.getClicked(g_spDailyMissionIdx)) {
			// An unclaimed mission opens its panel while unfinished. Once finished, the tap marks
			// it received and opens a gift. After it is received, the tap does nothing.
			if (!GameActivity.mSaveGame.bAssignReceived) {
				if (GameActivity.mSaveGame.iAssignDone < GameActivity.mSaveGame.iAssignToDo) {
					//-mission not finished yet
					changeGameMode(G_MODE_ASSIGNMENT); 
				} else {
					//-mission reward received
					GameActivity.mSaveGame.bAssignReceived = true;
					openGiftBox();
				}
				return;
			}
		}
		if (g_pad.getClicked(g_spDailyBonusIdx)) {
			// The bonus is due once 86400 s (24 h) have passed since the last claim; lCurTime and
			// the stored times count seconds.
			if (GameActivity.mSaveGame.lLastDailyBonusTime + 3600*24 - GameActivity.mSaveGame.lCurTime < 1) {
				GameActivity.mSaveGame.lLastDailyBonusTime = GameActivity.mSaveGame.lCurTime;
				openGiftBox();
				return;
			}
		}
		if (g_pad.getClicked(g_spStarChestIdx)) {
			// The star chest opens at 20 stars and spends exactly 20, so any extra stars carry
			// over.
			if (GameActivity.mSaveGame.iChestStar > 20-1) {
				GameActivity.mSaveGame.iChestStar -= 20;
				openGiftBox();
				return;
			}
		}
		if (g_pad.getClicked(g_spLevelChestIdx)) {
			// Level chest n opens once (n + 1) * 10 stages are unlocked, so chest 2 needs 30. In
			// debug builds an early tap instead adds 3000 to the first achievement's count.
			if (career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel + 1) * 10) {
				GameActivity.mSaveGame.iChestLevel++;
				openGiftBox();
				return;
			} else if (GameActivity.bDebug)
				GameActivity.mSaveGame.achieve.iDone[0] += 3000;
		}
		
		// The cancel pad is shown at once so the search can be stopped.
		if (g_pad.getClicked(g_spOnlineIdx)) {
			g_bMultiPlayStart = true;
			g_pad.activatePad(g_spCancelSearchIdx);
		}
	}

	/**
	 * Pause menu: retry, music, sound, resume, close, main menu, and taps outside the panel, which
	 * resume play.
	 */
	private void processPauseMenu() {

		// Retry
		if (g_pad.getClicked(g_spPauseRetryIdx)) {

			// Retry spends a heart through startOfflineGame; without one, the heart store opens
			// and later returns here.
			if ((GameActivity.mSaveGame.heart() < 1)
					&& (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime)) {

				g_iModeBeforeHeartShop = G_MODE_PAUSE_MENU;
				changeGameMode(G_MODE_STORE_HEART);

			} else {
				startOfflineGame();
			}
			return;
		}

		// Music
		if (g_pad.getClicked(g_spPauseMusicIdx)) {

			// During play, music means the drum loop, so the drum is paused or restored at the
			// saved drum rate; the menu music is left alone.
			GameActivity.mSaveGame.musicDisabled = !GameActivity.mSaveGame.musicDisabled;
			if (Assets.soundDrum != null) {
				if (GameActivity.mSaveGame.musicDisabled) {
					Assets.soundDrum.pause();
				} else {
					Assets.soundDrum.setVolume(0.5f);
					Assets.soundDrum.setRate(mapOff.g_fCurDrumRate);
				}
			}

			g_bNeedBackUp = true;
		}

		// Sound
		ScreenPad pSP = g_pad.pads[g_spPauseSoundIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;

			// The click plays after toggling, so it follows the new setting.
			GameActivity.mSaveGame.soundDisabled = !GameActivity.mSaveGame.soundDisabled;
			Assets.playSound(Assets.soundClick);

			g_bNeedBackUp = true;
		}

		if (g_pad.getClicked(g_spResumeIdx)) {
			changeGameMode(G_MODE_OFFLINE_GAME);
			return;
		}

		// Close

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(G_MODE_OFFLINE_GAME);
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

			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(G_MODE_OFFLINE_GAME);
			}
		}

	}

	/**
	 * Shows the all-squares bonus. The gauge eases slowly toward the score and a bonus sound plays
	 * at 1 s. A tap (allowed from 0.5 s) or reaching 2 s moves on to the success screen.
	 */
	private void processResultAllSquares() {
		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 0.2f;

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
			changeGameMode(G_MODE_SUCCESS);

		} else {
			if (g_fModeTime > 2f) {
				changeGameMode(G_MODE_SUCCESS);
			}
		}
	}

	/**
	 * Removes unconnected tiles one at a time. From 1 s on, every 0.25 s the first dry pipe tile
	 * in row order is destroyed, with a 20-point penalty (never below 0) and an explosion. A tick
	 * that finds none moves on to the double-pipe step. Example: three dry tiles go at 1.0, 1.25
	 * and 1.5 s, and the mode changes at 1.75 s.
	 */
	private void processResultDestroy() {
		updateEffects();

		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 5f;

		for (int i = 0; i < 80; ++i) {
			// Tick i fires in the frame that crosses 1 + 0.25 * i; there are at most 80 ticks.
			if ((g_fModeTime > 1f + i * 0.25f) && (g_fModeTime - dt < 1f + i * 0.25f)) {
				for (int j = 0; j < 10; ++j) {
					for (int k = 0; k < 8; ++k) {
						Pipe[] pPipes = mapOff.tiles[k][j].pipes;
						if (((pPipes[0].iPipeType > 0) || (pPipes[1].iPipeType > 0))
								&& ((!pPipes[0].bConnected) && (!pPipes[1].bConnected))) {
							mapOff.destroyTile(k, j);
							mapOff.g_iScore -= 20;
							if (mapOff.g_iScore < 0) {
								mapOff.g_iScore = 0;
							}
							Assets.playSound(Assets.soundDestroy);
							insertEffect(ScreenEffect.TYPE_BOMB_RESULT, k * 84 - 294, j * 84 - 324);
							// One tile per tick; the next tick finds the next dry tile.
							return;
						}
					}
				}
				changeGameMode(G_MODE_RESULT_DOUBLE);
			}
		}

	}

	/**
	 * Adds 200 points per double pipe, one every 0.5 s starting at 0.5 s, then moves to
	 * all-squares or success. With no doubles it moves on after 0.3 s; otherwise after 1 + 0.5 *
	 * count seconds, or on a tap from 0.5 s. Example: two doubles add 200 at 0.5 s and at 1.0 s,
	 * and the mode changes at 2.0 s.
	 */
	private void processResultDouble() {

		mapOff.g_fScoreGauge += (mapOff.g_iScore - mapOff.g_fScoreGauge) * dt * 5f;

		if ((g_fModeTime > 0.5f) && (g_fModeTime < 0.5f + mapOff.iPipes[StageInfo.REQUIRE_DOUBLE] * 0.5f)) {
			for (int i = 0; i < mapOff.iPipes[StageInfo.REQUIRE_DOUBLE]; ++i) {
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
				changeGameMode(G_MODE_RESULT_ALL_SQUARES);
			} else {
				changeGameMode(G_MODE_SUCCESS);
			}

		} else {

			if (mapOff.iPipes[StageInfo.REQUIRE_DOUBLE] == 0) {
				if (g_fModeTime > 0.3f) {
					if (mapOff.g_bAllSquares) {
						changeGameMode(G_MODE_RESULT_ALL_SQUARES);
					} else {
						changeGameMode(G_MODE_SUCCESS);
					}
				}
			}

			if (g_fModeTime > 1f + mapOff.iPipes[StageInfo.REQUIRE_DOUBLE] * 0.5f) {
				if (mapOff.g_bAllSquares) {
					changeGameMode(G_MODE_RESULT_ALL_SQUARES);
				} else {
					changeGameMode(G_MODE_SUCCESS);
				}
			}
		}

	}

	/**
	 * Stage popup. Play spends a heart through startOfflineGame unless infinite hearts or debug
	 * mode are on; with no heart and neither of those, the heart store opens.
	 */
	private void processSelStage() {

		if (g_pad.getClicked(g_spCloseIdx)) {
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}

		if (g_pad.getClicked(g_spPlayIdx)) {

			if (GameActivity.mSaveGame.heart() < 1
					&& (GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime)
					&& (!GameActivity.bDebug)) {

				g_iModeBeforeHeartShop = G_MODE_SEL_STAGE;
				changeGameMode(G_MODE_STORE_HEART);

			} else {
				startOfflineGame();
			}
			return;
		}

		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy < -300 || pSP.cy > 400) {
				changeGameMode(G_MODE_MAIN_MENU);
			}
		}

	}

	/**
	 * Settings. Here music means the menu music, which is paused or played at once. In debug
	 * builds the privacy button opens the level editor instead.
	 */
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
			changeGameMode(G_MODE_MAIN_MENU);
			return;
		}

		if (g_pad.getClicked(g_spPrivacyIdx)) {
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
				changeGameMode(G_MODE_MAIN_MENU);
			}
		}

	}

	/**
	 * Each pack button only records the request in g_iRequestPurchase. Close and outside taps
	 * return to the mode the store was opened from.
	 */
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
			changeGameMode(g_iLastGameMode);
		}

		// FullScreen
		ScreenPad pSP = g_pad.pads[g_spFullScreenIdx];
		if (pSP.isClicked) {
			pSP.isClicked = false;
			// The top edge is not tested here.
			if (pSP.cx < -350 || pSP.cx > 350 || pSP.cy > 540) {
				changeGameMode(g_iLastGameMode);
			}
		}
	}

	/**
	 * Leaves as soon as hearts reach 5 or infinite hearts are active. The video pad appears after
	 * 1 s once g_bVideoAvailable is set. A refill costs 100 gold and fills hearts through
	 * heartMax; without the gold, the gold store opens.
	 */
	private void processStoreHeart() {
		if ((GameActivity.mSaveGame.heart() > 4) || (GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)) {
			changeGameMode(g_iModeBeforeHeartShop);
			return;
		}

		if (g_fModeTime > 1f) {
			if (!g_pad.pads[g_spVideoIdx].isActive) {
				if (g_bVideoAvailable) {
					g_pad.activatePad(g_spVideoIdx);
				}
			}
		}

		if (g_pad.getClicked(g_spPlayIdx)) {

			if (GameActivity.mSaveGame.gold() < 100) {
				changeGameMode(G_MODE_STORE_GOLD);
				return;
			}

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
			// The video button is used up and hidden before the request is raised, so a second tap
			// cannot repeat it.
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

	/**
	 * Success screen: fireworks plus the continue pad. The first press (isOn) sets
	 * g_bPressedOnSuccess so renderSuccess shows every star, and the release requests the main
	 * menu.
	 */
	private void processSuccess() {

		processEndingAnimation();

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

	private void renderAchievement() {

		GL10 gl = glGraphics.getGL();
		// Overlay alpha is 5 * mode time, capped at 0.85 after 0.17 s. With the blend set in
		// resume (ONE, ONE_MINUS_SRC_ALPHA), tinting the black sprite (d, d, d, d) darkens the
		// scene by d.
		float dim = g_fModeTime * 5f;
		if (dim > 0.85f) {
			dim = 0.85f;
		}

		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawSpriteScaled(0f, 0f, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f, 1f, 1f, 1f);

		batcher.beginBatch(Assets.texUI);
		// Window built from stretched pieces: the centre, side edges mirrored by a -1 x scale, a
		// top row at -432 and a bottom row at 530.
		batcher.drawSpriteScaled(0, 60, 270, 430, Assets.sprWindow[3]);
		batcher.drawSpriteScaled(-300f, 60f, 1f, 430f, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300f, 60f, -1f, 430f, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(0f, -432f, 270f, 1f, Assets.sprWindow[1]);
		batcher.drawSprite(-300f, -432f, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300f, -432f, -1f, 1f, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(0f, 530f, 270f, 1f, Assets.sprWindow[5]);
		batcher.drawSprite(-300f, 530f, Assets.sprWindow[4]);
		batcher.drawSpriteScaled(300f, 530f, -1f, 1f, Assets.sprWindow[4]);
		batcher.endBatch();

		for (int i = 0; i < 7; ++i) {

			// Check y - offset is -27

			ScreenPad pSP = g_pad.pads[g_spAchieveRewardIdx[i]];

			// Each row is drawn 27 units above its claim pad. Rows outside -454 to 472 are
			// skipped, and because rows run down the screen the loop stops at the first one below.
			float y = pSP.y - 27f;
			if (y < -454f) {
				continue;
			} else if (y > 472f) {
				break;
			}

			// Window
			batcher.beginBatch(Assets.texUI);
			batcher.drawSpriteScaled(0f, y, 250f, 1f, Assets.sprUI[43]);
			batcher.drawSprite(-260f, y, Assets.sprUI[42]);
			batcher.drawSpriteScaled(260f, y, -1f, 1f, Assets.sprUI[42]);

			// Claim Button
			if (pSP.isActive) {
				batcher.drawSprite(pSP.rx + 164f, pSP.ry, Assets.sprUI[44]);
			}

			// Goals
			boolean bNotFinished = (GameActivity.mSaveGame.achieve.iReceived[i] >= 0)
					&& (GameActivity.mSaveGame.achieve.iReceived[i] < 6);

			// An open row shows its reward, a gauge filled to fGauge, and done over target; a
			// finished row shows the finished text instead.
			if (bNotFinished) {
				batcher.drawSpriteScaled(pSP.rx + 120f, pSP.ry, 0.5f, 0.5f, Assets.sprGold);
				Assets.font.drawText(batcher, Integer.toString(200 + 100 * GameActivity.mSaveGame.achieve.iReceived[i]),
						pSP.rx + 188f, pSP.ry, 0.75f);

				// Gauge Bar
				batcher.drawSprite(-108f, y + 27f, Assets.sprUI[37]);
				batcher.drawPartial(-108f, y + 27f, 0, GameActivity.mSaveGame.achieve.fGauge[i], 0f, 1f, Assets.sprUI[38]);

				Assets.font.drawText(batcher, GameActivity.mSaveGame.achieve.iDone[i] + "/"
						+ GameActivity.mSaveGame.achieve.iToDo[i][GameActivity.mSaveGame.achieve.iReceived[i]], -108f, y + 27f, 0.6f);
			}

			// Assignment
			if (i < 6) {
				// Rows 0 to 5 use the goal pipe sprites on the pipe texture, so the batch is
				// switched; row 6 uses the online-win mission sprite.
				batcher.endBatch();
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(-240f, y - 29f, 0.8f, 0.8f, Assets.sprGoals[i]);
			} else {
				batcher.drawSprite(-240f, y - 29f, Assets.sprAssigns[7]);
			}

			batcher.endBatch();

			String strAssignments;
			// Row 0 falls through to the default text.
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

			glText.drawTextFit(-208f, y - 29f, strAssignments, 1, 32, 234f);

			if (!bNotFinished) {
				glText.drawTextFit(0f, y + 27f, glGame.getString(R.string.Finished), 0, 32, 234f);
			}

		}

		batcher.beginBatch(Assets.texUI);
		ScreenPad pSP = g_pad.pads[g_spCloseUpIdx];
		batcher.drawSprite(pSP.rx, pSP.ry, Assets.sprUI[4]);
		batcher.endBatch();

		glText.drawTextFit(0f, g_pad.pads[g_spCloseUpIdx].y, glGame.getString(R.string.Achievements), 0, 54, 220f);

		renderGold();

	}

	/**
	 * Continue popup over the board: coupon count, and a play button priced with a coupon when one
	 * is held and with 100 gold otherwise, the same order in which processAskContinue charges.
	 */
	private void renderAskContinue() {
		GL10 gl = glGraphics.getGL();
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawSpriteScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		// window frame
		batcher.drawSpriteScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawSpriteScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawSpriteScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad videoPad = g_pad.pads[g_spVideoIdx];
		if (videoPad.isActive) {
			batcher.drawSprite(videoPad.rx, videoPad.ry, Assets.sprUI[49]);
			batcher.drawSpriteScaled(videoPad.rx + 116.0F, videoPad.ry, 0.8F, 0.8F, Assets.sprUI[53]);
		}
		batcher.drawSpriteScaled(-25.0F, 120.0F, 1.25F, 1.25F, Assets.sprCouponPlayOn);
		Assets.font.drawText(batcher, Integer.toString(GameActivity.mSaveGame.iCouponPlayOn), 65.0F, 120.0F, 1.0F);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		if (GameActivity.mSaveGame.iCouponPlayOn > 0) {
			batcher.drawSpriteScaled(102.0F + playPad.rx, playPad.ry, 0.9F, 0.9F, Assets.sprCouponPlayOn);
		} else {
			// no coupon left: continuing costs gold
			batcher.drawSpriteScaled(playPad.rx + 68.0F, playPad.ry, 0.5F, 0.5F, Assets.sprGold);
			Assets.font.drawText(batcher, "100", playPad.rx + 124.0F, playPad.ry, 0.8F);
		}
		batcher.endBatch();

		glText.drawTextFit(playPad.rx - 58.0F, playPad.ry, glGame.getString(R.string.PlayOn), 0, 48, 102.0F);
		glText.drawTextFit(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.PipeBroken), 0, 54, 220.0F);
		glText.drawTextFit(0.0F, -20.0F, glGame.getString(R.string.WouldYouLikeToContinue), 0, 40, 280.0F);
		if (videoPad.isActive) {
			glText.drawTextFit(videoPad.rx - 28.0F, videoPad.ry, glGame.getString(R.string.PlayOnForFree), 0, 48, 112.0F);
		}
		renderGold();
	}

	/**
	 * Mission panel: the mission icon, its target count, the text for its type, and the time left
	 * until the mission expires 86400 s after lAssignGenTime.
	 */
	private void renderAssignment() {
		GL10 gl = glGraphics.getGL();
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawSpriteScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);

		// window frame
		batcher.drawSpriteScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawSpriteScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawSpriteScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		batcher.drawSpriteScaled(0.0F, -70.0F, 2.0F, 2.0F, Assets.sprAssigns[GameActivity.mSaveGame.iAssignType]);
		Assets.font.drawText(batcher, "*" + GameActivity.mSaveGame.iAssignToDo, 0.0F, 10.0F, 1.0F);
		batcher.endBatch();

		String mission;
		switch (GameActivity.mSaveGame.iAssignType) {
			case ASSIGN_STAR3:
				mission = glGame.getString(R.string.Achieve3star);
				break;
			case ASSIGN_PIPES:
				mission = glGame.getString(R.string.ConnectPipes);
				break;
			case ASSIGN_DOUBLECROSS:
				mission = glGame.getString(R.string.ConnectDoubleCrossPipes);
				break;
			case ASSIGN_INOUT:
				mission = glGame.getString(R.string.ConnectInOutPipes);
				break;
			case ASSIGN_ONEWAY:
				mission = glGame.getString(R.string.ConnectOneWayPipes);
				break;
			case ASSIGN_MULTIPLAY:
				mission = glGame.getString(R.string.PlayOnlineMatch);
				break;
			case ASSIGN_MULTIWIN:
				mission = glGame.getString(R.string.OnlineMatchVictory);
				break;
			default:
				mission = glGame.getString(R.string.ClearStages);
				break;
		}
		glText.drawTextFit(0.0F, 90.0F, mission, 0, 45, 290.0F);

		// minutes until the daily mission expires, kept within 1..1440
		SaveData saveGame = GameActivity.mSaveGame;
		// Rounds to the nearest minute: 5000 s left gives 5030 / 60 = 83, shown as 1 h 23 m.
		int minutesLeft = (int) (saveGame.lAssignGenTime + 86400L - saveGame.lCurTime + 30L) / 60;
		if (minutesLeft < 1) {
			minutesLeft = 1;
		}
		if (minutesLeft > 1440) {
			minutesLeft = 1440;
		}
		strBuffer.setLength(0);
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
		glText.drawTextFit(0.0F, 150.0F, strBuffer.toString(), 0, 45, 290.0F);
		glText.drawTextFit(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.DailyMission), 0, 54, 220.0F);
		glText.drawTextFit(playPad.rx, playPad.ry, glGame.getString(R.string.Continue), 0, 48, 160.0F);
	}

	/**
	 * Draws each firework side's particles while processEndingAnimation moves them. renderindex
	 * picks one of five particle sprites, matching the random 0 to 4 passed to each burst.
	 */
	private void renderEndingAnimation() {
		for (int side = 0; side < 2; side++) {
			if (g_iEndingEffectCount[side] < 5 && g_fModeTime > 0.5F) {
				batcher.beginBatch(Assets.texUI);
				for (int i = 0; i < PARTICLE_MAX; i++) {
					Particle particle = clearEffect[side][i];
					if (particle.isActivate) {
						short renderindex = particle.renderindex;
						if (renderindex >= 0 && renderindex <= 4) {
							Vector2 pos = particle.p;
							batcher.drawSpriteScaled(pos.x, pos.y, particle.fScale, particle.fScale, Assets.g_sprParticles[renderindex]);
						}
					}
				}
				batcher.endBatch();
			}
		}
	}

	/**
	 * Ending popup. After a declined continue the screen is already dark, so the overlay is held
	 * at 0.9 instead of fading in; the window waits 0.15 s.
	 */
	private void renderEndingMenu() {
		GL10 gl = glGraphics.getGL();
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.85F) {
			dim = 0.85F;
		}
		if (g_iLastGameMode == G_MODE_ASK_CONTINUE) {
			dim = 0.9F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawSpriteScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1.0F, 1.0F, 1.0F, 1.0F);
		if (g_fModeTime < 0.15F) {
			return;
		}

		// window frame
		batcher.drawSpriteScaled(0.0F, 54.0F, 270.0F, 200.0F, Assets.sprWindow[3]);
		batcher.drawSpriteScaled(-300.0F, 54.0F, 1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300.0F, 54.0F, -1.0F, 200.0F, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(0.0F, -200.0F, 270.0F, 1.0F, Assets.sprWindow[1]);
		batcher.drawSprite(-300.0F, -200.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300.0F, -200.0F, -1.0F, 1.0F, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(0.0F, 254.0F, 270.0F, 1.0F, Assets.sprWindow[7]);
		batcher.drawSprite(-300.0F, 254.0F, Assets.sprWindow[6]);
		batcher.drawSpriteScaled(300.0F, 254.0F, -1.0F, 1.0F, Assets.sprWindow[6]);

		batcher.drawSprite(0.0F, -40.0F, Assets.sprUI[48]);
		batcher.drawSprite(0.0F, 100.0F, Assets.sprUI[1]);
		ScreenPad closePad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(closePad.rx, closePad.ry, Assets.sprUI[4]);
		ScreenPad playPad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(playPad.rx, playPad.ry, Assets.sprUI[5]);
		batcher.endBatch();

		glText.drawTextFit(0.0F, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel + 1), 0,
				54, 220.0F);
		glText.drawTextFit(playPad.rx, playPad.ry, glGame.getString(R.string.TryAgain), 0, 48, 200.0F);
	}

	/**
	 * Exit screen drawn over the main menu. changeGameMode sets the mode time to 1 for this mode,
	 * so the dim starts at its 0.9 cap and buttonTime starts at 0; the buttons appear after one
	 * second.
	 */
	private void renderExit() {
		renderMainMenu();
		GL10 gl = glGraphics.getGL();
		float buttonTime = g_fModeTime - 1.0F;
		float dim = g_fModeTime * 5.0F;
		if (dim > 0.9F) {
			dim = 0.9F;
		}
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(dim, dim, dim, dim);
		batcher.drawSpriteScaled(0.0F, 0.0F, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		if (buttonTime > 1.0F) {
			ScreenPad yesPad = g_pad.pads[g_spExitYesIdx];
			float yesPress = yesPad.isOn ? 3.0F : 0.0F;
			batcher.drawSpriteScaled(yesPad.x + yesPress, yesPad.y + yesPress, 0.75F, 0.75F, Assets.sprUI[5]);
			ScreenPad noPad = g_pad.pads[g_spExitNoIdx];
			float noPress = noPad.isOn ? 3.0F : 0.0F;
			batcher.drawSpriteScaled(noPad.x + noPress, noPad.y + noPress, 0.75F, 0.75F, Assets.sprUI[5]);
		}
		batcher.endBatch();

		// slide the three icon rows in one after another
		g_fExitShift[0] = g_fExitShift[0] - ((g_fExitShift[0] - 960.0F) * dt * 8.0F + 0.01F);
		// Each row eases by about 8 * dt of its remaining distance to 960 per frame. Row 1 starts
		// once row 0 passes 800, and row 2 once row 1 does. At 960 the rows sit at y -320, -80 and
		// 160, having started 960 units lower.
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
		// While the app list is held, the pressed icon is found in 240-unit cells from the pad's
		// top-left corner. Its index row * 3 + col matches the icon loop below; -1 means no icon
		// is pressed.
		int pressed;
		if (listPad.isOn) {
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
				// The first nine entries of the shuffled list fill a 3-by-3 grid.
				int app = col + row * 3;
				float press = pressed == app ? 3.0F : 0.0F;
				int icon = sudAppList.get(app).first;
				// The icon index is clamped into the range of Assets.sprAppIcons.
				if (icon < 1) {
					icon = 1;
				}
				TextureRegion[] appIcons = Assets.sprAppIcons;
				if (icon >= appIcons.length) {
					icon = appIcons.length - 1;
				}
				batcher.drawSpriteScaled(x + press, 640.0F + row * 240 - g_fExitShift[row] + press, 1.6F, 1.6F, appIcons[icon]);
			}
		}
		batcher.endBatch();

		// The title moves with row 0.
		glText.drawText(0.0F, 499.0F - g_fExitShift[0], "More Apps", 0, 40);
		for (int col = 0; col < 3; col++) {
			float x = col * 224 - 224;
			for (int row = 0; row < 3; row++) {
				int app = col + row * 3;
				float press = pressed == app ? 3.0F : 0.0F;
				String name = sudAppList.get(app).second;
				glText.drawText(x + press, 640.0F + row * 240 - g_fExitShift[row] + 80.0F + press, name, 0, 29);
			}
		}

		if (buttonTime > 1.0F) {
			glText.drawText(0.0F, 344.0F, glGame.getString(R.string.AreYouSureToExit));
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
	
	/**
	 * Gift result: a wobbling box for 2.4 s, then a window with the gift. Type and amount come
	 * from openGiftBox; counted gifts show as *n for types 0 to 4, timed gifts show minutes for
	 * types 5 to 7.
	 */
	private void renderGiftBoxResult()
	{
		GL10 gl = glGraphics.getGL();
		
		// draw background
		batcher.beginBatch(Assets.texPipe);
		batcher.drawSpriteScaled(0f,0f,g_fSW,g_fSH,Assets.sprDashboard[6]);
		batcher.endBatch();
		
		// The overlay grows 0.6 per second up to 0.9.
		float fPopupA = g_fModeTime*0.6f;
		if(fPopupA > 0.9f)
			fPopupA = 0.9f;
		
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.beginBatch(Assets.texUI);
		batcher.drawSpriteScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f,1f,1f,1f);
		
		// The wobble amplitude 0.06 * (3 - t) shrinks from 0.18 at the start to 0.036 at 2.4 s,
		// while the phase speeds up with t squared.
		float fScale = 1f + 0.06f*(3f - g_fModeTime)*Trig.sin(g_fModeTime*g_fModeTime*600f + g_fModeTime*800f);
		
		batcher.beginBatch(Assets.texUI);
		if(g_fModeTime < 2.4f)
		{
			batcher.drawSpriteScaled(0,0,0.8f*fScale,0.8f*fScale,Assets.sprUI[50]);
			batcher.endBatch();
		}
		else
		{
			batcher.drawSpriteScaled(0,-24,480f*0.5f,200f*0.5f,Assets.sprWindow[3]);
			
			batcher.drawSpriteScaled(-270f,-24,1f,200f*0.5f,Assets.sprWindow[2]);
			batcher.drawSpriteScaled(270f,-24,-1f,200f*0.5f,Assets.sprWindow[2]);
			
			batcher.drawSpriteScaled(0f,-180f,480f*0.5f,-1f,Assets.sprWindow[5]);
			batcher.drawSpriteScaled(-270f,-180f,1f,-1f,Assets.sprWindow[4]);
			batcher.drawSpriteScaled(270f,-180f,-1f,-1f,Assets.sprWindow[4]);
			
			batcher.drawSpriteScaled(0f,116f,480f*0.5f,1f,Assets.sprWindow[7]);
			batcher.drawSprite(-270f,116f,Assets.sprWindow[6]);
			batcher.drawSpriteScaled(270f,116f,-1f,1f,Assets.sprWindow[6]);
			
			ScreenPad pad = g_pad.pads[g_spContinueIdx];
			if(pad.isActive)
				batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[49]);
			
			batcher.endBatch();
			
			// Rotate and skip icons are on the pipe texture, so those cases begin a pipe batch.
			switch(g_iGiftType)
			{
			case 0:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(0,-95f,1.25f,1.25f,Assets.sprRotate);
				break;
			case 1:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(0,-95f,1.25f,1.25f,Assets.sprSkip);
				break;
			case 2:
				batcher.drawSpriteScaled(0,-95f,2f,2f,Assets.sprGold);
				break;
			case 3:
				batcher.drawSpriteScaled(0,-95f,2f,2f,Assets.sprCouponPlayOn);
				break;
			case 4:
				batcher.drawSpriteScaled(0,-95f,2f,2f,Assets.sprHeart);
				break;
			case 5:
				batcher.drawSpriteScaled(0,-95f,2f,2f,Assets.sprHeart);
				batcher.drawSpriteScaled(0,-95f,2f,2f,Assets.sprInfinite);
				break;
			case 6:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(0,-95f,1.25f,1.25f,Assets.sprRotate);
				batcher.drawSpriteScaled(42,-53,1.25f,1.25f,Assets.sprInfinite);
				break;
			case 7:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(0,-95f,1.25f,1.25f,Assets.sprSkip);
				batcher.drawSpriteScaled(42,-53,1.25f,1.25f,Assets.sprInfinite);
				break;
			}
			
			if(g_iGiftType < 5)
				Assets.font.drawText(batcher,"*" + g_iGiftAmount,0,25f,1f);
			batcher.endBatch();
			
			if(g_iGiftType > 4)
				glText.drawTextFit(0,25f,g_iGiftAmount + " " + glGame.getString(R.string.Minutes),0,40,100f);
			
			if(pad.isActive)
				glText.drawTextFit(pad.rx,pad.ry,glGame.getString(R.string.Continue),0,48,140f);
		}
	}
	
	/**
	 * Draws the heart and gold counters. The displayed gold moves toward the saved gold in steps
	 * set by the gap: more than 1000 away it moves 100 a frame, then 50, 20, 10, 5, 2 and 1 as the
	 * gap shrinks, in either direction.
	 */
	private void renderGold()
	{
		int iGold = GameActivity.mSaveGame.gold();
		if(g_iRenderGold < iGold - 1000)		g_iRenderGold += 100;
		else if(g_iRenderGold < iGold - 500)	g_iRenderGold += 50;
		else if(g_iRenderGold < iGold - 200)	g_iRenderGold += 20;
		else if(g_iRenderGold < iGold - 100)	g_iRenderGold += 10;
		else if(g_iRenderGold < iGold - 50)	g_iRenderGold += 5;
		else if(g_iRenderGold < iGold - 20)	g_iRenderGold += 2;
		else if(g_iRenderGold < iGold)			g_iRenderGold += 1;
		else if(g_iRenderGold > iGold + 1000)	g_iRenderGold -= 100;
		else if(g_iRenderGold > iGold + 500)	g_iRenderGold -= 50;
		else if(g_iRenderGold > iGold + 200)	g_iRenderGold -= 20;
		else if(g_iRenderGold > iGold + 100)	g_iRenderGold -= 10;
		else if(g_iRenderGold > iGold + 50)	g_iRenderGold -= 5;
		else if(g_iRenderGold > iGold + 20)	g_iRenderGold -= 2;
		else if(g_iRenderGold > iGold)			g_iRenderGold -= 1;
		
		// The heart icon pulses between scale 1.00 and 1.02.
		float fScale = 1.0f + 0.01f*(1.0f + Trig.sin(g_fAppTime*360.0f));
		
		batcher.beginBatch(Assets.texUI);
		ScreenPad pad = g_pad.pads[g_spPlusHeartIdx];
		batcher.drawSprite(pad.x + 16f,pad.y,Assets.sprGoldBack);
		batcher.drawSpriteScaled(pad.x - 90f,pad.y,fScale,fScale,Assets.sprHeart);
		if(GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)
			batcher.drawSprite(pad.x - 90f,pad.y,Assets.sprInfinite);
		batcher.drawSprite(pad.rx + 100f,pad.ry,Assets.sprPlus);
		pad = g_pad.pads[g_spPlusGoldIdx];
		batcher.drawSprite(pad.x + 16f,pad.y,Assets.sprGoldBack);
		batcher.drawSprite(pad.x - 90f,pad.y,Assets.sprGold);
		batcher.drawSprite(pad.rx + 100f,pad.ry,Assets.sprPlus);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.texPipe);
		pad = g_pad.pads[g_spPlusGoldIdx];
		Assets.font.drawTextRight(batcher,Integer.toString(g_iRenderGold),pad.x + 66f,pad.y,0.7f);
		pad = g_pad.pads[g_spPlusHeartIdx];
		int iHeart = GameActivity.mSaveGame.heart();
		// Infinite hearts: the remaining seconds, capped at 6000, are shown as minute and second
		// digits drawn one glyph at a time. Example: 754 s shows 12:34.
		if(GameActivity.mSaveGame.lTimeHeartInfinite > GameActivity.mSaveGame.lCurTime)
		{
			int iTemp = (int)(GameActivity.mSaveGame.lTimeHeartInfinite - GameActivity.mSaveGame.lCurTime);
			if(iTemp > 6000)
				iTemp = 6000;
			if(iTemp < 0)
				iTemp = 0;
			iTemp /= 60; // minute
			int iM1 = iTemp/10; int iM2 = iTemp%10;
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
				// The next heart arrives 1800 s (30 min) after lLastRefillTime, and the wait is
				// clamped to 0 to 1800. Example: a refill 100 s ago shows 28:20.
				int iTemp = (int)(GameActivity.mSaveGame.lLastRefillTime - GameActivity.mSaveGame.lCurTime + 30*60);
				if(iTemp > 30*60)
					iTemp = 30*60;
				if(iTemp < 0)
					iTemp = 0;
				iTemp /= 60; // minute
				int iM1 = iTemp/10; int iM2 = iTemp%10;
				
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
			
			// The full label shows at 5 hearts or more.
			if(iHeart > 4)
				glText.drawTextFit(pad.x+11,pad.y,glGame.getString(R.string.Full),0,27,45f);
		}
	}
	
	/**
	 * Item shop popup over the board. Coming back from the gold store it starts dark; otherwise
	 * the overlay follows the shop's own alive time.
	 */
	private void renderItemShop()
	{
		GL10 gl = glGraphics.getGL();
		
		// draw background popup
		float fPopupA = g_iLastGameMode == G_MODE_STORE_GOLD?0.85f:(itemShop.fAliveTime*5f);
		
		if(fPopupA > 0.85)
			fPopupA = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.drawSpriteScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f,1f,1f,1f);
		
		batcher.drawSpriteScaled(0f,54f,270f,200f,Assets.sprWindow[3]);
		
		batcher.drawSpriteScaled(-300f,54f,1f,200f,Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300f,54f,-1f,200f,Assets.sprWindow[2]);
		
		batcher.drawSpriteScaled(0f,-200f,270f,1f,Assets.sprWindow[1]);
		batcher.drawSprite(-300f,-200f,Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300f,-200f,-1f,1f,Assets.sprWindow[0]);

		batcher.drawSpriteScaled(0f,254f,270f,1f,Assets.sprWindow[7]);
		batcher.drawSprite(-300f,254f,Assets.sprWindow[6]);
		batcher.drawSpriteScaled(300f,254f,-1f,1f,Assets.sprWindow[6]);
		
		ScreenPad pad = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[4]);
		
		pad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[5]);
		batcher.drawSpriteScaled(pad.rx - 58f,pad.ry,0.8f,0.8f,Assets.sprGold);
		batcher.endBatch();
		
		batcher.beginBatch(Assets.texPipe);

		// The 30 and 100 shown match what processItemShop gives and charges.
		batcher.drawSpriteScaled(0f,0f,1.25f,1.25f,itemShop.bItemModeRotate?Assets.sprRotate:Assets.sprSkip);
		Assets.font.drawText(batcher,"100",pad.rx + 28f,pad.ry,1f);
		
		Assets.font.drawText(batcher,"*" + 30,0,120f,1f);
		
		batcher.endBatch();
		
		glText.drawTextFit(0f,g_pad.pads[g_spCloseIdx].y,itemShop.bItemModeRotate?glGame.getString(R.string.RotatePipe):glGame.getString(R.string.SkipPipe),0,54,220f);

		// Alert window as set in processItemShop.
		if(itemShop.fAliveTime < itemShop.fAlertTime)
			glText.drawText(0f,400f,glGame.getString(R.string.NotEnoughGold),0,48);
		
		// renderGold
		renderGold();
	}
	
	/**
	 * Leaderboard popup. Row i sits at y = i * 50 - scroll - 360, where scroll includes the live
	 * drag. Rows outside -420 to 480 are skipped, and the frame edges are drawn after the rows so
	 * they cover rows passing beneath.
	 */
	private void renderLeaderboard()
	{
		GL10 gl = glGraphics.getGL();
		
		float fScroll = tabLeaderboard.fScroll + tabLeaderboard.fDrag;
		
		// draw background popup
		float fPopupA = g_fModeTime*5f;
		
		if(fPopupA > 0.85)
			fPopupA = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fPopupA,fPopupA,fPopupA,fPopupA);
		batcher.drawSpriteScaled(0f,0f,g_fSW,g_fSH,Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1f,1f,1f,1f);
		
		batcher.drawSpriteScaled(0f,55f,270f,420f,Assets.sprWindow[3]);
		
		batcher.drawSpriteScaled(-300f,55f,1f,420f,Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300f,55f,-1f,420f,Assets.sprWindow[2]);
		
		batcher.drawSpriteScaled(0f,-432f,270f,1f,Assets.sprWindow[1]);
		batcher.drawSprite(-300f,-432f,Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300f,-432f,-1f,1f,Assets.sprWindow[0]);

		batcher.drawSpriteScaled(0f,442f,270f,1f,Assets.sprWindow[5]);
		batcher.drawSprite(-300f,442f,Assets.sprWindow[4]);
		batcher.drawSpriteScaled(300f,442f,-1f,1f,Assets.sprWindow[4]);
		
		batcher.endBatch();
		
		for(int i = 0 ; i < tabLeaderboard.maxindex ; i++)
		{
			float fY = i*50 - fScroll - 360f;
			
			// skip rows outside the visible area
			if(fY < -420f)
				continue;
			if(fY > 480f)
				break;

			RankEntry tempRank = Assets.gpLeaderboards[i];
			batcher.beginBatch(Assets.texUI);
			// Every second row gets a faint band.
			if(i%2 == 0)
			{
				gl.glColor4f(0.2f,0.2f,0.2f,0.2f);
				batcher.drawSpriteScaled(0f,fY,280f,25f,Assets.sprBlack);
				batcher.endBatch();
				gl.glColor4f(1f,1f,1f,1f);
			}

			Assets.font.drawText(batcher,Integer.toString(i+1),-250f,fY,0.75f);
			// The stored score is split by decimal digits: score / 100000 is the large number and
			// (score / 10) % 10000 the bracketed one. Example: 123456780 shows 1234 and (5678).
			Assets.font.drawTextRight(batcher,"(" + tempRank.score/10%10000 + ")",270f,fY,0.75f);
			Assets.font.drawTextRight(batcher,Integer.toString(tempRank.score/100000),162f,fY,0.75f);
			
			batcher.endBatch();
			batcher.beginBatch(Assets.world);
			
			// tempRank.country indexes the flag sprites.
			batcher.drawSprite(-194f,fY,Assets.g_sprWorld[tempRank.country]);

			batcher.endBatch();
			glText.drawTextFit(-160f,fY,tempRank.name,1,30,128f);
		}

		batcher.beginBatch(Assets.texUI);
		batcher.drawSpriteScaled(0f,-452f,270f,1f,Assets.sprWindow[9]);
		batcher.drawSprite(-300f,-452f,Assets.sprWindow[8]);
		batcher.drawSpriteScaled(300f,-452f,-1f,1f,Assets.sprWindow[8]);

		batcher.drawSpriteScaled(0f,477f,270f,1f,Assets.sprWindow[11]);
		batcher.drawSprite(-300f,477f,Assets.sprWindow[10]);
		batcher.drawSpriteScaled(300f,477f,-1f,1f,Assets.sprWindow[10]);
		
		ScreenPad pad = g_pad.pads[g_spCloseUpIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[4]);
		batcher.endBatch();
		
		glText.drawTextFit(0f,g_pad.pads[g_spCloseUpIdx].y,glGame.getString(R.string.DrPipe),0,54,220f);
	}
	
	/**
	 * Splash: a white backdrop, the central logo, and in the lower-left corner a fixed icon plus
	 * the advertised app's icon and name. Icon g_iCurApps + 1 matches the sudAppList entry with
	 * the same name.
	 */
	private void renderLoading()
	{
		batcher.beginBatch(Assets.texLogo);
		batcher.drawSpriteScaled(0,0,g_fCW+1f,g_fCH+1f,Assets.sprLoadingWhite);

		batcher.drawSpriteScaled(0,0,1.2f,1.2f,Assets.sprSUD);

		batcher.drawSpriteScaled(237-g_fCW,g_fCH-58f,1.6f,1.6f,Assets.sprAppIcons[0]);
		batcher.drawSpriteScaled(58-g_fCW,g_fCH-58f,1.2f,1.2f,Assets.sprAppIcons[g_iCurApps + 1]);
		batcher.endBatch();
		
		// Black text on the white backdrop; the colour is restored afterwards.
		glGraphics.getGL().glColor4f(0.0f,0.0f,0.0f,1.0f);

		glText.drawText(109f-g_fCW,g_fCH-83f,"Maple Brick Studio",1,28);
		glText.drawText(109f-g_fCW,g_fCH-38f,g_strCurApps,1,35);
		glGraphics.getGL().glColor4f(1.0f,1.0f,1.0f,1.0f);
	}

	// Draws the main menu: the scrolling background and stage path, the stage markers with their stars,
	// the frame, the chests, the menu buttons and the daily bonus and daily mission panels.
	private void renderMainMenu()
	{
		float fPosY;

		float fProgress;

		// Current scroll, including the live drag.
		float fScrollY = career.fScroll + career.fDrag;

		ScreenPad pad = g_pad.pads[g_spStageSelectIdx];

		batcher.beginBatch(Assets.texUI);
		
		// draw bkg tile
		for ( int j = 0; j < 250*9; ++j )
		{
			// Background checkerboard in 80-unit rows, with row j at pad.y + scroll - (j - 14) *
			// 80. Rows below 550 are skipped and the loop stops above -500, so only the visible
			// rows are drawn.
			fPosY = -(j-14)*80+pad.y+fScrollY;

			if ( fPosY > 550 ) continue;
			if ( fPosY < -500 ) break;

			for ( int i = 0; i < 10; ++i )
			{
				batcher.drawSprite((i-4.5f)*80,fPosY, Assets.sprUI[16+(i+j)%2]);
			}
		}
		
		// tiles..
		for ( int j = 0; j < 10*150; ++j )
		{
			// Path tiles use the same 80-unit rows as stagey, so a stage marker at stagey r sits
			// on tile row r.
			fPosY = pad.y+fScrollY-j*80;
			if ( fPosY < -320 ) break;

			if ( fPosY > 550 ) continue;
			
			for ( int i = 0; i < 8; ++i )
			{
				Block blk = career.tiles[i][j];
					
				int iType = blk.iBlockType;

				// Only TILE_BLOCK cells carry path pipes.
				if (iType == Block.TILE_OBSTACLE) continue;

				float fPosX = (i-3.5f)*80;
				
				if (iType == Block.TILE_BLOCK) {
					Pipe pp = blk.pipes[0];
					// Water fill of this pipe from fWater, clamped to 0 to 1. Example: fWater 12,
					// fStageIndex 11.6 and fStagePipeLength 2 give 0.8.
					float fAmount = (career.fWater-blk.fStageIndex)*blk.fStagePipeLength;
					
					if (fAmount<0.0f) fAmount = 0.0f;
					if (fAmount>1.0f) fAmount = 1.0f;
					
					int	type = pp.iPipeType;
					// Corner types 17 to 20 fill a 90-degree sector: from 90 - 90 * a to 90 when
					// bCW is set, otherwise from 0 to 90 * a, so water enters from the other end.
					// Straight types 21 and 22 fill a partial rectangle across or down.
					switch (type)
					{
						case 17:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[4][0][2]);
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

							batcher.drawPartial(fPosX,
									fPosY,
									(pp.bCW)?0.0f:1.0f-fAmount,(pp.bCW)?fAmount:1.0f,
									0.0f,1.0f,
												Assets.sprUIPipes[3][2][0]);
							break;
								
						case 22:
							batcher.drawSprite(fPosX,
									fPosY,
												Assets.sprUIPipes[3][0][1]);
							batcher.drawPartial(fPosX,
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
		for ( int i = 0; i < StageGenerator.DEF_MAX_STAGE; ++i )
		{
			// Stage markers, skipped off-screen the same way as the tiles.
			fPosY = pad.y+fScrollY-career.stagey[i]*80;
			if ( fPosY < -320 ) break;
			if ( fPosY > 550 ) continue;
			
			float fPosX = pad.x+(career.stagex[i]-3.5f)*80;
			
			// Marker sprite: cleared stages use 21 with three stars and 22 otherwise, later stages
			// use 23, and the next playable stage (index iUnlocked) shows 24 once fWater comes
			// within 0.1 of its index.
			int iId = (i<career.iUnlocked)?(GameActivity.mSaveGame.stars[i]>2)?21:22:(i>career.iUnlocked)?23:(career.fWater>i-0.1f)?24:23;

			float s=1.0f;

			// The pressed marker shifts by (2, 3) as feedback; otherwise the next-stage marker
			// pulses.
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
				// A newly earned star pops from scale 6 down to 1 at 25 per second. The three
				// stars start at 0.5, 0.9 and 1.3 s and each takes 0.2 s. Before its start the
				// star is hidden; after its window it is drawn from the saved stars.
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
			
			if ( i == 749 )
			{
				fPosY -= 160.0f;

				if ( fPosY > -320.0f )
				{
					float f = g_fModeTime-(int)g_fModeTime;
					if ( f < 0.8f )
					{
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
		if ( g_iGameMode == G_MODE_MAIN_MENU && career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel+1)*10 )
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
		if ( g_iGameMode == G_MODE_MAIN_MENU && career.iUnlocked >= (GameActivity.mSaveGame.iChestLevel+1)*10 &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);
		
		pad = g_pad.pads[g_spStarChestIdx];
		
		int iChestStar = GameActivity.mSaveGame.iChestStar;

		// leave out the stars that are still flying toward the chest
		if ( g_iGameMode == G_MODE_MAIN_MENU )
		{
			if ( g_fModeTime < 3.1f && career.bStarGained[2] ) iChestStar--;
			if ( g_fModeTime < 2.8f && career.bStarGained[1] ) iChestStar--;
			if ( g_fModeTime < 2.5f && career.bStarGained[0] ) iChestStar--;
		}
		if ( iChestStar > 20 ) iChestStar = 20;

		if ( g_iGameMode == G_MODE_MAIN_MENU && ( career.bStarGained[0] ||
				career.bStarGained[1] || career.bStarGained[2] ) )
		{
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

		if ( g_iGameMode == G_MODE_MAIN_MENU && iChestStar >= 20 )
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
		batcher.drawGauge(pad.rx+70,pad.ry+22,1,1,0.05f*iChestStar,Assets.sprUI[40]);
		batcher.drawSprite(pad.rx-2,pad.ry+22, Assets.sprUI[39]);

		if ( g_iGameMode == G_MODE_MAIN_MENU && iChestStar >= 20 &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f)
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);
		
		pad = g_pad.pads[g_spLeaderboardIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[26]);
		
		pad = g_pad.pads[g_spAchievementIdx];
		batcher.drawSprite(pad.rx,pad.ry, Assets.sprUI[27]);

		if ( g_iGameMode == G_MODE_MAIN_MENU && g_bAchieveRewardAlert &&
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
			glText.drawTextFit( pad.rx, pad.ry-12.0f, glGame.getString(R.string.OnlineMatch), 0, 42, 150.0f);
			glText.drawTextFit( pad.rx, pad.ry+24.0f, glGame.getString(R.string.FromLevel50), 0, 24, 150.0f);
		}
		else {
			glText.drawTextFit( pad.rx, pad.ry, glGame.getString(R.string.OnlineMatch), 0, 42, 150.0f);
		}

		pad = g_pad.pads[g_spLevelChestIdx];
		glText.drawTextFit( pad.rx+56, pad.ry-22, glGame.getString(R.string.LevelChest), 0, 30, 92.0f);

		if ( career.iUnlocked < (GameActivity.mSaveGame.iChestLevel+1)*10 )
			glText.drawTextFit( pad.rx+56, pad.ry+22, glGame.getString(R.string.CompleteLV1)+(GameActivity.mSaveGame.iChestLevel+1)*10+glGame.getString(R.string.CompleteLV2), 0, 30, 92.0f);
		else glText.drawTextFit( pad.rx+56, pad.ry+22, glGame.getString(R.string.Claim), 0, 30, 92.0f);
		
		pad = g_pad.pads[g_spStarChestIdx];
		glText.drawTextFit( pad.rx+70, pad.ry+22, "" + iChestStar + "/20", 0, 24, 92.0f);
		glText.drawTextFit( pad.rx+56, pad.ry-22, glGame.getString(R.string.StarChest), 0, 30, 92.0f);

				
		pad = g_pad.pads[g_spDailyBonusIdx];

		int iRemainSec = (int)((GameActivity.mSaveGame.lLastDailyBonusTime+86400 - GameActivity.mSaveGame.lCurTime ));
		if ( iRemainSec < 0 ) iRemainSec = 0;
		if ( iRemainSec > 86400 ) iRemainSec = 86400;

		if ( iRemainSec < 1 && g_iGameMode == G_MODE_MAIN_MENU )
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

		if ( iRemainSec < 1 && g_iGameMode == G_MODE_MAIN_MENU &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);

		batcher.endBatch();

		glText.drawTextFit( pad.rx+56, pad.ry-22, glGame.getString(R.string.DailyBonus), 0, 30, 92.0f);

		if ( iRemainSec > 0 )
		{
			// Adding 30 rounds to the nearest minute, with a minimum of 1. Example: 3725 s ->
			// 3755/60 = 62 -> shown as 1 h 2 min.
			iRemainSec += 30;

			int iMinutes = iRemainSec/60;
			if ( iMinutes < 1 ) iMinutes = 1;

			strBuffer.setLength(0);
			
			if (iMinutes < 60)
			{
				strBuffer.append(iMinutes );
				strBuffer.append(" ");
				strBuffer.append(glGame.getString( (iMinutes < 2)?R.string.MinuteLeft:R.string.MinutesLeft ));
			}
			else {
				strBuffer.append(iMinutes/60);
				strBuffer.append(glGame.getString(R.string.H));
				strBuffer.append(" ");
				strBuffer.append(iMinutes%60);
				strBuffer.append(glGame.getString(R.string.MLeft));
			}

			glText.drawTextFit( pad.rx+56, pad.ry+22, strBuffer.toString(), 0, 30, 92.0f);


			glGraphics.getGL().glColor4f(1,1,1,1);

		}
		else {
			glText.drawTextFit( pad.rx+56, pad.ry+22, glGame.getString(R.string.Claim), 0, 30, 92.0f);
		}

		pad = g_pad.pads[g_spDailyMissionIdx];
		int iDone = GameActivity.mSaveGame.iAssignDone;
		int iToDo = GameActivity.mSaveGame.iAssignToDo;

		// Progress is capped so the bar and the "done/target" text never exceed full. A zero target gives
		// an empty bar instead of dividing by zero.
		if ( iDone > iToDo ) iDone = iToDo;

		if ( !GameActivity.mSaveGame.bAssignReceived && g_iGameMode == G_MODE_MAIN_MENU && GameActivity.mSaveGame.iAssignDone >= GameActivity.mSaveGame.iAssignToDo )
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

		if ( !GameActivity.mSaveGame.bAssignReceived && g_iGameMode == G_MODE_MAIN_MENU && GameActivity.mSaveGame.iAssignDone >= GameActivity.mSaveGame.iAssignToDo &&
				( g_fModeTime*0.5f - (int)(g_fModeTime*0.5f)) < 0.85f )
			batcher.drawSpriteScaled(pad.rx-148,pad.ry-48,0.75f,0.75f,Assets.sprUI[51]);

		if ( !GameActivity.mSaveGame.bAssignReceived )
		{
			batcher.drawSprite(pad.rx+70,pad.ry+22, Assets.sprUI[41]);
			batcher.drawGauge(pad.rx+70,pad.ry+22,1,1,
					(iDone>=1 && GameActivity.mSaveGame.iAssignToDo != 0)?(float)iDone/GameActivity.mSaveGame.iAssignToDo:0.0f,Assets.sprUI[40]);
			batcher.drawSprite(pad.rx-2,pad.ry+22, Assets.sprAssigns[GameActivity.mSaveGame.iAssignType]);
		}

		batcher.endBatch();

		if ( !GameActivity.mSaveGame.bAssignReceived )
		{
			glText.drawTextFit( pad.rx+70, pad.ry+22, "" + iDone + "/" + GameActivity.mSaveGame.iAssignToDo, 0, 24, 92.0f);
		}

		glText.drawTextFit( pad.rx+56, pad.ry-22, glGame.getString(R.string.DailyMission), 0, 30, 92.0f);

		if ( GameActivity.mSaveGame.bAssignReceived )
		{
			// Same rounding as the daily bonus, and the singular form for a count under 2.
			int iAssignRemainSec = (int)((GameActivity.mSaveGame.lAssignGenTime+86400 - GameActivity.mSaveGame.lCurTime ));
			if ( iAssignRemainSec < 0 ) iAssignRemainSec = 0;
			if ( iAssignRemainSec > 86400 ) iAssignRemainSec = 86400;

			int iMinutes = (iAssignRemainSec+30)/60;
			if ( iMinutes < 1 ) iMinutes = 1;

			strBuffer.setLength(0);
			
			if (iMinutes < 60)
			{
				strBuffer.append(iMinutes );
				strBuffer.append(" ");
				strBuffer.append(glGame.getString( (iMinutes < 2)?R.string.MinuteLeft:R.string.MinutesLeft ));
			}
			else {
				strBuffer.append(iMinutes/60);
				strBuffer.append(glGame.getString(R.string.H));
				strBuffer.append(" ");
				strBuffer.append(iMinutes%60);
				strBuffer.append(glGame.getString(R.string.MLeft));
			}

			glText.drawTextFit( pad.rx+56, pad.ry+22, strBuffer.toString(), 0, 30, 92.0f);
		}

		// gained stars fly from the stage marker to the star chest
		if ( g_iGameMode == G_MODE_MAIN_MENU && g_fModeTime > 1.2f+0.5f && g_fModeTime < 1.2f+1.25f)
		{
			if ( career.bStarGained[0] || career.bStarGained[1] || career.bStarGained[2] )
			{
				batcher.beginBatch(Assets.texUI);
				
				float fRemain;
				
				fProgress = (g_fModeTime-(1.2f+0.55f))*(g_fModeTime-(1.2f+0.55f))*2.0f;
				fRemain = 1.0f-fProgress;
				
				ScreenPad padStage = g_pad.pads[g_spStageSelectIdx];
				ScreenPad padChest = g_pad.pads[g_spStarChestIdx];
				
				float fX = ((career.stagex[mapOff.g_iLevel]-3)*80+padStage.x)*fRemain+(padChest.x-12.0f)*fProgress;
				float fY = fRemain*(-career.stagey[mapOff.g_iLevel]*80+padStage.y+fScrollY-52.0f)+(padChest.y+22.0f)*fProgress;
				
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
	
	private void renderMultiEnding() {
		GL10 gl = glGraphics.getGL();

		float fBlack = g_fModeTime * 5.0f;
		if( fBlack > 0.85f ) fBlack = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fBlack, fBlack, fBlack, fBlack);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);
		if( g_fModeTime < 0.5f ) return;
		batcher.beginBatch(Assets.texUI);
		if( g_fModeTime > 1.2f ) { // 표시 레이팅을 실제 레이팅 쪽으로 보간
			g_fRenderRating += (GameActivity.mSaveGame.rating() - g_fRenderRating) * dt * 3.0f;
		}
		// 테두리 렌더링
		batcher.drawSpriteScaled(0, 54, 270, 200, Assets.sprWindow[3]);
		batcher.drawSpriteScaled(-300, 54, 1, 200, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(300, 54, -1, 200, Assets.sprWindow[2]);
		batcher.drawSpriteScaled(0, -200, 270, 1, Assets.sprWindow[1]);
		batcher.drawSprite(-300, -200, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(300, -200, -1, 1, Assets.sprWindow[0]);
		batcher.drawSpriteScaled(0, 254, 270, 1, Assets.sprWindow[7]);
		batcher.drawSprite(-300, 254, Assets.sprWindow[6]);
		batcher.drawSpriteScaled(300, 254, -1, 1, Assets.sprWindow[6]);
		// 플레이어 정보 렌더링
		batcher.drawSprite(0, -10, Assets.sprUI[59]); // VS
		batcher.drawSprite(-230, 110, Assets.sprUI[58]); // Cup
		if( gameState != kGameStateNone && gameState != kGameStateDisconnected ) {
			batcher.drawSprite(90, 110, Assets.sprUI[58]); // Cup
		}
		if( g_fModeTime > 1 && g_fModeTime < 3 ) {
			Assets.font.drawText(batcher, Integer.toString((int)(g_fRenderRating + 5) / 10), -130, 150, 1); // rating 렌더링
		}
		if( bMultiWin ) {
			batcher.drawSpriteRotated(-160, -10, g_fModeTime * 100, Assets.sprUI[57]); // Wins
			batcher.drawSprite(-160, -10, Assets.sprUI[55]); // Won
		} else {
			batcher.drawSprite(-160, -10, Assets.sprUI[56]); // Lost
		}
		if( gameState != kGameStateNone && gameState != kGameStateDisconnected ) {
			if( bMultiWin ) {
				batcher.drawSprite(160, -10, Assets.sprUI[56]); // Lost
			} else {
				batcher.drawSpriteRotated(160, -10, g_fModeTime * 100, Assets.sprUI[57]); // Wins
				batcher.drawSprite(160, -10, Assets.sprUI[55]); // Won
			}
		}
		ScreenPad p = g_pad.pads[g_spCloseIdx];
		batcher.drawSprite(p.rx, p.ry, Assets.sprUI[4]); // Close
		batcher.drawSprite(0, p.y, bMultiWin ? Assets.sprUI[2] : Assets.sprUI[3]); // 체크 아이콘
		p = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(p.rx, p.ry, Assets.sprUI[5]); // Rematch
		batcher.endBatch();
		// 보상 렌더링
		if( g_iMultiReward > -1 && g_fModeTime > 1 ) {
			float rx = g_fModeTime * 120 - 330;
			if( rx > -90 ) rx = -90;
			float ry;
			if( g_fModeTime > 2 ) // 주기적으로 흔들림
				ry = 140 + ((g_fModeTime - (int)g_fModeTime) - 0.5f) * ((g_fModeTime - (int)g_fModeTime) - 0.5f) * 80;
			else // 낙하
				ry = 120 + (g_fModeTime - 1.8f) * (g_fModeTime - 1.8f) * 1000;
			ry -= 108;
			switch (g_iMultiReward) {
			case 0:
				batcher.beginBatch(Assets.texUI);
				batcher.drawSpriteScaled(rx, ry, 1, 1, Assets.sprGold);
				break;
			case 1:
				batcher.beginBatch(Assets.texUI);
				batcher.drawSpriteScaled(rx, ry, 1, 1, Assets.sprHeart);
				break;
			case 2:
				// Each reward starts its batch here, pipe-texture ones on the pipe sheet, and the
				// single endBatch after the "+1" text closes it.
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(rx, ry, 0.75f, 0.75f, Assets.sprRotate);
				break;
			case 3:
				batcher.beginBatch(Assets.texPipe);
				batcher.drawSpriteScaled(rx, ry, 0.75f, 0.75f, Assets.sprSkip);
				break;
			}
			Assets.font.drawText(batcher, "+1", rx + 22, ry + 22, 0.6f);
			batcher.endBatch();
		}
		glText.drawTextFit(p.rx, p.ry, glGame.getString(R.string.Rematch), 0, 48, 160);
		// 월드 렌더링
		batcher.beginBatch(Assets.world);
		batcher.drawSpriteScaled(-50, -120, 0.8f, 0.8f, Assets.g_sprWorld[mapOn.me.iCountry]);
		if( gameState != kGameStateNone && gameState != kGameStateDisconnected ) {
			batcher.drawSpriteScaled(50, -120, 0.8f, 0.8f, Assets.g_sprWorld[mapOn.opp.iCountry]);
		}
		batcher.endBatch();
		glText.drawText(-130, 110, "Class F", 0, 36);
		if( gameState != kGameStateNone && gameState != kGameStateDisconnected ) {
			glText.drawText(190, 110, "Class F", 0, 36);
		}

		// 이름 렌더링
		glText.drawTextFit(-80, -120, GameActivity.myName, 2, 24, 100);
		if( gameState != kGameStateNone && gameState != kGameStateDisconnected ) {
			glText.drawTextFit(80, -120, mapOn.opp.cName, 1, 24, 100);
		}
		// 상태 메시지
		if( g_fModeTime > 1 && g_fModeTime - (int)g_fModeTime < 0.7f && (gameState == kGameStateDisconnected || gameState == kGameStateRequestingForRematch || gameState == kGameStateRematchOffered) ) {
			batcher.beginBatch(Assets.texUI);
			batcher.drawSprite(0, 184, Assets.sprUI[54]);
			batcher.endBatch();
		    switch (gameState) {
			    case kGameStateRequestingForRematch:
					glText.drawTextFit(0, 184, glGame.getString(R.string.RequestingForRematch), 0, 32, 196);
			    	break;
			    case kGameStateRematchOffered:
					glText.drawTextFit(0, 184, glGame.getString(R.string.OpponentWantsRematch), 0, 32, 196);
			    	break;
			    case kGameStateDisconnected:
					glText.drawTextFit(0, 184, glGame.getString(R.string.YouAreDisconnected), 0, 32, 196);
					break;
		    }
		}
		if( bMultiWin ) {
			renderEndingAnimation();
		}
	}

	/**
	 * Draws the board, the candidate pipes, the dashboard with goals and gauges,
	 * the pads, the effects and the item shop.
	 */
	private void renderObject() {
		GL10 gl = glGraphics.getGL();

		// top of the dashboard
		float y = -363f - g_fCH * 0.25f;
		
		final int idx = g_iGameMode == G_MODE_ONLINE_GAME || g_iGameMode == G_MODE_ONLINE_ENDING ? 1 : 0;

		float fTemp;
		int iTemp;

		int iCC = map.g_iCurCandidate;
		
		// ease the score gauge toward the score
		fTemp = map.g_fScoreGauge;
		map.g_fScoreGauge = fTemp + (map.g_iScore - fTemp) * dt * 5.f;
		
		//for shift
		if (map.g_fCandidateShift > 0.001f) {
			map.g_fCandidateShift -= dt * map.g_fCandidateShift * 3.f;
		} else
			map.g_fCandidateShift = 0.f;

		if(map.g_fCandidateRotate > 0.01f){
			float f = dt * 3f * (20+map.g_fCandidateRotate);
			if(f > 10f) f = 10f;
			map.g_fCandidateRotate -= f;
		}
		else
			map.g_fCandidateRotate = 0.f;

		batcher.beginBatch(idx == 0 ? Assets.texPipe : Assets.texPipeOn);
		
		//background board
		if(map.g_fPlayingTime > 2f || g_iGameMode == G_MODE_EDITOR){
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
			gl.glColor4f(4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f, 4.7f-map.g_fPlayingTime*2f);
			batcher.drawSpriteScaled(0f, 54f, 2f*336f, 2f*420f, Assets.sprBlack);
			batcher.endBatch();
			gl.glColor4f(1f, 1f, 1f, 1f);
		}

		// tiles; before the board is shown only the start and end tiles
		for (int j = 0; j < 10; j++) {
			for (int i = 0; i < 8; i++) {
				if(g_iGameMode != G_MODE_EDITOR && !(map.g_fPlayingTime > 2f) && !(i == map.g_iSX && j == map.g_iSY || i == map.g_iEX
						&& j == map.g_iEY))
					continue;
				renderTile(map.tiles[i][j], (i - 3.5f) * 84f,
						(j - 4.5f) * 84f + 54f);
			}
		}
		

		batcher.endBatch();
		
		// leakage
		if(g_iGameMode == G_MODE_OFFLINE_GAME || g_iGameMode == G_MODE_ONLINE_GAME){
			if (map.g_fLeakage > 0.001f) {
				gl.glColor4f(map.g_fLeakage, map.g_fLeakage, map.g_fLeakage,
						map.g_fLeakage);
				iTemp = ((int)(map.g_fLeakage * 250f)) % 9;
				float fLevel = 0.2f + 2f*map.g_fLeakage;
				batcher.beginBatch(Assets.texWater);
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

		batcher.drawSpriteRotated(-669f, 54f, 800f, 1f, 0, 90f, Assets.sprDashboard[5]);
		batcher.drawSpriteRotated(669f, 54f, 800f, 1f, 0, 270f, Assets.sprDashboard[5]);
		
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
		for (int i = 0; i < 5; i++) {
			fTemp = map.g_fCandidateShift;
			
			fX = -i * 88 - 88f * fTemp + 176f
					+ (i == 0 ? 79f - 79f * fTemp : 0f);
			if (i == 0) {
				fY = y - 13f - 59f * fTemp;
				fZ = 1.2f - fTemp * 0.45f;
			} else{
				fY = y - 72f;
				fZ = 0.75f;
			}
			
			batcher.drawSpriteScaledRotated(fX, fY, 1.1f*fZ, 1.1f*fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprCandiBack);

			if(map.candidates[iCC].iBlockType == Block.TILE_OBSTACLE)
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprBlock);
			if (map.candidates[iCC].iBlockType == Block.TILE_CROSSHOR) {
				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprBorderCrossHor);
			}
			if (map.candidates[iCC].iBlockType == Block.TILE_CROSSVER) {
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

				batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprPipes[pipe.bPreBuilt ? iKind+2 : iKind][iKind==0 ? 0 : 1][iFrame]);
				
				// pipe label
				if(iKind == 0)
					batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextStart);
				else if(iKind == 1)
					batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextEnd);
				else if(iKind == 2) {
					iTemp = pipe.iPipeType;
					if(iTemp != 9 && iTemp != 10 && iTemp != 11 && iTemp != 12)
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextOut);
					else
						batcher.drawSpriteScaledRotated(fX, fY, fZ, fZ, i==0 ? -map.g_fCandidateRotate : 0f, Assets.sprTextIn);
				}
				if (pipe.bOneWay) {
					if (iKind == 3) {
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
			for(int i=0;i<6;i++){
				if(mapOn.curstage.iRequire[i] > 0)
					req += (i==StageInfo.REQUIRE_NORMAL ? mapOn.curstage.iRequire[i] : 2*mapOn.curstage.iRequire[i]);
			}
			req += 2;
			if(req > 0){
				float score[] = new float[2];
				score[0] = mapOn.me.fScore/req;
				score[1] = mapOn.opp.fScore/req;
				if(score[0] < score[1]){
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[1], Assets.sprGauge[2]);
					batcher.drawGauge(-112f, y + 99f, 1f, 1f, score[0], Assets.sprGauge[1]);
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
					batcher.drawSprite(-110f + fGoalX + (j - map.curstage.iRequire[i] * 0.5f + 0.5f) * 360f / map.curstage.iRequire[i], fGoalY, Assets.sprGoals[i]);
				}
				batcher.endBatch();
				gl.glColor4f(1f, 1f, 1f, 1f);

				for (int j = 0; j < map.curstage.iRequire[i]; j++) {
					if(effectsGoal[i].m_bOn && effectsGoal[i].iType == ScreenEffect.TYPE_GOAL){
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
						&& effectsGoal[i].iType == ScreenEffect.TYPE_GOAL) {
					if (map.g_iLevel < 30) {
						if (effectsGoal[i].m_fAliveTime > 0.3f) {
							batcher.drawSpriteScaled(-110f + fGoalX + (map.iPipes[i]-map.curstage.iRequire[i]*0.5f -0.5f) * 360f / map.curstage.iRequire[i], fGoalY, effectsGoal[i].m_fAliveTime*3f + 0.1f, effectsGoal[i].m_fAliveTime*3f - 0.1f, Assets.sprSpark);
						}
					} else {
						batcher.drawSpriteScaled(-110f + fGoalX, fGoalY, effectsGoal[i].m_fAliveTime*2f + 0.8f, effectsGoal[i].m_fAliveTime*2f + 0.8f, Assets.sprSpark);
					}
					batcher.endBatch();
					gl.glColor4f(1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime, 1f-effectsGoal[i].m_fAliveTime);
					// the collected pipe flies into its goal slot
					if (map.g_iLevel < 30) {
						fTemp = effectsGoal[i].m_fAliveTime;
						fX = 2.5f*fTemp*(-110f + fGoalX + (map.iPipes[i] -map.curstage.iRequire[i]
								* 0.5f - 0.5f) * 360f / map.curstage.iRequire[i])
								+ (1f-2.5f*fTemp) * effectsGoal[i].m_iX;
						fY = 2.5f*fTemp*fGoalY + (1f-2.5f*fTemp) * effectsGoal[i].m_iY;
						if(fTemp > 0.4f)
							fX = -2000f;
					} else {
						fTemp = effectsGoal[i].m_fAliveTime;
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
							&& effectsGoal[i].iType == ScreenEffect.TYPE_GOAL) {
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
			if (GameActivity.mSaveGame.lTimeRotateInfinite > GameActivity.mSaveGame.lCurTime
					|| g_iGameMode == G_MODE_EDITOR) {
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
					|| g_iGameMode == G_MODE_EDITOR) {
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
		if ((g_iGameMode == G_MODE_OFFLINE_GAME||g_iGameMode==G_MODE_ONLINE_GAME) && !pad.isOn && bGoalNotYet == false) {
			if (map.tiles[map.g_iEX][map.g_iEY].pipes[0].bConnected) {
				if(mapOff.g_iLevel < 30 && g_iGameMode == G_MODE_OFFLINE_GAME)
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
		batcher.drawSprite(pad.rx, pad.ry, g_iGameMode == G_MODE_ONLINE_GAME || g_iGameMode == G_MODE_ONLINE_ENDING ? Assets.sprQuit : Assets.sprMenu);
		
		//arrow 
		if (g_iGameMode == G_MODE_OFFLINE_GAME||g_iGameMode == G_MODE_ONLINE_GAME) {
			if (map.g_fPlayingTime > 2f) {
				if ((g_iGameMode != G_MODE_OFFLINE_GAME || mapOff.g_iLevel > 0) && map.g_iCurWorkingX > -2 && map.g_iCurWorkingY > -2){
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
		

		for (int i = 0; i < DEF_MAXEFFECT; i++) {
			if(!effects[i].m_bOn)
				continue;
			switch(effects[i].iType){
			case ScreenEffect.TYPE_MOVING:// tile moving from the candidate slot to the board
				renderTile(
					map.tileConstructing, 
					effects[i].m_iX * effects[i].m_fAliveTime * 5f + (1f - effects[i].m_fAliveTime*5f)*255f,
					effects[i].m_iY * effects[i].m_fAliveTime * 5f + (y - 13f)*(1f - effects[i].m_fAliveTime*5f));
				break;
			case ScreenEffect.TYPE_BOMB:
				batcher.drawSpriteScaled(effects[i].m_iX, effects[i].m_iY, 1.1f, 1.1f,
					Assets.sprExplosion[((int)(effects[i].m_fAliveTime*16.25f)) % 13]);
				break;
			case ScreenEffect.TYPE_BOMB_RESULT:
				batcher.drawSpriteScaled(effects[i].m_iX, effects[i].m_iY, 1.1f, 1.1f,
					Assets.sprExplosion[((int)(effects[i].m_fAliveTime*52f)) % 13]);
				break;
			}
		}
		
		
		// tutorial hand on the working tile
		if(g_iGameMode == G_MODE_OFFLINE_GAME&&(mapOff.g_iLevel < 1) && map.g_fPlayingTime > 2f && map.g_iCurWorkingX > -2 && map.g_iCurWorkingY > -2){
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
		if(g_iGameMode == G_MODE_OFFLINE_GAME || g_iGameMode == G_MODE_RESULT_DESTROY){
			gl.glColor4f(1f, 1f, 0f, 1f);
			for (int i = 0; i < DEF_MAXEFFECT; i++) {
				if(!effects[i].m_bOn || effects[i].iType != ScreenEffect.TYPE_BONUS)
					continue;
				Assets.font.drawText(batcher, "+"+effects[i].m_iValue, effects[i].m_iX, effects[i].m_iY - effects[i].m_fAliveTime*40f, 0.8f);
			}
			batcher.endBatch();
	    	gl.glColor4f(1f, 1f, 1f, 1f);
		}

		// level or next
		strBuffer.setLength(0);
		if (map.g_bOnlineMode || map.g_iLevel <= 9) {
			strBuffer.append(glGame.getString(R.string.Next));
		} else {
			strBuffer.append(glGame.getString(R.string.Stage));
			strBuffer.append(' ');
			if(map.g_bEditorMode==true)
				strBuffer.append(map.g_iLevel);
			else 
				strBuffer.append(map.g_iLevel + 1);
		}
		glText.drawText(255f, y + 104f, strBuffer.toString(), 0, 30);
		if (GameActivity.bDebug)
			glText.drawText(255f, y + 128f, Integer.toString(map.g_iMapLength), 0, 30);

		if (map.g_iLevel < 30
				&& map.curstage.iRequireCount < 2
				&& map.g_bConnectedButGoalNotMet)
			glText.drawTextWrapped(-110f, fGoalY + 96f,
					glGame.getString(R.string.ConnectThePipeLonger), 0, 30, 250f);
		
		//item shop
		if(g_iGameMode==G_MODE_ONLINE_GAME||g_iGameMode==G_MODE_OFFLINE_GAME){
			if (itemShop != null && itemShop.bAlive) {
				renderItemShop();
			}
		}
	}

    private void renderOffline() {
        if (mapOff.g_iLevel == 2 && mapOff.g_fPlayingTime > 3.5f && mapOff.g_fPlayingTime < 7.5f) {
            batcher.beginBatch(Assets.texUI);
            batcher.drawSprite(-100, -90, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextFit(-100, -90, glGame.getString(R.string.YouCanDestroyThePipeAndReinstallIt), 0, 32, 216);
        }
        if (mapOff.g_iLevel == 3 && mapOff.g_fPlayingTime > 3.5f && mapOff.g_fPlayingTime < 7.5f) {
            batcher.beginBatch(Assets.texUI);
            batcher.drawSpriteScaled(-100, -90, 1.1f, 1.0f, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextFit(-100, -90, glGame.getString(R.string.ItCanBeAdditionallyInstalledOverTheExistingPipe), 0, 32, 238);
        }
        if (mapOff.g_iLevel == 8 && mapOff.g_fPlayingTime > 3 && mapOff.g_fPlayingTime < 7.5f) {
            ScreenPad pad = g_pad.pads[g_spSkipIdx];
            batcher.beginBatch(Assets.texUI);
            batcher.drawSprite(0, pad.y-100, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextFit(0, pad.y-100, glGame.getString(R.string.YouCanSkipTheNextPipe), 0, 32, 216);
        }
        if (mapOff.g_iLevel == 9 && mapOff.g_fPlayingTime > 3 && mapOff.g_fPlayingTime < 7.5f) {
            ScreenPad pad = g_pad.pads[g_spRotateIdx];
            batcher.beginBatch(Assets.texUI);
            batcher.drawSpriteScaled(0, pad.y-100, -1, 1, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextFit(0, pad.y-100, glGame.getString(R.string.YouCanRotateTheNextPipe), 0, 32, 216);
        }
    }

    private void renderOnline() {
        if (mapOn.g_fPlayingTime < 2) {
            final GL10 gl = glGraphics.getGL();
            gl.glColor4f(0.9f, 0.9f, 0.9f, 0.9f);
            float x = g_fCW * 10 * (g_fModeTime - 1.9f);
            if (g_fModeTime < 1.0f) {
                x = g_fCW * (1-g_fModeTime) * (1-g_fModeTime);
            } else if (g_fModeTime < 1.9f) {
                x = 0;
            }

            batcher.beginBatch(Assets.texPipe);
            batcher.drawSpriteScaled(0, -68, g_fCW, 32, Assets.sprWhite);
            batcher.drawSpriteScaled(0, -68, g_fCW, 30, Assets.sprBlack);
            batcher.endBatch();
            gl.glColor4f(1, 1, 1, 1);
            batcher.beginBatch(Assets.world);
            batcher.drawSprite(40+x, -68, Assets.g_sprWorld[mapOn.opp.iCountry]);
            batcher.drawSprite(-40-x, -68, Assets.g_sprWorld[mapOn.me.iCountry]);
            batcher.endBatch();

            glText.drawText(-x-80, -68, GameActivity.myName, 2, 32);
            glText.drawText(x+80, -68, mapOn.opp.cName, 1, 32);
        }
    }

    private void renderPauseMenu() {
        GL10 gl = glGraphics.getGL();

        float alpha = 0.85f;

        // fade the background in when coming from game mode 5
        if (g_iLastGameMode == G_MODE_OFFLINE_GAME) {
            alpha = g_fModeTime * 5;
        }

        if (alpha > 0.85f) alpha = 0.85f;

        batcher.beginBatch(Assets.texUI);
        gl.glColor4f(alpha, alpha, alpha, alpha);
        batcher.drawSpriteScaled(0, 0, g_fSW, g_fSH, Assets.sprBlack);
        batcher.endBatch();
        gl.glColor4f(1, 1, 1, 1);

        // window
        float top = 54;
        float bottom = 200;

        batcher.drawSpriteScaled(0, top, 270, bottom, Assets.sprWindow[3]);
        batcher.drawSpriteScaled(-300, top, 1, bottom, Assets.sprWindow[2]);
        batcher.drawSpriteScaled(300, top, -1, bottom, Assets.sprWindow[2]);
        batcher.drawSpriteScaled(0, -bottom, 270, 1, Assets.sprWindow[1]);
        batcher.drawSprite(-300, -bottom, Assets.sprWindow[0]);
        batcher.drawSpriteScaled(300, -bottom, -1, 1, Assets.sprWindow[0]);
        batcher.drawSpriteScaled(0, top+200, 270, 1, Assets.sprWindow[7]);
        batcher.drawSprite(-300, top+200, Assets.sprWindow[6]);
        batcher.drawSpriteScaled(300, top+200, -1, 1, Assets.sprWindow[6]);

        ScreenPad pad = g_pad.pads[g_spCloseIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[4]);

        pad = g_pad.pads[g_spPauseMusicIdx];
        batcher.drawSprite(pad.x, pad.y, Assets.sprUI[8]);           // background
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[GameActivity.mSaveGame.musicDisabled?9:10]);   // turn off/on
        pad = g_pad.pads[g_spPauseSoundIdx];
        batcher.drawSprite(pad.x, pad.y, Assets.sprUI[8]);           // background
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[GameActivity.mSaveGame.soundDisabled?11:12]);   // turn off/on

        pad = g_pad.pads[g_spPauseMainMenuIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[13]);
        pad = g_pad.pads[g_spPauseRetryIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[14]);
        pad = g_pad.pads[g_spResumeIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[15]);
        batcher.endBatch();

        glText.drawTextFit(0, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel+1), 0, 54, 220);
        // "Paused"
        if ((g_fModeTime-(int)g_fModeTime) < 0.8f)
            glText.drawTextFit(0, 110, glGame.getString(R.string.Paused), 0, 54, 220);
    }


    private void renderResultAllSquares() {

        GL10 gl = glGraphics.getGL();
        int   i, j;
        batcher.beginBatch(Assets.texUI);

        gl.glColor4f(0.7f, 0.7f, 0.7f, 0.7f);

        batcher.drawSpriteScaled(0, -966, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(0, 1074, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(736, 54, 400, 420, Assets.sprBlack);
        batcher.drawSpriteScaled(-736, 54, 400, 420, Assets.sprBlack);

        // draw black rectangle
        for (i=0; i<10; i++) {
            for (j=0; j<8; j++) {
                if (!(g_fModeTime-(int)g_fModeTime > 0.7f)
                        && (mapOff.tiles[j][i].pipes[0].bConnected || mapOff.tiles[j][i].pipes[1].bConnected)) {
                    // connected squares stay uncovered except while blinking
                } else {
                    batcher.drawSpriteScaled(84*(j-3.5f), 54 + 84*(i-4.5f), 42, 42, Assets.sprBlack);
                }
            }
        }
        batcher.endBatch();

        // 1,000
        if (g_fModeTime < 1.0f) {
            gl.glColor4f(1, 1, 0, 1);

            Assets.font.drawText(batcher, "+1,000", 0, -310-g_fModeTime*60, 1.25f);
            batcher.endBatch();
        }

        gl.glColor4f(1, 1, 1, 1);

        batcher.drawSprite(0, -240, Assets.sprUI[61]);    // Squares
        batcher.endBatch();
    }

    private void renderResultDestroy() {
        if (g_fModeTime < 1.0f) {
            float    size = g_fModeTime*3 + 1.0f;
            if (size > 1.5f) size = 1.5f;
            batcher.beginBatch(Assets.texUI);
            batcher.drawSpriteScaled(0, -246, size, size, Assets.sprUI[0]);
            batcher.endBatch();
        }
    }

    private void renderResultDouble() {
        GL10 gl = glGraphics.getGL();
        int   i, j;
        float alpha = g_fModeTime * 5;
        if (alpha > 0.7f) alpha = 0.7f;
        batcher.beginBatch(Assets.texUI);
        gl.glColor4f(alpha, alpha, alpha, alpha);

        batcher.drawSpriteScaled(0, -966, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(0, 1074, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(736, 54, 400, 420, Assets.sprBlack);
        batcher.drawSpriteScaled(-736, 54, 400, 420, Assets.sprBlack);

        // draw black rectangle
        int     doublesToDraw = (int)(g_fModeTime*2 - 0.5f), doublesDrawn = 0;

        if (doublesToDraw < 0) doublesToDraw = 0;
        if (doublesToDraw > mapOff.iPipes[StageInfo.REQUIRE_DOUBLE]) doublesToDraw = mapOff.iPipes[StageInfo.REQUIRE_DOUBLE];

        for (i=0; i<10; i++) {
            for (j=0; j<8; j++) {
                if (doublesDrawn < doublesToDraw
                        && mapOff.tiles[j][i].pipes[0].bConnected && mapOff.tiles[j][i].pipes[1].bConnected) {
                    doublesDrawn++;
                } else {
                    batcher.drawSpriteScaled(84*(j-3.5f), 54 + 84*(i-4.5f), 42, 42, Assets.sprBlack);
                }
            }
        }
        batcher.endBatch();



        gl.glColor4f(1, 1, 1, 1);
    }

    private void renderSandWatch() {
        float x = 0, y = 0;
        float amt, angle;
        float alpha;

        if (g_fSandWatchTime < 0.5f) return;

        batcher.beginBatch(Assets.texUI);

        if (g_fSandWatchTime < 5.5f) {
            amt = (g_fSandWatchTime-0.5f)*0.5f;
            angle = 180 * g_fSandWatchTime;

            if (amt > 1) amt = 1;
        } else if (g_fSandWatchTime < 6) {
            ScreenPad   pad = g_pad.pads[g_spCancelSearchIdx];
            amt = 1 - (g_fSandWatchTime-5.5f);
            x = (g_fSandWatchTime-5.5f)*pad.x*2;
            y = (g_fSandWatchTime-5.5f)*pad.y*2;
            angle = 180 * g_fSandWatchTime;
        } else {
            ScreenPad   pad = g_pad.pads[g_spCancelSearchIdx];
            amt = 0.5f;
            x = pad.x;
            y = pad.y;
            angle = 180 * g_fSandWatchTime;
        }

        // black out
        if (g_fSandWatchTime < 5.5f) {
            alpha = (g_fSandWatchTime - 0.5f) * 0.75f;
            if (alpha > 0.8f) alpha = 0.8f;

            glGraphics.getGL().glColor4f(1, 1, 1, alpha);
            batcher.drawSpriteScaled(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1, 1, 1, 1);
        } else if (g_fSandWatchTime < 6) {
            // Fades the dimming out over the last half second: 12-2t falls from 1 at 5.5 s to 0 at
            // 6 s, clamped to 0.8 at the start.
            alpha = (12 - g_fSandWatchTime*2);
            if (alpha > 0.8f) alpha = 0.8f;

            glGraphics.getGL().glColor4f(1, 1, 1, alpha);
            batcher.drawSpriteScaled(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1, 1, 1, 1);
        }

        batcher.drawSpriteRotated(x, y, amt, amt, 0, angle, Assets.sprUI[52]);

        if (g_fSandWatchTime > 6 && g_pad.pads[g_spCancelSearchIdx].isActive) {
            batcher.drawSpriteScaled(x+20, y-20, 0.3f, 0.3f, Assets.sprUI[4]);
        }

        batcher.endBatch();

        Resources   res = glGame.getResources();

        // "Searching for Players"
        if (g_fSandWatchTime > 1.5f && g_fSandWatchTime < 5.5f) {
            glText.drawTextFit(0, 90, res.getString(R.string.SearchingForPlayers), 0, 48, g_fCW);
        }
    }

    private void renderSelStage() {
        renderMainMenu();

        GL10 gl = glGraphics.getGL();
        float alpha = 0.85f;

        // fade the background in when coming from game mode 1
        if (g_iLastGameMode == G_MODE_MAIN_MENU) {
            alpha = g_fModeTime * 5;
        }

        if (alpha > 0.85f) alpha = 0.85f;

        batcher.beginBatch(Assets.texUI);
        gl.glColor4f(alpha, alpha, alpha, alpha);
        batcher.drawSpriteScaled(0, 0, g_fSW, g_fSH, Assets.sprBlack);
        batcher.endBatch();
        gl.glColor4f(1, 1, 1, 1);

        if (g_fModeTime < 0.1f) return;

        // window
        float top = 54;
        float bottom = 200;

        batcher.drawSpriteScaled(0, top, 270, bottom, Assets.sprWindow[3]);
        batcher.drawSpriteScaled(-300, top, 1, bottom, Assets.sprWindow[2]);
        batcher.drawSpriteScaled(300, top, -1, bottom, Assets.sprWindow[2]);
        batcher.drawSpriteScaled(0, -bottom, 270, 1, Assets.sprWindow[1]);
        batcher.drawSprite(-300, -bottom, Assets.sprWindow[0]);
        batcher.drawSpriteScaled(300, -bottom, -1, 1, Assets.sprWindow[0]);
        batcher.drawSpriteScaled(0, top+200, 270, 1, Assets.sprWindow[7]);
        batcher.drawSprite(-300, top+200, Assets.sprWindow[6]);
        batcher.drawSpriteScaled(300, top+200, -1, 1, Assets.sprWindow[6]);

        // stars
        batcher.drawSprite(-150, -40, Assets.sprUI[6]);
        batcher.drawSprite(0, -60, Assets.sprUI[6]);
        batcher.drawSprite(150, -40, Assets.sprUI[6]);
        if (GameActivity.mSaveGame.stars[mapOff.g_iLevel] > 0)
            batcher.drawSprite(-150, -40, Assets.sprUI[7]);
        if (GameActivity.mSaveGame.stars[mapOff.g_iLevel] > 1)
            batcher.drawSprite(0, -60, Assets.sprUI[7]);
        if (GameActivity.mSaveGame.stars[mapOff.g_iLevel] > 2)
            batcher.drawSprite(150, -40, Assets.sprUI[7]);

        ScreenPad pad = g_pad.pads[g_spCloseIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[4]);
        pad = g_pad.pads[g_spPlayIdx];
        batcher.drawSprite(pad.rx, pad.ry, Assets.sprUI[5]);
        batcher.endBatch();

        float baseX = 0, nextX = 0;
        int len = mapOff.curstage.iRequireCount;

        if (len < 2) {
            baseX = nextX = 0;
        } else if (len < 3) {
            baseX = -110;
            nextX = 220;
        } else if (len < 4) {
            baseX = -160;
            nextX = 160;
        } else if (len < 5) {
            baseX = -210;
            nextX = 140;
        } else {
            baseX = -236;
            nextX = 118;
        }

        batcher.beginBatch(Assets.texPipe);
        for (int i=0; i<6; i++) {
            if (mapOff.curstage.iRequire[i] > 0) {
                // draw that goal
                batcher.drawSprite(baseX, 120, Assets.sprGoalBackground);
                batcher.drawSprite(baseX-28, 120, Assets.sprGoals[i]);
                // required count
                Assets.font.drawText(batcher, Integer.toString(mapOff.curstage.iRequire[i]), baseX+20, 120, 0.8f);

                baseX += nextX;
            }
        }

        batcher.endBatch();

        // Play
        glText.drawTextFit(pad.rx, pad.ry, glGame.getString(R.string.Play), 0, 48, 160);
        glText.drawTextFit(0, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel+1), 0, 54, 220);

        renderGold();
    }	

	private void renderSettings() {
		GL10 gl = glGraphics.getGL();

		// fade in the dark overlay
		float alpha = g_fModeTime*5;
		if(alpha > 0.85f) alpha = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(alpha, alpha, alpha, alpha);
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
		if(g_iLastGameMode==G_MODE_MAIN_MENU)
			renderMainMenu();
		else if(g_iLastGameMode==G_MODE_STORE_HEART) {
			if(g_iModeBeforeHeartShop==G_MODE_MAIN_MENU||
					g_iModeBeforeHeartShop==G_MODE_SEL_STAGE)
			
				renderMainMenu();
			else
				renderObject();
		}
		else 
			renderObject();

		float alpha = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);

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

		if(g_iModeBeforeHeartShop==G_MODE_MAIN_MENU||
				g_iModeBeforeHeartShop==G_MODE_SEL_STAGE)
			renderMainMenu();
		else
			renderObject();

		float alpha = g_fModeTime*5;
		if(alpha > 0.85f) alpha = 0.85f;
		if(g_iLastGameMode==G_MODE_STORE_GOLD || g_iLastGameMode==G_MODE_SEL_STAGE)
			alpha = 0.85f;
		
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack );
		batcher.endBatch(); 
		gl.glColor4f(1, 1, 1, 1);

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
		if(pad.isActive) {
			batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[49]);
			batcher.drawSpriteScaled(pad.rx+116,pad.ry,0.8f,0.8f,Assets.sprUI[53]);
		}
		
		pad = g_pad.pads[g_spPlayIdx];
		batcher.drawSprite(pad.rx,pad.ry,Assets.sprUI[5]);
		batcher.drawSpriteScaled(pad.rx+68, pad.ry, 0.5f, 0.5f, Assets.sprGold);
		Assets.font.drawText(batcher, "100", pad.rx+124, pad.ry, 0.8f);

		int heart = GameActivity.mSaveGame.heart();
		batcher.drawSpriteScaled( -90, windowY-64, 2, 2, Assets.sprHeart);
		Assets.font.drawText(batcher, Integer.toString(heart), -90, windowY-64, 1.5f);
		if(heart<5) {
			// countdown to the next refill, as mm:ss
			SaveData sd = GameActivity.mSaveGame;
			int sec = (int) (sd.lLastRefillTime-sd.lCurTime+1800L);
			if(sec>1800) sec = 1800;
			if(sec<0) sec = 0;
			int min = sec/60;
			sec = sec%60;
			Assets.font.drawText(batcher, Integer.toString(min/10), 15, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(min%10), 47, windowY-44, 1);
			Assets.font.drawText(batcher, ":", 80, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(sec/10), 113, windowY-44, 1);
			Assets.font.drawText(batcher, Integer.toString(sec%10), 145, windowY-44, 1);
		}
		batcher.endBatch();
		glText.drawTextFit( 80, windowY-94, glGame.getString(R.string.NextLifeIn),0, 48, 80);
		glText.drawTextFit( 0,g_pad.pads[g_spCloseIdx].y, 
				heart<1?glGame.getString(R.string.OutOfLives):glGame.getString(R.string.MoreLives),
						0, 54, 220);
		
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
		for(int i=0; i<6; i++) {
			if(mapOff.curstage.iRequire[i]>0) {
				batcher.drawSprite(gx,110, Assets.sprGoals[i]);
				batcher.drawSpriteScaled(gx+18,128, 0.6f,0.6f,Assets.sprCheck);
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
		float hidden = 1 - (g_fModeTime-0.2f)*2;
		if(hidden < 0) hidden = 0;
		// Once the player has tapped the success screen, every earned star shows fully at once.
		if(g_bPressedOnSuccess) hidden = 0;
		// hidden falls from 1 to 0, so the star's x scale 1-hidden grows from 0 to its full size and
		// stays there.
		if(hidden<1.0f)
			batcher.drawSpriteTransformed(-150, -44, 0, 1, 1-hidden, 1, Assets.sprUI[7]);
		if(mapOff.g_iStar>1) {
			hidden = 1 - (g_fModeTime-0.4f)*2;
			if(hidden < 0) hidden = 0;
			if(g_bPressedOnSuccess) hidden = 0;
			if(hidden<1.0f)
				batcher.drawSpriteTransformed(  0, -63, 0, 1, 1-hidden, 1, Assets.sprUI[7]);
		}
		if(mapOff.g_iStar>2) {
			hidden = 1 - (g_fModeTime-0.6f)*2;
			if(hidden < 0) hidden = 0;
			if(g_bPressedOnSuccess) hidden = 0;
			if(hidden<1.0f)
				batcher.drawSpriteTransformed( 150, -44, 0, 1, 1-hidden, 1, Assets.sprUI[7]);
		}
		batcher.endBatch();
		renderEndingAnimation();
	}
	
	private void renderTile(Block currBlock, float tileX, float tileY) {
		int i;
		if (currBlock.iBlockType != Block.TILE_OBSTACLE) {
			for (i = 0; i < 2; i++) {
				float ratio = (float) currBlock.pipes[i].iStep
						/ (float) currBlock.pipes[i].iStepMax;
				switch (currBlock.pipes[i].iPipeType) {
				case 1:
					batcher.drawSprite(tileX, tileY, Assets.sprPipes[0][0][1]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.03f,
								0.93f * ratio + 0.07f, 0f, 1f,
								Assets.sprPipes[0][2][1]);

					// Start text
					batcher.drawSprite(tileX, tileY, Assets.sprTextStart);
					break;
				case 2:
					batcher.drawSprite(tileX, tileY, Assets.sprPipes[0][0][2]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.07f,
								0.93f * ratio + 0.07f, Assets.sprPipes[0][2][2]);

					// Start text
					batcher.drawSprite(tileX, tileY, Assets.sprTextStart);
					break;
				case 3:
					batcher.drawSprite(tileX, tileY, Assets.sprPipes[0][0][3]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.93f * (1 - ratio),
								0.93f, 0f, 1f, Assets.sprPipes[0][2][3]);

					// Start text
					batcher.drawSprite(tileX, tileY, Assets.sprTextStart);
					break;
				case 4:
					batcher.drawSprite(tileX, tileY, Assets.sprPipes[0][0][0]);
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.93f
								* (1 - ratio), 0.93f, Assets.sprPipes[0][2][0]);

					// Start text
					batcher.drawSprite(tileX, tileY, Assets.sprTextStart);
					break;
				case 5:
					// back
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][1]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 1 - 0.74f * ratio, 1f,
								0f, 1f, Assets.sprPipes[1][2][1]);

					// End text
					batcher.drawSprite(tileX, tileY, Assets.sprTextEnd);
					break;
				case 6:
					// back
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][2]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								1 - 0.74f * ratio, 1f, Assets.sprPipes[1][2][2]);

					// End text
					batcher.drawSprite(tileX, tileY, Assets.sprTextEnd);
					break;
				case 7:
					// back
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][3]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 0.74f * ratio, 0f,
								1f, Assets.sprPipes[1][2][3]);

					// End text
					batcher.drawSprite(tileX, tileY, Assets.sprTextEnd);
					break;
				case 8:
					// back
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[1][currBlock.pipes[i].bConnected ? 0
									: 1][0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0f,
								0.74f * ratio, Assets.sprPipes[1][2][0]);

					// End text
					batcher.drawSprite(tileX, tileY, Assets.sprTextEnd);
					break;
				case 9:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][1]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 1 - 0.44f * ratio, 1f,
								0f, 1f, Assets.sprPipes[2][2][1]);

					// In text
					batcher.drawSprite(tileX, tileY, Assets.sprTextIn);
					break;
				case 10:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][2]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								1 - 0.44f * ratio, 1f, Assets.sprPipes[2][2][2]);

					// In text
					batcher.drawSprite(tileX, tileY, Assets.sprTextIn);
					break;
				case 11:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][3]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 0.44f * ratio, 0f,
								1f, Assets.sprPipes[2][2][3]);

					// In text
					batcher.drawSprite(tileX, tileY, Assets.sprTextIn);
					break;
				case 12:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][0]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0f,
								0.44f * ratio, Assets.sprPipes[2][2][0]);

					// In text
					batcher.drawSprite(tileX, tileY, Assets.sprTextIn);
					break;
				case 13:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][1]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.56f, 0.56f + 0.44f
								* ratio, 0f, 1f, Assets.sprPipes[2][2][1]);

					// Out text
					batcher.drawSprite(tileX, tileY, Assets.sprTextOut);
					break;
				case 14:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][2]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f, 0.56f, 0.56f
								+ 0.44f * ratio, Assets.sprPipes[2][2][2]);

					// Out text
					batcher.drawSprite(tileX, tileY, Assets.sprTextOut);
					break;
				case 15:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][3]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0.44f * (1 - ratio),
								0.44f, 0f, 1f, Assets.sprPipes[2][2][3]);

					// Out text
					batcher.drawSprite(tileX, tileY, Assets.sprTextOut);
					break;
				case 16:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[2][currBlock.pipes[i].bConnected ? 0
									: 1][0]);

					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawPartial(tileX, tileY, 0f, 1f,
								0.44f * (1 - ratio), 0.44f, Assets.sprPipes[2][2][0]);

					// Out text
					batcher.drawSprite(tileX, tileY, Assets.sprTextOut);
					break;
				case 17:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][2]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSpriteRotated(tileX, tileY, 270,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawSectorTopLeft(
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
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][3]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSprite(tileX, tileY,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawSectorTopRight(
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
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][0]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSpriteRotated(tileX, tileY, 90,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawSectorBottomLeft(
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
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
									: 4][currBlock.pipes[i].bConnected ? 0 : 1][1]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSpriteRotated(tileX, tileY, 180,
								Assets.sprGuideCorner[currBlock.pipes[i].bPipeCW ? 1
										: 0]);
					// forward
					if (currBlock.pipes[i].iStep > 0)
						batcher.drawSectorBottomRight(
								tileX,
								tileY,
								currBlock.pipes[i].bCW ? 90f - 90f * ratio
										: 0f,
								currBlock.pipes[i].bCW ? 90f : 90f * ratio,
								Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 6
										: 4][2][1]);
					break;
				case 21:
					// basic
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 5
									: 3][currBlock.pipes[i].bConnected ? 0 : 1][0]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSpriteRotated(tileX, tileY,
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
					batcher.drawSprite(
							tileX,
							tileY,
							Assets.sprPipes[currBlock.pipes[i].bPreBuilt ? 5
									: 3][currBlock.pipes[i].bConnected ? 0 : 1][1]);
					// one way
					if (currBlock.pipes[i].bOneWay)
						batcher.drawSpriteRotated(tileX, tileY,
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
			batcher.drawSprite(tileX, tileY, Assets.sprBlock);
	}

	private void setPads() {
		if(g_pad == null) return;
		
		g_pad.set(g_spTile, 0f, 54f, 366f, 420f); // play field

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
		
		g_pad.set(g_spOnlineIdx, -190f, 160f +  (g_fCH * 0.25f) + 264f, 160f, 59f);
		g_pad.set(g_spLeaderboardIdx, 46f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 59f);
		g_pad.set(g_spAchievementIdx, 172f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 59f);
		g_pad.set(g_spSettingsIdx, 298f, 160f +  (g_fCH * 0.25f) + 264f, 57f, 57f);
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
		
		g_pad.set(g_spCancelSearchIdx, 320f, -280f - (g_fCH * 0.5f), 40f, 50f);
		
		g_pad.set(g_spPauseMusicIdx, -120f, -60f, 80f, 80f);
		g_pad.set(g_spPauseSoundIdx, 120f, -60f, 80f, 80f);
		g_pad.set(g_spPauseMainMenuIdx, -180f, 276f, 60f, 70f);
		g_pad.set(g_spPauseRetryIdx, 0f, 276f, 60f, 70f);
		g_pad.set(g_spResumeIdx, 180f, 276f, 60f, 70f);
		
		for (int i = 0; i < 7; i++) {
			g_pad.set(g_spAchieveRewardIdx[i], 0f, -302 + i * 132, 300f, 65f);
		}
		
		g_pad.set(g_spFullScreenIdx, 0f, 0f, g_fCW + 10f, g_fCH + 10f); // for full screen, it has to be wider then screen size to cover margin of the screen when it's moving
		g_pad.set(g_spGrabIdx, 255f, -376f - (g_fCH * 0.25f), 200f, (g_fCH * 0.25f) + 10f);
		g_pad.set(g_spTempMapLeftIdx, 154f,
				-432f - (g_fCH * 0.25f),
				70f, 60f);
		g_pad.set(g_spTempMapRightIdx, 304f,
				-432f - (g_fCH * 0.25f),
				70f, 60f);
		g_pad.set(g_spPrivacyIdx, 0f, 120f, 130f, 40f);
		 
		g_pad.set(g_spExitYesIdx, -160f, 480f, 110f, 60f);
		g_pad.set(g_spExitNoIdx, 160f, 480f, 110f, 60f);
		
		g_pad.set(g_spAppListIdx, 0f, -80f, 360f, 360f);
	}
	
	// advances effect timers and switches off expired effects
	private void updateEffects()
	{
		for (int i = 0; i < DEF_MAXEFFECT; i++)
		{
			if (!effects[i].m_bOn)
				continue;
			
			effects[i].m_fAliveTime += dt;
			
			switch(effects[i].iType){
			case ScreenEffect.TYPE_MOVING:		
				if (effects[i].m_fAliveTime > 0.2f){
					effects[i].m_bOn = false;
				}
				break;
			case ScreenEffect.TYPE_BOMB:
				if (effects[i].m_fAliveTime > 0.8f){
					effects[i].m_bOn = false;
				}				
				break;
			case ScreenEffect.TYPE_BOMB_RESULT:
				if (effects[i].m_fAliveTime > 0.25f){
					effects[i].m_bOn = false;
				}
				break;
			case ScreenEffect.TYPE_BONUS:
				if (effects[i].m_fAliveTime > 0.5f){
					effects[i].m_bOn = false;
				}
				break;
			}
		}
		for (int i = 0; i < 6; i++)
		{
			if (!effectsGoal[i].m_bOn)
				continue;
			
			effectsGoal[i].m_fAliveTime += dt;
			
			switch(effectsGoal[i].iType){
			case ScreenEffect.TYPE_MISSION_COMPLETE:
				if (effectsGoal[i].m_fAliveTime > 0.4f)
				{
					effectsGoal[i].m_bOn = false;
					Assets.playSound(Assets.soundBonus);
				}
				break;
			case ScreenEffect.TYPE_GOAL:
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
		g_iLastGameMode = g_iGameMode;
		g_iGameMode = iGameMode;
		switch(g_iGameMode)
		{
		case G_MODE_LOADING:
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
		case G_MODE_MAIN_MENU:{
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
			
			if (g_iLastGameMode == G_MODE_SUCCESS)
			{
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
		case G_MODE_SEL_STAGE:
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spFullScreenIdx);
		break;
		case G_MODE_ONLINE_GAME:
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
		case G_MODE_ONLINE_ENDING:
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
		break;
		case G_MODE_OFFLINE_GAME:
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
				if (mapOff.g_iLevel > 8)
					g_pad.activatePad(g_spRotateIdx);
				if (mapOff.g_iLevel > 7)
					g_pad.activatePad(g_spSkipIdx);
				if (GameActivity.bDebug)	
				{
					g_pad.activatePad(g_spTempMapLeftIdx);
					g_pad.activatePad(g_spTempMapRightIdx);
				}				
			}
		break;
		case G_MODE_PAUSE_MENU:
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
		case G_MODE_ASK_CONTINUE:
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
		break;
		case G_MODE_ENDING_MENU:
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			Assets.playSound(Assets.soundLose);
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPlayIdx);
		break;
		case G_MODE_RESULT_DESTROY:
			clearEffects();
			if (Assets.musicFF != null)
				Assets.musicFF.stop();
			if (Assets.soundDrum != null)
				Assets.soundDrum.pause();
			Assets.playSound(Assets.soundBubble);
			g_pad.clearPad();
			break;
		case G_MODE_RESULT_DOUBLE:
			g_pad.clearPad();
			clearEffects();
			break;
		case G_MODE_RESULT_ALL_SQUARES:
			g_pad.clearPad();
			clearEffects();	
			mapOff.g_iScore += 1000;
			Assets.playSound(Assets.soundBonus);
		break;	
		case G_MODE_SUCCESS:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_bPressedOnSuccess = false;
			mapOff.g_fScoreGauge = mapOff.g_iScore;
			Assets.playSound(Assets.soundFanfare);
		break;
		case G_MODE_STORE_GOLD:
			g_pad.clearPad();
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spStoreGold1Idx);
			g_pad.activatePad(g_spStoreGold2Idx);
			g_pad.activatePad(g_spStoreGold3Idx);
			g_pad.activatePad(g_spStoreGold4Idx);
			g_pad.activatePad(g_spFullScreenIdx);
		break;
		case G_MODE_STORE_HEART:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			if (GameActivity.mSaveGame.heart() < 5)
			{
				g_bVideoAvailable = false;
				g_bWantToCheckVideoAvailable = true;
			}
		break;
		case G_MODE_SETTINGS:
			g_pad.clearPad();			
			g_pad.activatePad(g_spPauseMusicIdx);
			g_pad.activatePad(g_spPauseSoundIdx);		
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spPrivacyIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			break;
		case G_MODE_LEADER_BOARD:
			g_pad.clearPad();			
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spLeaderboardScrollIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			
			tabLeaderboard.fling = 0;		// fling velocity
			tabLeaderboard.fScroll = 0;
		break;
		case G_MODE_ACHIEVEMENT:
			g_pad.clearPad();			
			g_pad.activatePad(g_spCloseUpIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			checkAchievementButton();
			break;
		case G_MODE_GIFT_BOX:
			g_pad.clearPad();
			break;
		case G_MODE_ASSIGNMENT:
			g_pad.clearPad();
			g_pad.activatePad(g_spPlayIdx);
			g_pad.activatePad(g_spCloseIdx);
			g_pad.activatePad(g_spFullScreenIdx);
			break;
		case G_MODE_EDITOR:
			g_pad.clearPad();
			g_pad.activatePad(g_spTile);
			g_pad.activatePad(g_spMenuIdx);			
			g_pad.activatePad(g_spRotateIdx);
			g_pad.activatePad(g_spSkipIdx);
			g_pad.activatePad(g_spFFIdx);		
			
			break;
		case G_MODE_EXIT:
			Collections.shuffle(sudAppList);
			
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
		
		if (g_bAutoMatching)
			g_pad.activatePad(g_spCancelSearchIdx);
	} // end of changeGameMode
	
	void closeItemShop()
	{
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
		g_fContinueWater = 1.5f;
		changeGameMode(G_MODE_OFFLINE_GAME);
		if (Assets.musicFF != null)
			Assets.musicFF.stop();
		if (Assets.soundDrum != null) {
			Assets.soundDrum.pause();
			if (!GameActivity.mSaveGame.musicDisabled)
			{
				Assets.soundDrum.play(0.5f);
				Assets.soundDrum.setRate(mapOff.g_fCurDrumRate);
			}
		}
	}
		
	@Override
	public void dispose() {}
	
	float fGetKFactor(int rating)
	{
		return rating < 10000 ? 250.0f : rating < 14000 ? 200.0f : rating < 18000 ? 150.0f : 100.0f;
	}
	
	// winning chance against the opponent, clamped to [0.01, 0.99]
	float fGetWinningPercentage(int opponentRating, int rating)
	{
		// Elo-style curve on a 3600-point scale. This is the chance for the side with rating:
		// equal ratings give 0.5, and an opponent 3600 above gives 1/(10+1), about 0.09. A higher
		// own rating raises the result.
		float fChance = 1.0f / ((float) Math.pow(10.0, (opponentRating - rating) / 3600.0f) + 1.0f);
		if (fChance < 0.01f)
			fChance = 0.01f;
		return fChance > 0.99f ? 0.99f : fChance;
	}

	//<-- Assigment
	void generateAssign(){
		
		SaveData mSave = GameActivity.mSaveGame;
		
		mSave.bAssignReceived = false;
		int iUnlocked = mSave.iGetLevel();
		
		int iTypeCount=3;	
					
		if (iUnlocked < 20) { 
			iTypeCount = 3;
		}
		else if (iUnlocked < 80) {
			iTypeCount = 4;
		}
		else if (iUnlocked < 150) {
			iTypeCount = 5;
		}else{
			iTypeCount = 8;
		}
		
		mSave.iAssignType = rand.nextInt(iTypeCount);
		mSave.iAssignDone = 0;
		
		if (mSave.iAssignType < 2 && iUnlocked > 740)
		{
			mSave.iAssignType += 6;
		}
		
		switch(mSave.iAssignType)
		{
		case ASSIGN_LEVEL:
			mSave.iAssignToDo = 3+rand.nextInt(5);
		break;
		case ASSIGN_STAR3:
			mSave.iAssignToDo = 3+rand.nextInt(3);
		break;
		case ASSIGN_PIPES:
			mSave.iAssignToDo = 50+rand.nextInt(6)*10; 
		break;
		case ASSIGN_DOUBLECROSS:
			mSave.iAssignToDo = 10+rand.nextInt(21)*2; 
		break;
		case ASSIGN_INOUT:
			mSave.iAssignToDo = 3+rand.nextInt(4); 
		break;
		case ASSIGN_ONEWAY:
			mSave.iAssignToDo = 10+rand.nextInt(11)*2; 
		break;
		case ASSIGN_MULTIPLAY:
			mSave.iAssignToDo = 5+rand.nextInt(3)*5; 
		break;
		case ASSIGN_MULTIWIN:
			mSave.iAssignToDo = 3+rand.nextInt(8);
		break;
		default:
		break;
		}
	}
	//	-->
	
	void onMissionFinished(){
		for(int i=0; i<6; i++) GameActivity.mSaveGame.achieve.iDone[i] += map.iPipes[i];
		switch(GameActivity.mSaveGame.iAssignType){
		case ASSIGN_PIPES: GameActivity.mSaveGame.iAssignDone += map.iPipes[StageInfo.REQUIRE_NORMAL]; break;
		case ASSIGN_DOUBLECROSS: GameActivity.mSaveGame.iAssignDone += map.iPipes[StageInfo.REQUIRE_DOUBLE]; break;
		case ASSIGN_INOUT: GameActivity.mSaveGame.iAssignDone += map.iPipes[StageInfo.REQUIRE_INOUT]; break;
		case ASSIGN_ONEWAY: GameActivity.mSaveGame.iAssignDone += map.iPipes[StageInfo.REQUIRE_ONEWAY]; break;
		}
		calculateAchievement();
		g_bNeedBackUp = true;
	}
	
	void onSurfaceChanged(){
		setViewportAndMatrices();
		if(g_iLoadingState!=100) return;
		setPads();
	}
	
	public void onMultiFinished(int iResult){
		if(g_iGameMode==SCREEN_MULTIENDING) return; //already finished
		bMultiWin = iResult==GAMEOVER_WIN;
		if(GameActivity.mSaveGame.iAssignType==ASSIGN_MULTIPLAY) GameActivity.mSaveGame.iAssignDone++;
		if(GameActivity.mSaveGame.iAssignType==ASSIGN_MULTIWIN && bMultiWin) GameActivity.mSaveGame.iAssignDone++;
		if(bMultiWin) GameActivity.mSaveGame.achieve.iDone[6]++;
		
		//calculate change in game rating
		int iRatingBefore = GameActivity.mSaveGame.rating();
		float fWinChance = fGetWinningPercentage(mapOn.opp.iRating, iRatingBefore); //winning chance
		float fK = fGetKFactor(iRatingBefore);
		int iChange;
		if(bMultiWin) {
			iChange = (int)(fK * (1-fWinChance));
			if(iChange>200) iChange = 200;
			if(iChange<1) iChange = 1;
			GameActivity.mSaveGame.rating(iChange);
			
		} else {
			iChange = (int)(fK * (fWinChance));
			if(iChange>200) iChange = 200;
			if(iChange<1) iChange = 1;
			GameActivity.mSaveGame.rating(-iChange);
			
		}
		
		//random reward for a win
		g_iMultiReward = -1;
		if(bMultiWin && mapOn.g_fPlayingTime>5){
			g_iMultiReward = rand.nextInt(4);
			switch(g_iMultiReward){
			case 0: GameActivity.mSaveGame.gold(1); break;
			case 1: GameActivity.mSaveGame.heart(1); break;
			case 2: GameActivity.mSaveGame.rotate(1); break;
			case 3: GameActivity.mSaveGame.skip(1); break;
			}
		}
		
		if(bMultiWin) Assets.playSound(Assets.soundFanfare);
		else Assets.playSound(Assets.soundLose);
		onMissionFinished();
		changeGameMode(SCREEN_MULTIENDING);
		g_bSubmitHighScore = true;
	}
	
	void processMultiEnding(){
		mapOn.me.update(dt);
		mapOn.opp.update(dt);
		
		if(bMultiWin) processEndingAnimation();
		
		if(g_fModeTime>0.15f){
			if(gameState==kGameStateRoundEnded || gameState==kGameStateRematchOffered) {
				if(!g_pad.pads[g_spPlayIdx].isActive) g_pad.activatePad(g_spPlayIdx);
			}
			if(!g_pad.pads[g_spCloseIdx].isActive) g_pad.activatePad(g_spCloseIdx);
		}
		if(gameState!=kGameStateRoundEnded && gameState!=kGameStateRematchOffered) {
			if(g_pad.pads[g_spPlayIdx].isActive) g_pad.hidePad(g_spPlayIdx);
		}

		if(g_pad.getClicked(g_spPlayIdx) && (gameState==kGameStateRoundEnded || gameState==kGameStateRematchOffered)){
			g_pad.hidePad(g_spPlayIdx);
			g_iInfoToSend = 3;
		}

		if(g_pad.getClicked(g_spCloseIdx)){
			g_bWantToExit = true;
		}
		
		if(g_bAIOnlineMode && g_fModeTime>4) gameState = kGameStateNone;
	}
	@Override
	public boolean onTouch(View view, MotionEvent event){
		int w = glGraphics.getWidth();
		int h = glGraphics.getHeight();
		int iAction = event.getActionMasked();
		
		if(g_iGameMode==SCREEN_LOADING) {
			if(iAction==MotionEvent.ACTION_UP || 
					iAction==MotionEvent.ACTION_POINTER_UP || 
					iAction==MotionEvent.ACTION_CANCEL || 
					iAction==MotionEvent.ACTION_OUTSIDE)
				g_bShowMoreApps = true;
			return true;
		}
		if(g_pad==null) {
			view.performClick();
			return false;
		}
				
		int index = event.getActionIndex();
		float x = event.getX(index)*g_fSW/w - g_fCW;
		float y = event.getY(index)*g_fSH/h - g_fCH;
		switch(iAction){
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN: //if another finger lands
			g_pad.onBegan(x, y);
			break;
		case MotionEvent.ACTION_POINTER_UP: //if another key lifts up
		case MotionEvent.ACTION_UP: //and released
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
		case MotionEvent.ACTION_BUTTON_RELEASE:
			g_pad.onEnded(x, y);
			break;
		case MotionEvent.ACTION_MOVE:
			g_pad.onMoved(x, y);
			break;
		}
		
		return true;
	}

	void openGiftBox(){ //item open, show current item number
		int iMaxLevelAchieved = GameActivity.mSaveGame.iGetLevel();
		int N = 13;
		if(iMaxLevelAchieved>=40) N = 16;
		int iRoll = rand.nextInt(N);
		//13 and higher: Heart Infinity coin, Rotate Infinity coin, Skip Infinity coin
		if(GameActivity.mSaveGame.heart()>4 && iRoll>9 && iRoll<13) iRoll = rand.nextInt(10);
		switch(iRoll){
		case 0: 
		case 1:
		case 2: 
		default:
			g_iGiftType = 0; 
			g_iGiftAmount = rand.nextInt(5)+1;
			GameActivity.mSaveGame.rotate(g_iGiftAmount);
			break;
		case 3: 
		case 4: 
		case 5: 
			g_iGiftType = 1; 
			g_iGiftAmount = rand.nextInt(5)+1;
			GameActivity.mSaveGame.skip(g_iGiftAmount);
			break;
		case 6: 
		case 7: 
			g_iGiftType = 2; 
			g_iGiftAmount = (rand.nextInt(3)+1)*10;
			GameActivity.mSaveGame.gold(g_iGiftAmount);
			break;
		case 8: 
		case 9: 
			g_iGiftType = 3; 
			g_iGiftAmount = rand.nextInt(2)+1;
			GameActivity.mSaveGame.iCouponPlayOn += g_iGiftAmount;
			break;
		case 10: 
		case 11: 
		case 12: 
			g_iGiftType = 4; 
			g_iGiftAmount = rand.nextInt(3)+1;
			GameActivity.mSaveGame.heart(g_iGiftAmount);
			break;
		case 13: 
			g_iGiftType = 5; 
			g_iGiftAmount = (rand.nextInt(3))*5 + 10; //minute
			if(GameActivity.mSaveGame.lTimeHeartInfinite>GameActivity.mSaveGame.lCurTime)
				GameActivity.mSaveGame.lTimeHeartInfinite += g_iGiftAmount*60;
			else
				GameActivity.mSaveGame.lTimeHeartInfinite = GameActivity.mSaveGame.lCurTime + g_iGiftAmount*60;
			break;
		case 14: 
			g_iGiftType = 6; 
			g_iGiftAmount = rand.nextInt(8)+3;
			if(GameActivity.mSaveGame.lTimeRotateInfinite>GameActivity.mSaveGame.lCurTime)
				GameActivity.mSaveGame.lTimeRotateInfinite += g_iGiftAmount*60;
			else
				GameActivity.mSaveGame.lTimeRotateInfinite = GameActivity.mSaveGame.lCurTime + g_iGiftAmount*60;
			break;
		case 15: 
			g_iGiftType = 7; 
			g_iGiftAmount = rand.nextInt(8)+3;
			if(GameActivity.mSaveGame.lTimeSkipInfinite>GameActivity.mSaveGame.lCurTime)
				GameActivity.mSaveGame.lTimeSkipInfinite += g_iGiftAmount*60;
			else
				GameActivity.mSaveGame.lTimeSkipInfinite = GameActivity.mSaveGame.lCurTime + g_iGiftAmount*60;
			break;
		}
		g_bNeedBackUp = true;
		changeGameMode(SCREEN_GIFT_BOX_RESULT);
		Assets.playSound(Assets.soundGiftBox);
	}

	void openItemShop(boolean bForceItemSelection){
		itemShop.open(bForceItemSelection);
		
		g_pad.clearPad();
		g_pad.activatePad(g_spPlayIdx);
		g_pad.activatePad(g_spCloseIdx);
	}

	@Override
	public void pause(){
		Log.e("CGame", "pause");
		if(glText!=null) glText.release();
		if(batcher != null) batcher.lastTexture = null;		
	}

	@Override
	public void present(float deltaTime){
		GL10 gl = glGraphics.getGL();
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		switch(g_iGameMode){
		case SCREEN_LOADING: renderLoading(); break;
		case SCREEN_MAIN: renderMainMenu(); renderGold(); break;
		case SCREEN_SELECT_STAGE: renderSelStage(); break;

		case SCREEN_OFFLINE:
			renderObject(); renderOffline(); break;
		case SCREEN_ONLINE:
			renderObject(); renderOnline(); break;
		case SCREEN_MULTIENDING: 
			renderObject(); renderMultiEnding(); break;
			
		case SCREEN_STORE_GOLD: renderStoreGold(); break;
		case SCREEN_STORE_HEART: renderStoreHeart(); break;
			
		case SCREEN_SETTINGS: renderMainMenu(); renderGold(); renderSettings(); break;
		case SCREEN_LEADERBOARD: renderMainMenu(); renderGold(); renderLeaderboard(); break;
		case SCREEN_ASSIGNMENT: renderMainMenu(); renderGold(); renderAssignment(); break;
		case SCREEN_ACHIEVEMENT: renderMainMenu(); renderAchievement(); break;

			
		case SCREEN_GIFT_BOX_RESULT: renderGiftBoxResult(); break;
		case SCREEN_EDITOR: renderObject(); break;
		case SCREEN_EXIT: renderExit(); break;
		case SCREEN_MAIN_PAUSE:
			renderObject(); renderPauseMenu();
			break;
		case SCREEN_ASK_CONTINUE: //at endgame
			renderObject(); renderAskContinue();
			break;
		case SCREEN_ENDING:
			renderObject(); renderEndingMenu();
			break;
		case SCREEN_RESULT_DESTROY:
			renderObject(); renderResultDestroy();
			break;
		case SCREEN_RESULT_DOUBLE:
			renderObject(); renderResultDouble();
			break;
		case SCREEN_RESULT_ALL_SQUARES:
			renderObject(); renderResultAllSquares();
			break;
		case SCREEN_SUCCESS: // endgame succeed
			renderObject(); renderSuccess();
			break;
		}
		
		if(g_bStartOnlineGame){
			g_bStartOnlineGame = false;
			startOnlineGameOnGL();
		}
		
		if(g_bAutoMatching) {
			g_fSandWatchTime += dt;
			renderSandWatch();
		}
	}

	void processEditor(){
		if(g_pad.getClicked(g_spFFIdx)) {
			for(int i=0; i<10000; i++){
				startEditor();
				if(map.g_iMapLength==20
						&& Math.abs(map.g_iSX-map.g_iEX)+Math.abs(map.g_iSY-map.g_iEY)>=2 //avoid sources near destination
						&& map.iPipes[StageInfo.REQUIRE_CROSS]<=4
						&& map.iPipes[StageInfo.REQUIRE_DOUBLE]<=6
						&& map.tiles[map.g_iEX][map.g_iEY].pipes[0].bConnected) //make solvable
					break;
			}
		}
		
		ScreenPad pad = g_pad.pads[g_spTile];
		if(pad.isClicked){
			pad.isClicked = false;
			int x = (int)(pad.cx/84.0f+4); //0~7
			int y = (int)(pad.cy/84.0f+5-1/10.0f); //0~9
			if(x<0) x = 0; if(x>7) x = 7;
			if(y<0) y = 0; if(y>9) y = 9;
			int index = map.onClickedTile(x, y);
			if(index>10) Assets.playSound(Assets.soundDestroy);
			else Assets.playSound(Assets.soundConstruct);
			map.g_bRotated = false;
		}
		if(g_pad.getClicked(g_spRotateIdx)) {
			Assets.playSound(Assets.soundRotate);
			map.onClickedRotate();
		}
		if(g_pad.getClicked(g_spSkipIdx)) {
			Assets.playSound(Assets.soundSkip);
			map.onClickedSkip();
		}
		
		if(g_pad.getClicked(g_spMenuIdx)) changeGameMode(SCREEN_MAIN);
	}

	void processOffline() {
		if(itemShop.bAlive){
			processItemShop();
			return;
		}

		int iResult = gameFrameMove();
		if(iResult==GameBoard.RESULT_SUCCESS){ // clear
			onCompleteLevel();

		} else if(iResult==GameBoard.RESULT_BROKEN){ // game over
			g_bNeedBackUp = true;
			changeGameMode(SCREEN_ASK_CONTINUE);

		} else {
			if(g_pad.getClicked(g_spTempMapLeftIdx)) {
				if(mapOff.g_iLevel>0) mapOff.g_iLevel--;
				startOfflineGame();
				mapOff.g_fPlayingTime = 2;
				return;
			}
			if(g_pad.getClicked(g_spTempMapRightIdx)) {
				mapOff.g_iLevel++;
				startOfflineGame();
				mapOff.g_fPlayingTime = 2;
				return;
			}
			if(g_pad.getClicked(g_spMenuIdx)) changeGameMode(SCREEN_MAIN_PAUSE);
		}
	}

	void processOnline() {
		mapOn.me.update(dt);
		mapOn.opp.update(dt);
		
		int iResult = gameFrameMove();

		//calculate score
		int iScore = 0;
		int iTotalRequired = 2;
		for(int j=0; j<6; j++){
			int iRequired = mapOn.curstage.iRequire[j];
			if(iRequired>0){
				int iScored = mapOn.iPipes[j];
				if(iScored>iRequired) iScored = iRequired;
				if(j!=StageInfo.REQUIRE_NORMAL) iScored*=2;
				iScore += iScored;
				if(j==StageInfo.REQUIRE_NORMAL) iTotalRequired += iRequired;
				else iTotalRequired += iRequired*2;
			}
		}
		if(mapOn.tiles[mapOn.g_iEX][mapOn.g_iEY].pipes[0].bConnected) iScore += 2;
		
		if(mapOn.me.iScore!=iScore) g_iInfoToSend = 4;
		mapOn.me.iScore = iScore;
		
		//simulated opponent
		if(g_bAIOnlineMode && mapOn.g_fPlayingTime>3){
			g_fAItime += dt;
			if(g_fAItime>0.5f){
				g_fAItime = 0;
				
				int denom = 300000 / mapOn.opp.iRating;
				if(iScore > mapOn.opp.iScore*3/2 + 2) denom /= 2;
				if(mapOn.opp.iScore > iScore*3/2 + 2) denom *= 2;
				if(denom<10) denom = 10;
				if(rand.nextInt(denom)==1) {
					int randScore = rand.nextInt(8);
					int scoreChange = 1;
					if(randScore==0) scoreChange = -1;
					else if(randScore==1 || randScore==2) scoreChange = 2;
					
					if(mapOn.g_fPlayingTime > 10 && rand.nextInt(1000)==777) {
						gameState = kGameStateRoundEnded;
						onMultiFinished(GAMEOVER_WIN);
						return;
					}

					mapOn.opp.iScore += scoreChange;
					if(mapOn.opp.iScore < 0) mapOn.opp.iScore = 0;
					if(mapOn.opp.iScore > iTotalRequired) {
						mapOn.opp.iScore = iTotalRequired;
						gameState = kGameStateRoundEnded;
						onMultiFinished(GAMEOVER_LOSE);
						return;
						
					} else if(mapOn.opp.iScore > mapOn.opp.iScoreBest) {
						mapOn.opp.iScoreBest = mapOn.opp.iScore;
						Assets.playSound(Assets.soundAttack);
					}
				}
			}
		}		
		
		if(iResult==GameBoard.RESULT_SUCCESS){ // clear
			g_iInfoToSend = 1;
			onMultiFinished(GAMEOVER_WIN);

		} else if(iResult==GameBoard.RESULT_BROKEN){ // game over
			g_iInfoToSend = 2;
			onMultiFinished(GAMEOVER_LOSE);

		} else {
			if(g_pad.getClicked(g_spMenuIdx)) {
				g_iInfoToSend = 2;
				onMultiFinished(GAMEOVER_LOSE);
			}
			
			if(itemShop.bAlive){
				processItemShop();
			}
		}
	}

	@Override
	public void resume() {
		GL10 gl = glGraphics.getGL();
		setViewportAndMatrices();

		// enable texture for OpenGL
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// enable blending for OpenGL
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		if( GameActivity.mSaveGame.musicDisabled == false )
		{
			if( g_iGameMode == G_MODE_MAIN_MENU || g_iGameMode == G_MODE_SEL_STAGE || g_iGameMode == G_MODE_STORE_HEART || g_iGameMode == G_MODE_SETTINGS || g_iGameMode == G_MODE_LEADER_BOARD || g_iGameMode == G_MODE_ACHIEVEMENT
					|| g_iGameMode == G_MODE_GIFT_BOX || g_iGameMode == G_MODE_EDITOR || (g_iGameMode == G_MODE_STORE_GOLD && g_iLastGameMode != G_MODE_OFFLINE_GAME) )
			{
				if( Assets.music != null )
					Assets.music.play();
			}
			else if( g_iGameMode == G_MODE_OFFLINE_GAME || g_iGameMode == G_MODE_ONLINE_GAME || g_iGameMode == G_MODE_PAUSE_MENU || g_iGameMode == G_MODE_STORE_GOLD )
			{
				if( Assets.soundDrum != null )
				{
					Assets.soundDrum.setVolume( 0.5f );
					Assets.soundDrum.setRate( map.g_fCurDrumRate );
				}
			}
		}
	}
	
	void setTouchListener( View view ) {
		view.setOnTouchListener( this );
	}

	public void setViewportAndMatrices() {
		GL10 gl = glGraphics.getGL();
		int w = glGraphics.getWidth(), h = glGraphics.getHeight();
		if( GameActivity.bDebug )
			Log.e( "CGame", "setViewport w : " + w + ", h : " + h );
		
		// check the target ratio of the big screen in order to keep the real ratio of it
		if( (float)w < 9.0f * (float)h / 16.0f ) {	// taller
			g_bFat = false;
			g_fSW = 720.0f;
			g_fSH = 720.0f * (float)h / (float)w;
		} else {
			g_bFat = true;
			g_fSH = 1280.0f;
			g_fSW = 1280.0f * (float)w / (float)h;
		}
		
		g_fCW = g_fSW * 0.5f;
		g_fCH = g_fSH * 0.5f;
		gl.glViewport(0, 0, w, h);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(-g_fCW, g_fCW, g_fCH, -g_fCH, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// for texts, use GLText
		glText = new GLText(glGame, batcher, g_bFat ? g_fSH / (float)h : g_fSW / (float)w);
		glText.setActive(true);
	}
	
	/*
	 * Route to start... offline game / online game / editor
	 */
	
	void startEditor() {
		mapOff.g_iLevel = 10000 + this.rand.nextInt(90000);
		mapOff.g_bEditorMode = true;
		map = mapOff;

		for( int i=0; i<2 ; i++ ) {
			for( int j=0; j<PARTICLE_MAX; j++ ) {
				clearEffect[i][j].Init();
			}
		}
		g_iEndingEffectCount[0] = g_iEndingEffectCount[1] = 0;
		g_fEndingEffectDelay[0] = g_fEndingEffectDelay[1] = 0.0f;
		clearEffects();

		g_fContinueWater = 0.0f;
		if( itemShop != null )
			itemShop.close();
		map.g_fCandidateRotate = 0.0f;
		g_pad.clearPad();

		map.initMap( false );
		changeGameMode( G_MODE_EDITOR );
	}

	void startOfflineGame() {
		mapOff.g_bEditorMode = false;
		map = mapOff;
		initGame( false );
		if( GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime ) {	// already expired
			GameActivity.mSaveGame.heart( -1 );
		}

		// at levels 8 and 9, top up skips / rotates to 30
		if( mapOff.g_iLevel == 8 && GameActivity.mSaveGame.iGetLevel()==8 ) {
			int skip = GameActivity.mSaveGame.skip();
			if( skip < 30 ) GameActivity.mSaveGame.skip(30-skip);
		}
		if( mapOff.g_iLevel == 9 && GameActivity.mSaveGame.iGetLevel()==9 ) {
			int rotate = GameActivity.mSaveGame.rotate();
			if( rotate < 30 ) GameActivity.mSaveGame.rotate(30-rotate);
		}
		
		g_bNeedBackUp = true;

		changeGameMode( G_MODE_OFFLINE_GAME );
		
		// for Firebase analytics		
    	if( GameActivity.mFirebaseAnalytics != null ) {
    		Bundle params = new Bundle();
    		params.putLong( FirebaseAnalytics.Param.VALUE, 1 );
    		params.putString( FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "Heart" );
    		strBuffer.setLength( 0 );
    		strBuffer.append( "Try" );
    		if( mapOff.g_iLevel < 10 ) strBuffer.append( "0" );
			if( mapOff.g_iLevel < 100 ) strBuffer.append( "0" );
			if( mapOff.g_iLevel < 1000 ) strBuffer.append( "0" );
    		strBuffer.append( mapOff.g_iLevel );
    		params.putString( FirebaseAnalytics.Param.ITEM_NAME, strBuffer.toString() );

    		GameActivity.mFirebaseAnalytics.logEvent( FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params );
    	}
	}

	void startOnlineGame() {
		g_bStartOnlineGame = true;
	}
	
	void startOnlineGameOnGL() {
		if( gameState == kGameStateNone ) return;
		// don't switch to the online game twice
		if( g_iGameMode == G_MODE_ONLINE_GAME )
			return;
		
		//start
		g_fAItime = 0.0f;

		map = mapOn;
		if( g_iGameMode != G_MODE_ONLINE_ENDING )
		{
			g_bWasOffline = g_iGameMode == G_MODE_OFFLINE_GAME;
		}
		initGame( true );
		changeGameMode( G_MODE_ONLINE_GAME );
	}

	@Override
	public void update( float dt ) {
		if( g_iResponseFromOpponent > 0 ) {
			if( g_iGameMode == G_MODE_ONLINE_GAME ) {	// just in case...
				gameState = kGameStateRoundEnded;
				if( g_iResponseFromOpponent == 1 ) {
					onMultiFinished( GAMEOVER_WIN );
				} else {
					onMultiFinished( GAMEOVER_LOSE );
				}
			}
			g_iResponseFromOpponent = 0;
		}
		if( g_bChangeToMainMenu ) {
			g_bChangeToMainMenu = false;
			changeGameMode( G_MODE_MAIN_MENU );
		}
		++g_iFrameCount;
		
		// dt
        if( dt > 0.5f ) dt = 0.5f;
        dtlastlast = dtlast;
        dtlast = this.dt;
        this.dt = dt;
        g_fModeTime += dt;
		g_fAppTime += dt;
		
        switch( g_iGameMode ) {
        	case G_MODE_LOADING:
        		processLoading();
        		break;
        	case G_MODE_MAIN_MENU:
        		processMainMenu();
        		break;
        	case G_MODE_SEL_STAGE:
        		processSelStage();
        		break;
        	case G_MODE_ONLINE_GAME:
        		processOnline();
        		break;
        	case G_MODE_ONLINE_ENDING:
        		processMultiEnding();
        		break;
        	case G_MODE_OFFLINE_GAME:
        		processOffline();
        		break;
        	case G_MODE_PAUSE_MENU:
        		processPauseMenu();
        		break;
        	case G_MODE_ASK_CONTINUE:
        		processAskContinue();
        		break;
        	case G_MODE_ENDING_MENU:
        		processEndingMenu();
        		break;
        	case G_MODE_RESULT_DESTROY:
        		processResultDestroy();
        		break;
        	case G_MODE_RESULT_DOUBLE:
        		processResultDouble();
        		break;
        	case G_MODE_RESULT_ALL_SQUARES:
        		processResultAllSquares();
        		break;
        	case G_MODE_SUCCESS:
        		processSuccess();
        		break;
        	case G_MODE_STORE_GOLD:
        		processStoreGold();
        		break;
        	case G_MODE_STORE_HEART:
        		processStoreHeart();
        		break;
        	case G_MODE_SETTINGS:
        		processSettings();
        		break;
        	case G_MODE_LEADER_BOARD:
        		processLeaderboard();
        		break;
        	case G_MODE_ACHIEVEMENT:
        		processAchievement();
        		break;
        	case G_MODE_GIFT_BOX:
        		processGiftBox();
        		break;
        	case G_MODE_ASSIGNMENT:
        		processAssignment();
        		break;
        	case G_MODE_EDITOR:
        		processEditor();
        		break;
        	case G_MODE_EXIT:
        		processExit();
        		break;
        }
        
        if( g_pad != null ) {
        	// cancel search pad
			ScreenPad sp = g_pad.pads[g_spCancelSearchIdx];
			if( sp.isClicked ) {
				sp.isClicked = false;
				if( g_bAutoMatching && g_fSandWatchTime > 5.0f ) {
					g_bAutoMatching = false;
					g_bCancelAutomatch = true;
				}
			}
        }
	}	

}
