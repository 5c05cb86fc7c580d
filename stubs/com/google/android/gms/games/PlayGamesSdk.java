// Stands in for com.google.android.gms.games.PlayGamesSdk: nothing to set up for the local games service.
package com.google.android.gms.games;

import android.content.Context;

public class PlayGamesSdk {
	/**
	 * Does nothing here, unlike the real SDK.
	 */
	public static void initialize(Context context) {
	}
}
