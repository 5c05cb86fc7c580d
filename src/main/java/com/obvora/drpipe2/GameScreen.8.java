package com.obvora.drpipe2;

import android.view.View;
import com.obvora.framework.impl.GLScreen;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import gfx.GLText;
import gfx.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

// 스크린 클래스
public class GameScreen extends GLScreen implements View.OnTouchListener {
	
	boolean bMultiWin; // 승리/패배 둘 중 하나
	float g_fModeTime, g_fRenderRating;
	SpriteBatcher batcher;
	GLText glText;
	public PadManager g_pad;
	int gameState;
	float dt, g_fSW, g_fSH; // 런타임
	GameBoard mapOn;
	
	int g_iMultiReward, g_spCloseIdx, g_spPlayIdx;
	
	private void renderMultiEnding() {
		GL10 gl = glGraphics.getGL();

		// The fade-in darkens at 5 per second and is capped at 0.85 after about 0.17 seconds, so
		// the board stays faintly visible behind the panel.
		float fBlack = g_fModeTime * 5.0f;
		if( fBlack > 0.85f ) fBlack = 0.85f;
		batcher.beginBatch(Assets.texUI);
		gl.glColor4f(fBlack, fBlack, fBlack, fBlack);
		batcher.drawSpriteScaled( 0, 0, g_fSW, g_fSH, Assets.sprBlack);
		batcher.endBatch();
		gl.glColor4f(1, 1, 1, 1);
		// During the first half second only the dark overlay is drawn, which gives the fade time
		// to settle before the panel appears.
		if( g_fModeTime < 0.5f ) return;
		if( g_fModeTime > 1.2f ) { // 표시 레이팅을 실제 레이팅 쪽으로 보간
			// Each frame closes the gap by dt*3. At 60 fps the gap shrinks about 5% per frame, an
			// ease-out that never overshoots the saved rating.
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
		// In states 0 and 9 the opponent side is left empty, and the same check guards every
		// opponent element below.
		if( gameState != 0 && gameState != 9 ) {
			batcher.drawSprite(90, 110, Assets.sprUI[58]); // Cup
		}
		if( g_fModeTime > 1 && g_fModeTime < 3 ) {
			// The rating is stored at ten times the shown value and rounded half up. For example,
			// 1234 is drawn as (1234+5)/10 = 123.
			Assets.font.drawText(batcher, Integer.toString((int)(g_fRenderRating + 5) / 10), -130, 150, 1); // rating 렌더링
		}
		if( bMultiWin ) {
			batcher.drawSpriteRotated(-160, -10, g_fModeTime * 100, Assets.sprUI[57]); // Wins
			batcher.drawSprite(-160, -10, Assets.sprUI[55]); // Won
		} else {
			batcher.drawSprite(-160, -10, Assets.sprUI[56]); // Lost
		}
		if( gameState != 0 && gameState != 9 ) {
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
			// The icon slides right at 120 units per second from -210 at t=1 and stops at -90 once
			// t reaches 2.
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
				batcher.drawSpriteScaled(rx, ry, 1, 1, Assets.sprGold);
				break;
			case 1:
				batcher.drawSpriteScaled(rx, ry, 1, 1, Assets.sprHeart);
				break;
			case 2:
				// Pipe-texture rewards start their own batch here, and the single endBatch after
				// the "+1" text closes whichever batch is open.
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
		// p still refers to the Rematch pad, so the label is centred on that button.
		glText.drawTextFit(p.rx, p.ry, glGame.getString(R.string.Rematch), 0, 48, 160);
		// 월드 렌더링
		batcher.beginBatch(Assets.world);
		batcher.drawSpriteScaled(-50, -120, 0.8f, 0.8f, Assets.g_sprWorld[mapOn.me.iCountry]);
		if( gameState != 0 && gameState != 9 ) {
			batcher.drawSpriteScaled(50, -120, 0.8f, 0.8f, Assets.g_sprWorld[mapOn.opp.iCountry]);
		}
		batcher.endBatch();
		glText.drawText(-130, 110, "Class F", 0, 36);
		if( gameState != 0 && gameState != 9 ) {
			glText.drawText(190, 110, "Class F", 0, 36);
		}

		// 이름 렌더링
		glText.drawTextFit(-80, -120, GameActivity.myName, 2, 24, 100);
		if( gameState != 0 && gameState != 9 ) {
			glText.drawTextFit(80, -120, mapOn.opp.cName, 1, 24, 100);
		}
		// 상태 메시지
		if( g_fModeTime > 1 && g_fModeTime - (int)g_fModeTime < 0.7f && (gameState == 9 || gameState == 7 || gameState == 8) ) {
			batcher.beginBatch(Assets.texUI);
			batcher.drawSprite(0, 184, Assets.sprUI[54]);
			batcher.endBatch();
		    switch (gameState) {
			    case 7:
					glText.drawTextFit(0, 184, glGame.getString(R.string.RequestingForRematch), 0, 32, 196);
			    	break;
			    case 8:
					glText.drawTextFit(0, 184, glGame.getString(R.string.OpponentWantsRematch), 0, 32, 196);
			    	break;
			    case 9:
					glText.drawTextFit(0, 184, glGame.getString(R.string.YouAreDisconnected), 0, 32, 196);
					break;
		    }
		}
		if( bMultiWin ) {
			renderEndingAnimation();
		}
	}
	
}
