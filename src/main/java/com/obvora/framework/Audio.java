package com.obvora.framework;

/** Both give null when the asset can't be loaded. */
public interface Audio {
	/**
	 * assetPath names a file in the app's assets folder.
	 */
	Sound newSound(String assetPath);

	Music newMusic(String assetPath);
}
