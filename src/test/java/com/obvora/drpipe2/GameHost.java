package com.obvora.drpipe2;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.obvora.drpipe2.tool.ScreenPad;

import graphics.SpriteBatcher;
import graphics.Texture;
import graphics.TextureRegion;
import host.GL10StandIn;

/**
 * The host's part, shared by PlayGame and the tests: GameActivity built by Robolectric, a
 * 720x1280 surface with the GL10 stand-in, frames run from the main looper, taps on the GL view.
 */
class GameHost {
	/**
	 * the surface size in pixels, to which screenX and screenY scale the virtual screen
	 */
	static final int W = 720, H = 1280;
	/**
	 * about 60 frames a second
	 */
	static final long FRAME_MS = 16;

	final GameActivity activity;
	final GL10 gl = GL10StandIn.create();

	GameHost() {
		// MediaPlayer plays any asset: it gets a length and no preparation delay. The length is an hour:
		// Robolectric's MediaPlayer doubles its pending events on every loop of a looping track,
		// which with a short track stalls the looper after some 20 s of menu music.
		ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		// create, start, resume and visible come before the surface calls, in the order Android
		// runs them
		activity = Robolectric.buildActivity(GameActivity.class).create().start().resume().visible().get();
		activity.onSurfaceCreated(gl, null);
		// the surface size given here is the one the taps are scaled to
		activity.onSurfaceChanged(gl, W, H);
	}

	/** GameActivity keeps its save in its own preferences (getPreferences) under "game". */
	static SharedPreferences prefs() {
		// Activity.getPreferences names its file after the activity's class, so this is the file
		// it reads and writes
		return RuntimeEnvironment.getApplication().getSharedPreferences("GameActivity", Context.MODE_PRIVATE);
	}

	/** What GameActivity last wrote to its preferences. */
	static SaveData saved() {
		return new SaveData(prefs(), "game");
	}

	GameScreen screen() {
		return activity.mygame;
	}

	int mode() {
		return activity.mygame == null ? -1 : activity.mygame.g_iGameMode;
	}

	/** One frame: the main looper (timers, callbacks) idles 16 ms, then the renderer draws. */
	void frame() {
		// the looper comes first so that timers and posted work have run before the frame is drawn
		shadowOf(getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
		activity.onDrawFrame(gl);
	}

	void run(float fSeconds) {
		// Whole frames until fSeconds is covered: 0.1 s is 7 frames (t 0 to 96), 0.3 s is 19
		// frames.
		for (long t = 0; t < fSeconds * 1000; t += FRAME_MS)
			frame();
	}

	/** Runs frames until the game is in the mode, for at most fSeconds; true when it got there. */
	boolean runUntilMode(int iMode, float fSeconds) {
		// At most fSeconds * 1000 / 16 frames, e.g. 625 for 10 s; no frame runs if the mode is
		// already there.
		for (long t = 0; t < fSeconds * 1000 && mode() != iMode; t += FRAME_MS)
			frame();
		return mode() == iMode;
	}

	/** A finger down and up at screen pixels (x, y), with frames between and after. */
	void tap(float x, float y) {
		// down and up share one down time, so the view sees them as one gesture
		long lDown = SystemClock.uptimeMillis();
		touch(lDown, MotionEvent.ACTION_DOWN, x, y);
		run(0.1f);
		touch(lDown, MotionEvent.ACTION_UP, x, y);
		run(0.3f);
	}

	/** A tap at a point of the game's virtual screen (origin at the centre). */
	void tapAt(float x, float y) {
		tap(screenX(x), screenY(y));
	}

	/** A tap on the centre of one of the screen's pads. */
	void tapPad(int iPad) {
		ScreenPad pad = screen().g_pad.pads[iPad];
		tapAt(pad.x, pad.y);
	}

	/** A tap on board cell (x, y), as GameScreen maps the tile pad to cells. */
	void tapCell(int x, int y) {
		GameScreen gs = screen();
		// Column 3.5 and row 4.5 fall on the tile pad's centre. Each cell away moves a whole tile,
		// so cell (3, 4) is half a tile off that centre on both axes.
		tapAt((x - 3.5f) * gs.DEF_TILESIZE, gs.g_pad.pads[gs.g_spTile].y + (y - 4.5f) * gs.DEF_TILESIZE);
	}

	/** A finger event at a point of the virtual screen, without frames. */
	void touchAt(int iAction, float x, float y) {
		touch(SystemClock.uptimeMillis(), iAction, screenX(x), screenY(y));
	}

	private float screenX(float x) {
		GameScreen gs = screen();
		// shifts by g_fCW and scales the virtual width g_fSW to W pixels; x = -g_fCW gives pixel 0
		return (x + gs.g_fCW) * W / gs.g_fSW;
	}

	private float screenY(float y) {
		GameScreen gs = screen();
		// the same for y, from the virtual height g_fSH to H pixels
		return (y + gs.g_fCH) * H / gs.g_fSH;
	}

	void touch(long lDown, int iAction, float x, float y) {
		// the event time is taken now, so a later event of the gesture has a later time than its
		// down
		MotionEvent ev = MotionEvent.obtain(lDown, SystemClock.uptimeMillis(), iAction, x, y, 0);
		activity.glView.dispatchTouchEvent(ev);
		// the event goes back to the pool; nothing keeps it after the dispatch
		ev.recycle();
	}

	/**
	 * A batcher that draws as the screen's own and notes, for each region, the x scale of every
	 * sprite and the span [u0, u1] of every partial draw, and counts the draws made with no batch
	 * begun. It takes the screen's place from the next frame on.
	 */
	static class DrawLog extends SpriteBatcher {
		final List<TextureRegion> regions = new ArrayList<>();
		final List<float[]> spans = new ArrayList<>();
		int iOutsideBatch;
		private boolean bBegun;

		DrawLog(GameHost host) {
			super(host.activity.getGLGraphics(), 400);
			// from here on the screen draws through this log; every later frame is noted
			host.screen().batcher = this;
		}

		@Override
		public void beginBatch(Texture texture) {
			super.beginBatch(texture);
			bBegun = true;
		}

		@Override
		public void endBatch() {
			super.endBatch();
			bBegun = false;
		}

		@Override
		public void drawSpriteScaledRotated(float x, float y, float sx, float sy, float angleDeg, TextureRegion r) {
			// for a sprite the noted array holds the one x scale sx
			note(r, sx);
			super.drawSpriteScaledRotated(x, y, sx, sy, angleDeg, r);
		}

		@Override
		public void drawPartial(float x, float y, float u0, float u1, float v0, float v1, TextureRegion r) {
			note(r, u0, u1);
			super.drawPartial(x, y, u0, u1, v0, v1, r);
		}

		private void note(TextureRegion r, float... span) {
			regions.add(r);
			spans.add(span);
			// bBegun is false before the first beginBatch and after each endBatch, so draws in
			// those gaps count here
			if (!bBegun)
				iOutsideBatch++;
		}

		/** What was noted of region r since the last clear. */
		List<float[]> of(TextureRegion r) {
			List<float[]> list = new ArrayList<>();
			for (int i = 0; i < regions.size(); i++)
				if (regions.get(i) == r)
					list.add(spans.get(i));
			return list;
		}

		void clear() {
			regions.clear();
			spans.clear();
			iOutsideBatch = 0;
		}
	}
}
