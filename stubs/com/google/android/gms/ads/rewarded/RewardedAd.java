// Stands in for com.google.android.gms.ads.rewarded.RewardedAd: loads at once; show reports showed, the reward, then dismissed, on the main looper.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
	private FullScreenContentCallback callback;

	/**
	 * Ignores the ad unit and the request and always loads, unlike the real RewardedAd, which can
	 * fail through onAdFailedToLoad.
	 */
	public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback l) {
		new Handler(Looper.getMainLooper()).post(() -> l.onAdLoaded(new RewardedAd()));
	}

	public void setFullScreenContentCallback(FullScreenContentCallback callback) {
		this.callback = callback;
	}

	public void show(Activity activity, OnUserEarnedRewardListener l) {
		FullScreenContentCallback c = callback;
		Handler h = new Handler(Looper.getMainLooper());
		if (c != null) h.post(c::onAdShowedFullScreenContent);
		h.post(() -> l.onUserEarnedReward(new RewardItem()));
		if (c != null) h.post(c::onAdDismissedFullScreenContent);
	}
}
