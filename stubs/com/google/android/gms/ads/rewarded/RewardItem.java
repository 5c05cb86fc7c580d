// Stands in for com.google.android.gms.ads.rewarded.RewardItem (the game reads nothing from it).
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
