package com.obvora.framework.impl;

import android.opengl.GLSurfaceView;

import javax.microedition.khronos.opengles.GL10;

public class GLGraphics {
	private final GLSurfaceView glView;
	/**
	 * Null until onSurfaceCreated. It is set on the GL thread.
	 */
	GL10 gl;
	/**
	 * Both are 0 until onSurfaceChanged, so the getters fall back to the view's size.
	 */
	int iWidth, iHeight;

	GLGraphics(GLSurfaceView glView) {
		this.glView = glView;
	}

	public GL10 getGL() {
		return gl;
	}

	// the view's size until the surface reports its own (the start screen is made before that)
	public int getWidth() {
		return iWidth > 0 ? iWidth : glView.getWidth();
	}

	public int getHeight() {
		return iHeight > 0 ? iHeight : glView.getHeight();
	}
}
