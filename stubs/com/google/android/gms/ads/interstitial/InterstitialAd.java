// Stands in for com.google.android.gms.ads.interstitial.InterstitialAd: loads at once; show reports showed, then dismissed, on the main looper.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;

public class InterstitialAd {
	private FullScreenContentCallback callback;

	/**
	 * Never fails and ignores the unit id; a real load can fail.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(new InterstitialAd()));
	}

	// nothing is drawn, so there is no immersive mode to switch
	public void setImmersiveMode(boolean immersive) {
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity) {
		FullScreenContentCallback c = callback;
		// With no callback, nothing happens here; a real ad still shows.
		if (c == null) return;
		Handler h = new Handler(Looper.getMainLooper());
		h.post(c::onAdShowedFullScreenContent);
		h.post(c::onAdDismissedFullScreenContent);
	}
}
