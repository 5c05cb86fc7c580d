package com.obvora.framework.impl;

import android.media.MediaPlayer;

import com.obvora.framework.Music;

import java.io.IOException;

/** A MediaPlayer that is prepared again when it plays after stop. */
public class AndroidMusic implements Music {
	private final MediaPlayer player;
	/**
	 * newMusic hands over a prepared player. stop leaves it in a state from which start needs a
	 * new prepare.
	 */
	private boolean bPrepared = true;

	AndroidMusic(MediaPlayer player) {
		this.player = player;
	}

	@Override
	public void play() {
		if (player.isPlaying())
			return;
		try {
			if (!bPrepared)
				player.prepare();
			bPrepared = true;
			player.start();
		} catch (IOException e) {
			// stays silent; the next play tries again
		}
	}

	@Override
	public void pause() {
		if (player.isPlaying())
			player.pause();
	}

	@Override
	public void stop() {
		// If bPrepared is false the player is already stopped and there is nothing to stop.
		if (bPrepared)
			player.stop();
		bPrepared = false;
	}

	@Override
	public void setLooping(boolean looping) {
		player.setLooping(looping);
	}

	@Override
	public void setVolume(float volume) {
		player.setVolume(volume, volume);
	}
}
