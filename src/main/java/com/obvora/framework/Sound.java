/*
 * A short sample, played at a volume, whose stream can be paused and given a new volume and rate.
 */
package com.obvora.framework;

public interface Sound {
	void play(float volume);

	void pause();

	void setVolume(float volume);

	void setRate(float rate);
}
