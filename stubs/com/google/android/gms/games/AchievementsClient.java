// Stands in for com.google.android.gms.games.AchievementsClient: unlocked ids are kept for the process and logged.
package com.google.android.gms.games;

import android.util.Log;

import java.util.LinkedHashSet;
import java.util.Set;

public class AchievementsClient {
	public static final Set<String> unlocked = new LinkedHashSet<>();

	public void unlock(String id) {
		if (unlocked.add(id)) Log.i("Games", "achievement unlocked: " + id);
	}
}
