/*
 * What a host supplies to screens: the audio factory and the first screen it shows.
 */
package com.obvora.framework;

public interface Game {
	Audio getAudio();

	Screen getStartScreen();
}
