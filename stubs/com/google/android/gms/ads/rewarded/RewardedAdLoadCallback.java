// Stands in for com.google.android.gms.ads.rewarded.RewardedAdLoadCallback.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdLoadCallback {
	public void onAdLoaded(RewardedAd ad) {
	}
}
