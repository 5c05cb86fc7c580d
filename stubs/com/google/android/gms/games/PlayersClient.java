// Stands in for com.google.android.gms.games.PlayersClient: the local player once signed in, else null.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class PlayersClient {
	private static final Player LOCAL = new Player("Local Player", "local0001");

	public Task<Player> getCurrentPlayer() {
		return new Task<>(GamesSignInClient.signedIn ? LOCAL : null);
	}
}
