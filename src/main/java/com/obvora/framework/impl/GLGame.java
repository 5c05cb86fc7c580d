package com.obvora.framework.impl;

import android.app.Activity;
import android.media.AudioManager;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import com.obvora.framework.Audio;
import com.obvora.framework.Game;
import com.obvora.framework.Screen;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The activity that hosts a Screen in a GLSurfaceView and is its renderer. The renderer calls come
 * on the GL thread, or on the main thread when a host calls them itself.
 */
public abstract class GLGame extends Activity implements Game, GLSurfaceView.Renderer {
	public GLSurfaceView glView;
	private GLGraphics glGraphics;
	private Audio audio;
	private Screen screen;
	private Thread glThread;
	private long lLastFrame;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		glView = new GLSurfaceView(this);
		// setRenderer starts the GL thread. It may be called only once in the view's life.
		glView.setRenderer(this);
		setContentView(glView);
		// Made before any surface exists. Its gl is filled in by onSurfaceCreated.
		glGraphics = new GLGraphics(glView);
		audio = new AndroidAudio(this);
		// While this activity is in front, the volume keys change the music stream.
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	@Override
	public void onResume() {
		super.onResume();
		glView.onResume();
	}

	@Override
	public void onPause() {
		// This is read on the calling thread now, because the queued runnable may run after the
		// activity's state has moved on.
		final boolean bFinishing = isFinishing();
		Runnable r = () -> {
			if (screen == null)
				return;
			screen.pause();
			if (bFinishing)
				screen.dispose();
		};
		// The GL thread runs queued events before it lets the surface go; a host that calls the
		// renderer on this thread gets the pause right away.
		if (glThread == Thread.currentThread())
			r.run();
		else
			glView.queueEvent(r);
		glView.onPause();
		super.onPause();
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Stored so that onPause can tell whether it is already running on the GL thread.
		glThread = Thread.currentThread();
		glGraphics.gl = gl;
		// This runs again after every context loss. The existing screen is kept and only resumed.
		if (screen == null)
			screen = getStartScreen();
		screen.resume();
		// Reset here so that the first frame after a pause does not get the paused time as its
		// delta.
		lLastFrame = SystemClock.uptimeMillis();
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		glGraphics.iWidth = width;
		glGraphics.iHeight = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long lNow = SystemClock.uptimeMillis();
		// Example: frames at 1000 ms and 1016 ms give 0.016 s.
		float fDelta = (lNow - lLastFrame) / 1000f;
		lLastFrame = lNow;
		// screen is set in onSurfaceCreated, which the GL thread runs before any frame.
		screen.update(fDelta);
		screen.present(fDelta);
	}

	/**
	 * With the sticky flag, bars the user swipes in hide again by themselves.
	 */
	public void SetImmersiveUI() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
				| View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}

	public GLGraphics getGLGraphics() {
		return glGraphics;
	}

	@Override
	public Audio getAudio() {
		return audio;
	}
}
