/*
 * Loads audio assets in two ways: sounds go into one shared SoundPool of up to 20 streams, tagged
 * as game sonification, and each music asset gets its own prepared MediaPlayer. Either kind gives
 * null when the asset can't be opened.
 */
package com.obvora.framework.impl;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.obvora.framework.Audio;
import com.obvora.framework.Music;
import com.obvora.framework.Sound;

import java.io.IOException;

/** Sounds on one SoundPool and music on MediaPlayers, read from the assets. */
public class AndroidAudio implements Audio {
	private final AssetManager assets;
	private final SoundPool soundPool;

	AndroidAudio(Activity activity) {
		assets = activity.getAssets();
		soundPool = new SoundPool.Builder().setMaxStreams(20)
				.setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME)
						.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build())
				.build();
	}

	@Override
	public Sound newSound(String assetPath) {
		try (AssetFileDescriptor afd = assets.openFd(assetPath)) {
			// The id that load returns is the sample that each AndroidSound play names, and the
			// descriptor closes once this statement returns.
			return new AndroidSound(soundPool, soundPool.load(afd, 1));
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public Music newMusic(String assetPath) {
		// The player is made before the try so that the catch can release it when the file fails.
		MediaPlayer player = new MediaPlayer();
		try (AssetFileDescriptor afd = assets.openFd(assetPath)) {
			player.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			// A blocking prepare means AndroidMusic starts in the prepared state it assumes.
			player.prepare();
			return new AndroidMusic(player);
		} catch (IOException | RuntimeException e) {
			// a MediaPlayer rejects a file it can't read with a RuntimeException too
			player.release();
			return null;
		}
	}
}
