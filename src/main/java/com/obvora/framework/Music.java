/*
 * A music track that can be played, paused, stopped, looped and given a volume.
 */
package com.obvora.framework;

public interface Music {
	void play();

	void pause();

	void stop();

	void setLooping(boolean looping);

	void setVolume(float volume);
}
