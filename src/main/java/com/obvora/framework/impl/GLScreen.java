/*
 * A base for GL screens: the cast fails unless the game is a GLGame, whose graphics it keeps.
 */
package com.obvora.framework.impl;

import com.obvora.framework.Game;
import com.obvora.framework.Screen;

public abstract class GLScreen extends Screen {
	protected final GLGraphics glGraphics;
	protected final GLGame glGame;

	public GLScreen(Game game) {
		super(game);
		glGame = (GLGame) game;
		glGraphics = glGame.getGLGraphics();
	}
}
