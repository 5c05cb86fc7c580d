package com.obvora.drpipe2;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import com.obvora.framework.impl.GLScreen;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.drpipe2.tool.TimedPanel;
import graphics.GLText;
import graphics.SpriteBatcher;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

public class GameScreen extends GLScreen implements View.OnTouchListener
{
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
	final static int SCREEN_TUTORIAL = 20;
	final static int SCREEN_EXIT = 21;
	
	float dt, g_fModeTime, g_fSandWatchTime;
	int gameState, g_iGameMode;
	public PadManager g_pad;
	boolean g_bSubmitHighScore;
	float g_fAItime;
	boolean g_bStartOnlineGame, g_bAutoMatching, g_bNeedBackUp, g_bShowMoreApps, g_bAIOnlineMode;
	public final Random rand;
	
	int g_spPlayIdx, g_spCloseIdx, g_spFFIdx, g_spSkipIdx, g_spRotateIdx, g_spTile, g_spTempMapLeftIdx, g_spTempMapRightIdx, g_spMenuIdx;
	
	boolean g_bWantToExit;
	
	GameBoard map, mapOn, mapOff;
	
	TimedPanel itemShop;
	
	float g_fSW, g_fSH, g_fCW, g_fCH; //standardized width and height
	
	int g_iLoadingState;
	int g_iGiftType, g_iGiftAmount;
	SpriteBatcher batcher;
	GLText glText;
	
	void onMissionFinished(){
		// This adds the six per-type pipe counts of the finished map to the achievement totals.
		// Assignment types 2 to 5 each track one specific pipe type.
		for(int i=0; i<6; i++) GameActivity.mSaveGame.achieve.iDone[i] += map.iPipes[i];
		switch(GameActivity.mSaveGame.iAssignType){
		case 2: GameActivity.mSaveGame.iAssignDone += map.iPipes[0]; break;
		case 3: GameActivity.mSaveGame.iAssignDone += map.iPipes[1]; break;
		case 4: GameActivity.mSaveGame.iAssignDone += map.iPipes[3]; break;
		case 5: GameActivity.mSaveGame.iAssignDone += map.iPipes[5]; break;
		}
		calculateAchievement();
		g_bNeedBackUp = true;
	}
	
	void onSurfaceChanged(){
		setViewportAndMatrices();
		// Pads are rebuilt only once loading has reached state 100, because the pad indices do not
		// exist before then.
		if(g_iLoadingState!=100) return;
		setPads();
	}
	
	public void onMultiFinished(int iResult){
		// This guard makes the call idempotent, because the simulated opponent, a clear or loss
		// result and the menu button can all report a finish in the same or later frames. Without
		// it, the rating, rewards and achievements would be applied twice.
		if(g_iGameMode==SCREEN_MULTIENDING) return; //already finished
		bMultiWin = iResult==1;
		if(GameActivity.mSaveGame.iAssignType==6) GameActivity.mSaveGame.iAssignDone++;
		if(GameActivity.mSaveGame.iAssignType==7 && bMultiWin) GameActivity.mSaveGame.iAssignDone++;
		if(bMultiWin) GameActivity.mSaveGame.achieve.iDone[6]++;
		
		//calculate change in game rating
		int iRatingBefore = GameActivity.mSaveGame.rating();
		// This is an Elo-style update in which the gain on a win is K*(1-p) and the loss on a
		// defeat is K*p. Either way the change is clamped to the range 1 to 200, so every match
		// moves the rating by at least one point.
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
		// The reward is given only if more than 5 seconds were played, so a match that ends at
		// once pays nothing. The reward is one unit of gold, heart, rotate or skip, each equally
		// likely.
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
		// Achievements must be tallied before the mode changes, while the map still holds this
		// match's pipe counts.
		onMissionFinished();
		changeGameMode(SCREEN_MULTIENDING);
		g_bSubmitHighScore = true;
	}
	
	boolean bMultiWin;
	int g_iMultiReward; //-1, 0, 1, 2, 3
	void processMultiEnding(){
		mapOn.me.update(dt);
		mapOn.opp.update(dt);
		
		if(bMultiWin) processEndingAnimation();
		
		// A short delay stops a touch that is still held from the match from hitting the new
		// buttons.
		if(g_fModeTime>0.15f){
			if(gameState==SCREEN_MAIN_PAUSE || gameState==SCREEN_ENDING) {
				if(!g_pad.pads[g_spPlayIdx].isActive) g_pad.activatePad(g_spPlayIdx);
			}
			if(!g_pad.pads[g_spCloseIdx].isActive) g_pad.activatePad(g_spCloseIdx);
		}
		if(gameState!=SCREEN_MAIN_PAUSE && gameState!=SCREEN_ENDING) {
			if(g_pad.pads[g_spPlayIdx].isActive) g_pad.hidePad(g_spPlayIdx);
		}

		if(g_pad.getClicked(g_spPlayIdx) && (gameState==SCREEN_MAIN_PAUSE || gameState==SCREEN_ENDING)){
			g_pad.hidePad(g_spPlayIdx);
			g_iInfoToSend = 3;
		}

		if(g_pad.getClicked(g_spCloseIdx)){
			g_bWantToExit = true;
		}
		
		// In simulated-online mode, the ending screen resets gameState after 4 seconds.
		if(g_bAIOnlineMode && g_fModeTime>4) gameState = 0;
	}
	
	int g_iInfoToSend;
	@Override
	public boolean onTouch(View view, MotionEvent event){
		int w = glGraphics.getWidth();
		int h = glGraphics.getHeight();
		// The masked action is used rather than the raw action, so that POINTER_DOWN and
		// POINTER_UP events for secondary fingers match the cases below.
		int iPointerID = event.getActionMasked();
		
		if(g_iGameMode==SCREEN_LOADING) {
			if(iPointerID==MotionEvent.ACTION_UP || 
					iPointerID==MotionEvent.ACTION_POINTER_UP || 
					iPointerID==MotionEvent.ACTION_CANCEL || 
					iPointerID==MotionEvent.ACTION_OUTSIDE)
				g_bShowMoreApps = true;
			return true;
		}
		if(g_pad==null) {
			view.performClick();
			return false;
		}
				
		int index = event.getActionIndex();
		// Touch position is converted from pixels into the centered standard coordinate space that
		// the pads use.
		float x = event.getX(index)*g_fSW/w - g_fCW;
		float y = event.getY(index)*g_fSH/h - g_fCH;
		switch(iPointerID){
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
		int rand1 = rand.nextInt(N);
		//13 and higher: Heart Infinity coin, Rotate Infinity coin, Skip Infinity coin
		if(GameActivity.mSaveGame.heart()>4 && rand1>9 && rand1<13) rand1 = rand.nextInt(10);
		switch(rand1){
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
			// If a timed item is still running, the new minutes extend it. If it has expired, the
			// timer restarts from the current time. Both cases convert minutes to seconds.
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
		if(batcher != null) batcher.texture = null;		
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
		case SCREEN_TUTORIAL: renderObject(); break;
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
		
		// Starting the online game is deferred to this point so that it runs on the GL thread
		// after rendering.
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
			// The loop regenerates up to 10000 maps until one meets these rules: length 20, start
			// not adjacent to the end, limited counts of pipe types 4 and 1, and a connected
			// destination. If none qualifies, the last attempt is kept.
			for(int i=0; i<10000; i++){
				startEditor();
				if(map.g_iMapLength==20
						&& Math.abs(map.g_iSX-map.g_iEX)+Math.abs(map.g_iSY-map.g_iEY)>=2 //avoid sources near destination
						&& map.iPipes[4]<=4
						&& map.iPipes[1]<=6
						&& map.tiles[map.g_iEX][map.g_iEY].pipes[0].bConnected) //make solvable
					break;
			}
		}
		
		ScreenPad pad = g_pad.pads[g_spTile];
		if(pad.isClicked){
			pad.isClicked = false;
			// Pad coordinates are mapped onto the 8x10 grid using 84-unit cells, then clamped so
			// an edge touch stays on the board.
			int x = (int)(pad.cx/84.0f+4); //0~7
			int y = (int)(pad.cy/84.0f+5-1/10.0f); //0~9
			if(x<0) x = 0; if(x>7) x = 7;
			if(y<0) y = 0; if(y>9) y = 9;
			int index = map.onClickedTile(x, y);
			// onClickedTile indices above 10 play the destroy sound, and all other indices play
			// the construct sound.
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
		// While the shop is open it takes every input and the game does not advance.
		if(itemShop.bAlive){
			processItemShop();
			return;
		}

		int iResult = gameFrameMove();
		if(iResult==1){ // clear
			onCompleteLevel();

		} else if(iResult==2){ // game over
			g_bNeedBackUp = true;
			changeGameMode(SCREEN_ASK_CONTINUE);

		} else {
			if(g_pad.getClicked(g_spTempMapLeftIdx)) {
				if(mapOff.g_iLevel>0) mapOff.g_iLevel--;
				startOfflineGame();
				// Setting the time to 2 seconds right after a level switch shortens the opening
				// phase of the new level.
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
		// The target starts at 2 to match the 2 bonus points for a connected destination below.
		// Pipe type 0 counts once and every other type counts double, with each type capped at its
		// requirement, so extra pipes never add score.
		int iTotalRequired = 2;
		for(int j=0; j<6; j++){
			int iRequired = mapOn.curstage.iRequire[j];
			if(iRequired>0){
				int iScored = mapOn.iPipes[j];
				if(iScored>iRequired) iScored = iRequired;
				if(j!=0) iScored*=2;
				iScore += iScored;
				if(j==0) iTotalRequired += iRequired;
				else iTotalRequired += iRequired*2;
			}
		}
		if(mapOn.tiles[mapOn.g_iEX][mapOn.g_iEY].pipes[0].bConnected) iScore += 2;
		
		// The score is sent to the peer only when it changes, so an unchanged score produces no
		// network message.
		if(mapOn.me.iScore!=iScore) g_iInfoToSend = 4;
		mapOn.me.iScore = iScore;
		
		//simulated opponent
		if(g_bAIOnlineMode && mapOn.g_fPlayingTime>3){
			g_fAItime += dt;
			if(g_fAItime>0.5f){
				g_fAItime = 0;
				
				// Opponent pace scales inversely with its rating: at rating 1500 the roll is 1 in
				// 200 each half second, and at 3000 it is 1 in 100. Rating 0 would divide by zero
				// here.
				int denom = 300000 / mapOn.opp.iRating;
				// A leading player halves the odds denominator so the opponent catches up, and a
				// trailing player doubles it. The floor of 10 keeps a scoring chance from reaching
				// certainty.
				if(iScore > mapOn.opp.iScore*3/2 + 2) denom /= 2;
				if(mapOn.opp.iScore > iScore*3/2 + 2) denom *= 2;
				if(denom<10) denom = 10;
				if(rand.nextInt(denom)==1) {
					// Out of 8 outcomes, 1 costs a point, 2 gain two points and 5 gain one point,
					// so the opponent drifts upward on average.
					int randScore = rand.nextInt(8);
					int scoreChange = 1;
					if(randScore==0) scoreChange = -1;
					else if(randScore==1 || randScore==2) scoreChange = 2;
					
					// After 10 seconds there is a 1 in 1000 chance per successful roll that the
					// simulated opponent leaves and the player wins at once. Returning skips the
					// rest of the frame, because onMultiFinished has already switched the mode.
					if(mapOn.g_fPlayingTime > 10 && rand.nextInt(1000)==777) {
						gameState = SCREEN_MAIN_PAUSE;
						onMultiFinished(1);
						return;
					}

					mapOn.opp.iScore += scoreChange;
					if(mapOn.opp.iScore < 0) mapOn.opp.iScore = 0;
					// Reaching more than the player's full target means the simulated opponent has
					// finished first, so the match is lost.
					if(mapOn.opp.iScore > iTotalRequired) {
						mapOn.opp.iScore = iTotalRequired;
						gameState = SCREEN_MAIN_PAUSE;
						onMultiFinished(2);
						return;
						
					} else if(mapOn.opp.iScore > mapOn.opp.iScoreBest) {
						mapOn.opp.iScoreBest = mapOn.opp.iScore;
						Assets.playSound(Assets.soundAttack);
					}
				}
			}
		}		
		
		if(iResult==1){ // clear
			g_iInfoToSend = 1;
			onMultiFinished(1);

		} else if(iResult==2){ // game over
			g_iInfoToSend = 2;
			onMultiFinished(2);

		} else {
			if(g_pad.getClicked(g_spMenuIdx)) {
				g_iInfoToSend = 2;
				onMultiFinished(2);
			}
			
			if(itemShop.bAlive){
				processItemShop();
			}
		}
	}
	
	
}
