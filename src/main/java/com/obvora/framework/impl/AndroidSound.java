package com.obvora.framework.impl;

import android.media.SoundPool;

import com.obvora.framework.Sound;

/**
 * A sound the game drives as background sound (pause, volume, rate: the drum) loops from then on,
 * and setVolume brings it back after a pause. setRate alone only changes a playing stream, since
 * the game sets the rate while the drum is off too.
 */
public class AndroidSound implements Sound {
	private final SoundPool soundPool;
	private final int iSoundId;
	private int iStreamId;
	private boolean bPaused, bLoop;
	private float fVolume = 1, fRate = 1;

	AndroidSound(SoundPool soundPool, int iSoundId) {
		this.soundPool = soundPool;
		this.iSoundId = iSoundId;
	}

	@Override
	public void play(float volume) {
		fVolume = volume;
		// A looping stream has to be stopped first. Otherwise each play would add another endless
		// loop on top of it.
		if (bLoop)
			soundPool.stop(iStreamId);
		// Loop -1 repeats forever and 0 plays once. SoundPool returns 0 when the play fails, and
		// setVolume then retries.
		iStreamId = soundPool.play(iSoundId, volume, volume, 0, bLoop ? -1 : 0, fRate);
		bPaused = false;
	}

	@Override
	public void pause() {
		bLoop = true;
		bPaused = true;
		soundPool.pause(iStreamId);
	}

	@Override
	public void setVolume(float volume) {
		bLoop = true;
		// Stream 0 means nothing has played yet or the last play failed. Starting the loop here
		// makes the volume change audible.
		if (bPaused || iStreamId == 0)
			play(volume);
		else {
			fVolume = volume;
			soundPool.setVolume(iStreamId, volume, volume);
		}
	}

	@Override
	public void setRate(float rate) {
		bLoop = true;
		fRate = rate;
		// fRate is kept so the next play starts at this rate, even when there is no stream now.
		soundPool.setRate(iStreamId, rate);
	}
}
