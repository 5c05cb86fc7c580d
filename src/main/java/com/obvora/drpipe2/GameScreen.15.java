package com.obvora.drpipe2;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import com.obvora.drpipe2.tool.Particle;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.TimedPanel;
import com.obvora.framework.impl.GLScreen;
import com.google.firebase.analytics.FirebaseAnalytics;
import gltext.MyGLText;
import gltext.SpriteBatcher;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener {
	public final Random rand;
	float dt, g_fAppTime;
	int g_iFrameCount;
	float dtlast, dtlastlast;
	SpriteBatcher batcher;
	public PadManager g_pad;
	float g_fSW, g_fSH, g_fCW, g_fCH;	// virtual screen size and its half
	boolean g_bFat;		// whether the screen is at least as wide as 9:16 (fat screen) or not (tall screen)
	private StringBuffer strBuffer;
	int g_spCancelSearchIdx;
	
	static final int G_MODE_LOADING = 0, G_MODE_MAIN_MENU = 1, G_MODE_SEL_STAGE = 2, G_MODE_ONLINE_GAME = 3, G_MODE_ONLINE_ENDING = 4, G_MODE_OFFLINE_GAME = 5, G_MODE_PAUSE_MENU = 6,
			G_MODE_ASK_CONTINUE = 7, G_MODE_ENDING_MENU = 8, G_MODE_RESULT_DESTROY = 9, G_MODE_RESULT_DOUBLE = 10, G_MODE_RESULT_ALL_SQUARES = 11, G_MODE_SUCCESS = 12,
			G_MODE_STORE_GOLD = 13, G_MODE_STORE_HEART = 14, G_MODE_SETTINGS = 15, G_MODE_LEADER_BOARD = 16, G_MODE_ACHIEVEMENT = 17, G_MODE_GIFT_BOX = 18, G_MODE_ASSIGNMENT = 19,
			G_MODE_EDITOR = 20, G_MODE_EXIT = 21;
	GameBoard map, mapOn, mapOff;
	int g_iGameMode, g_iLastGameMode;
	float g_fModeTime;
	
	private Particle[][] clearEffect;
	private final int[] g_iEndingEffectCount = new int[2];
	private final float[] g_fEndingEffectDelay = new float[2];
	
	boolean g_bNeedBackUp;
	boolean g_bWasOffline;	// whether this online game was from offline game or not

	int gameState;
	float g_fContinueWater;

	float g_fSandWatchTime;
	int g_iResponseFromOpponent;
	boolean g_bAutoMatching, g_bCancelAutomatch;
	
	TimedPanel itemShop;
	float g_fAItime;
	
	boolean g_bStartOnlineGame;
	boolean g_bChangeToMainMenu;	// to return to main menu
	MyGLText glText;

	@Override
	public void resume() {
		GL10 gl = glGraphics.getGL();
		setViewportAndMatrices();

		// enable texture for OpenGL
		gl.glEnable(GL10.GL_TEXTURE_2D);

		// enable blending for OpenGL
		gl.glEnable(GL10.GL_BLEND);
		// GL_ONE for the source factor expects textures with premultiplied alpha; straight-alpha
		// textures would be drawn too bright at their edges.
		gl.glBlendFunc(GL10.GL_ONE, GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		if( GameActivity.mSaveGame.musicDisabled == false )
		{
			// The gold store plays menu music only when it was not opened from an offline game;
			// opened from a game, it keeps the drum sound of the paused board instead.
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
					// The drum rate follows the current board, so map must be set before resume
					// runs in these modes.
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
		// Top and bottom are swapped so the y axis points down, with the origin at the screen
		// centre: x runs from -g_fCW to g_fCW and y from -g_fCH to g_fCH.
		gl.glOrthof(-g_fCW, g_fCW, g_fCH, -g_fCH, -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		
		// for texts, use GLText
		glText = new MyGLText(glGame, batcher, g_bFat ? g_fSH / (float)h : g_fSW / (float)w);
		glText.setActive(true);
	}
	
	/*
	 * Route to start... offline game / online game / editor
	 */
	
	void startEditor() {
		// Editor levels get a random number from 10000 to 99999, outside the range used by the
		// stage numbers.
		mapOff.g_iLevel = 10000 + this.rand.nextInt(90000);
		mapOff.g_bEditorMode = true;
		map = mapOff;

		// Both particle sets are reset, 200 particles each, so no ending effect from a previous
		// round carries into the editor.
		for( int i=0; i<2 ; i++ ) {
			for( int j=0; j<200; j++ ) {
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
		// A heart is spent only when the infinite-heart period has already ended.
		if( GameActivity.mSaveGame.lTimeHeartInfinite < GameActivity.mSaveGame.lCurTime ) {	// already expired
			GameActivity.mSaveGame.heart( -1 );
		}

		// at levels 8 and 9, top up skips / rotates to 30
		if( mapOff.g_iLevel == 8 && GameActivity.mSaveGame.iGetLevel()==8 ) {
			int skip = (int)GameActivity.mSaveGame.skip();
			if( skip < 30 ) GameActivity.mSaveGame.skip(30-skip);
		}
		if( mapOff.g_iLevel == 9 && GameActivity.mSaveGame.iGetLevel()==9 ) {
			int rotate = (int)GameActivity.mSaveGame.rotate();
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
    		// Pads the level to four digits, so level 7 becomes "Try0007" and level 123 becomes
    		// "Try0123"; levels of 10000 or more get no padding.
    		if( mapOff.g_iLevel < 10 ) strBuffer.append( "0" );
			if( mapOff.g_iLevel < 100 ) strBuffer.append( "0" );
			if( mapOff.g_iLevel < 1000 ) strBuffer.append( "0" );
    		strBuffer.append( mapOff.g_iLevel );
    		params.putString( FirebaseAnalytics.Param.ITEM_NAME, strBuffer.toString() );

    		GameActivity.mFirebaseAnalytics.logEvent( FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY, params );
    	}
	}

	/**
	 * This only sets a flag; startOnlineGameOnGL does the switch so that map and mode change on
	 * the GL thread.
	 */
	void startOnlineGame() {
		g_bStartOnlineGame = true;
	}
	
	void startOnlineGameOnGL() {
		if( gameState == 0 ) return;
		// don't switch to the online game twice
		if( g_iGameMode == G_MODE_ONLINE_GAME )
			return;
		
		//start
		g_fAItime = 0.0f;

		map = mapOn;
		// Coming back from an online ending, the earlier g_bWasOffline value is kept, so a rematch
		// still remembers the game it came from.
		if( g_iGameMode != G_MODE_ONLINE_ENDING )
		{
			g_bWasOffline = g_iGameMode == G_MODE_OFFLINE_GAME;
		}
		initGame( true );
		changeGameMode( G_MODE_ONLINE_GAME );
	}

	@Override
	public void update( float dt ) {
		// Replies from the opponent are kept in a field and handled at the start of the frame; a
		// value of 1 finishes with result 1, and any other positive value finishes with result 2.
		// The field is cleared even when the mode is no longer online.
		if( g_iResponseFromOpponent > 0 ) {
			if( g_iGameMode == G_MODE_ONLINE_GAME ) {	// just in case...
				gameState = 6;
				if( g_iResponseFromOpponent == 1 ) {
					onMultiFinished( 1 );
				} else {
					onMultiFinished( 2 );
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
        // Keeps the two previous frame times, shifted before this.dt is overwritten.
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
				// A cancel only counts after the sand watch has run for more than 5 s; an earlier
				// tap is used up and ignored.
				if( g_bAutoMatching && g_fSandWatchTime > 5.0f ) {
					g_bAutoMatching = false;
					g_bCancelAutomatch = true;
				}
			}
        }
	}

}
