// Stands in for com.google.android.gms.games.LeaderboardsClient: the best score per leaderboard is kept for the process; every submit is logged.
package com.google.android.gms.games;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
	public static final Map<String, Long> best = new HashMap<>();

	public void submitScore(String leaderboardId, long score, String scoreTag) {
		// Higher always wins, whatever the leaderboard's order.
		best.merge(leaderboardId, score, Math::max);
		Log.i("Games", "score " + score + " (" + scoreTag + ") submitted to " + leaderboardId);
	}
}
