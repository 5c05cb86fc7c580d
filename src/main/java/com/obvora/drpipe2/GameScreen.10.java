package com.obvora.drpipe2;

import android.content.res.Resources;
import android.view.View;
import com.obvora.drpipe2.tool.PadManager;
import com.obvora.drpipe2.tool.ScreenPad;
import com.obvora.framework.impl.GLScreen;
import graphics.GLText;
import graphics.SpriteBatcher;

import javax.microedition.khronos.opengles.GL10;

// Draws the game screens: the offline hints, the online opponent bar, the pause menu,
// the result overlays, the sand watch and the stage selection.
public class GameScreen extends GLScreen implements View.OnTouchListener
{
    float    g_fSW, g_fSH;                      // screen width and height
    float    g_fCW, g_fCH;                      // drawing width and height
    GLText      glText;

    float		g_fSandWatchTime;

    SpriteBatcher batcher;

    // maps
    GameBoard   mapOn, mapOff;

    float       g_fModeTime;
    int         g_iLastGameMode;

    public PadManager g_pad;

    int         g_spCloseIdx;
    int         g_spPlayIdx;
    int         g_spPauseMusicIdx, g_spPauseSoundIdx;
    int         g_spPauseMainMenuIdx, g_spPauseRetryIdx, g_spResumeIdx;
    int         g_spCancelSearchIdx;
    int         g_spSkipIdx, g_spRotateIdx;

    private void renderOffline() {
        // Each tutorial hint appears on its own level only during a fixed window of playing time,
        // about four seconds long.
        if (mapOff.g_iLevel == 2 && mapOff.g_fPlayingTime > 3.5f && mapOff.g_fPlayingTime < 7.5f) {
            batcher.beginBatch(Assets.texUI);
            batcher.drawSprite(-100, -90, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextInWidth(-100, -90, glGame.getString(R.string.YouCanDestroyThePipeAndReinstallIt), 0, 32, 216);
        }
        if (mapOff.g_iLevel == 3 && mapOff.g_fPlayingTime > 3.5f && mapOff.g_fPlayingTime < 7.5f) {
            batcher.beginBatch(Assets.texUI);
            batcher.drawSpriteScaled(-100, -90, 1.1f, 1.0f, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextInWidth(-100, -90, glGame.getString(R.string.ItCanBeAdditionallyInstalledOverTheExistingPipe), 0, 32, 238);
        }
        if (mapOff.g_iLevel == 8 && mapOff.g_fPlayingTime > 3 && mapOff.g_fPlayingTime < 7.5f) {
            ScreenPad pad = g_pad.pads[g_spSkipIdx];
            batcher.beginBatch(Assets.texUI);
            batcher.drawSprite(0, pad.y-100, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextInWidth(0, pad.y-100, glGame.getString(R.string.YouCanSkipTheNextPipe), 0, 32, 216);
        }
        if (mapOff.g_iLevel == 9 && mapOff.g_fPlayingTime > 3 && mapOff.g_fPlayingTime < 7.5f) {
            ScreenPad pad = g_pad.pads[g_spRotateIdx];
            batcher.beginBatch(Assets.texUI);
            // The negative x scale mirrors the bubble so that it points the other way, toward the
            // rotate pad.
            batcher.drawSpriteScaled(0, pad.y-100, -1, 1, Assets.sprUI[60]);
            batcher.endBatch();
            glText.drawTextInWidth(0, pad.y-100, glGame.getString(R.string.YouCanRotateTheNextPipe), 0, 32, 216);
        }
    }

    private void renderOnline() {
        if (mapOn.g_fPlayingTime < 2) {
            final GL10 gl = glGraphics.getGL();
            // Dims the bar background; colour is reset to white before the flags are drawn.
            gl.glColor4f(0.9f, 0.9f, 0.9f, 0.9f);
            // Slide-in offset for the two flags and names: starts at g_fCW at mode time 0 and
            // falls quadratically to 0 at 1.0, stays 0 until 1.9, then grows by 10*g_fCW per
            // second, e.g. 0.5*g_fCW at 1.95, moving them back out.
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
        if (g_iLastGameMode == 5) {
            // Fades the dimming in over 0.17 s (alpha 5 per second), then the cap holds it at
            // 0.85; from any other mode it starts at full 0.85.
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
        // Edges on the right reuse the left-side sprites mirrored with a scale of -1.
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

        // Levels are stored zero-based, so one is added for display.
        glText.drawTextInWidth(0, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel+1), 0, 54, 220);
        // "Paused"
        if ((g_fModeTime-(int)g_fModeTime) < 0.8f)
            glText.drawTextInWidth(0, 110, glGame.getString(R.string.Paused), 0, 54, 220);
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
                // Once per second the fractional part of g_fModeTime passes 0.7 and every tile is
                // covered, so the connected squares blink off for the last 0.3 s of each second.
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
            // The icon grows from scale 1.0 and stops at 1.5 after about 0.17 s; it is hidden once
            // a second has passed.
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

        // Four large black rectangles dim everything outside the board before the per-tile covers
        // are drawn.
        batcher.drawSpriteScaled(0, -966, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(0, 1074, 1200, 600, Assets.sprBlack);
        batcher.drawSpriteScaled(736, 54, 400, 420, Assets.sprBlack);
        batcher.drawSpriteScaled(-736, 54, 400, 420, Assets.sprBlack);

        // draw black rectangle
        int     doublesToDraw = (int)(g_fModeTime*2 - 0.5f), doublesDrawn = 0;

        if (doublesToDraw < 0) doublesToDraw = 0;
        if (doublesToDraw > mapOff.iPipes[1]) doublesToDraw = mapOff.iPipes[1];

        for (i=0; i<10; i++) {
            for (j=0; j<8; j++) {
                // Only tiles with both pipes connected count as doubles, and they are uncovered in
                // scan order (row i, then column j) until doublesToDraw is reached; every other
                // tile stays covered.
                if (doublesDrawn < doublesToDraw
                        && mapOff.tiles[j][i].pipes[0].bConnected && mapOff.tiles[j][i].pipes[1].bConnected) {
                    doublesDrawn++;
                } else {
                    // Tiles are 84 units apart, so the 8 columns span j-3.5 and the 10 rows i-4.5
                    // around the board centre at y 54; the 42x42 scale fills one tile.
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

        // Nothing is drawn during the first half second of the sand watch.
        if (g_fSandWatchTime < 0.5f) return;

        batcher.beginBatch(Assets.texUI);

        if (g_fSandWatchTime < 5.5f) {
            // The watch grows from scale 0 at 0.5 s to full size at 2.5 s, e.g. 1.5 s gives 0.5,
            // and is clamped to 1 afterwards.
            amt = (g_fSandWatchTime-0.5f)*0.5f;
            angle = 180 * g_fSandWatchTime;

            if (amt > 1) amt = 1;
        } else if (g_fSandWatchTime < 6) {
            ScreenPad   pad = g_pad.pads[g_spCancelSearchIdx];
            // Between 5.5 and 6 s the watch shrinks from 1 to 0.5 while flying from the centre to
            // the cancel-search pad; at 6 s the offset reaches exactly pad.x and pad.y.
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
            // Dimming rises 0.75 per second and is capped at 0.8, reached just after 1.57 s.
            alpha = (g_fSandWatchTime - 0.5f) * 0.75f;
            if (alpha > 0.8f) alpha = 0.8f;

            glGraphics.getGL().glColor4f(1, 1, 1, alpha);
            batcher.drawSpriteScaled(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1, 1, 1, 1);
        } else if (g_fSandWatchTime < 6) {
            // Fades the dimming out over the last half second: 10-2t falls from 1 at 5.5 s to 0 at
            // 6 s, clamped to 0.8 at the start.
            alpha = (10 - g_fSandWatchTime*2);
            if (alpha > 0.8f) alpha = 0.8f;

            glGraphics.getGL().glColor4f(1, 1, 1, alpha);
            batcher.drawSpriteScaled(0, 0, g_fCW+1, g_fCH+1, Assets.sprBlack);
            batcher.endBatch();
            glGraphics.getGL().glColor4f(1, 1, 1, 1);
        }

        batcher.drawSpriteRotated(x, y, amt, amt, 0, angle, Assets.sprUI[52]);

        // The small close mark on the watch appears only after it has docked and the cancel-search
        // pad is active.
        if (g_fSandWatchTime > 6 && g_pad.pads[g_spCancelSearchIdx].isActive) {
            batcher.drawSpriteScaled(x+20, y-20, 0.3f, 0.3f, Assets.sprUI[4]);
        }

        batcher.endBatch();

        Resources   res = glGame.getResources();

        // "Searching for Players"
        if (g_fSandWatchTime > 1.5f && g_fSandWatchTime < 5.5f) {
            glText.drawTextInWidth(0, 90, res.getString(R.string.SearchingForPlayers), 0, 48, g_fCW);
        }
    }

    private void renderSelStage() {
        // The stage selection is drawn as an overlay, so the main menu is rendered underneath
        // first.
        renderMainMenu();

        GL10 gl = glGraphics.getGL();
        float alpha = 0.85f;

        // fade the background in when coming from game mode 1
        if (g_iLastGameMode == 1) {
            alpha = g_fModeTime * 5;
        }

        if (alpha > 0.85f) alpha = 0.85f;

        batcher.beginBatch(Assets.texUI);
        gl.glColor4f(alpha, alpha, alpha, alpha);
        batcher.drawSpriteScaled(0, 0, g_fSW, g_fSH, Assets.sprBlack);
        batcher.endBatch();
        gl.glColor4f(1, 1, 1, 1);

        // The window and its contents stay hidden for the first 0.1 s so that only the fade is
        // visible.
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
        // One gold star is drawn over each empty star slot for each star earned on this level, up
        // to three.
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

        // Layout of the goal icons by how many goals the stage requires; the step shrinks as the
        // count grows so they stay inside the window, e.g. three goals at -160, 0 and 160.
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
            // Only goal types with a positive requirement are drawn, and only they advance the x
            // position, so the iRequire entries with a count must number iRequireCount for the
            // layout to stay centred.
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
        glText.drawTextInWidth(pad.rx, pad.ry, glGame.getString(R.string.Play), 0, 48, 160);
        glText.drawTextInWidth(0, g_pad.pads[g_spCloseIdx].y, glGame.getString(R.string.Stage) + " " + (mapOff.g_iLevel+1), 0, 54, 220);

        renderGold();
    }
}
