// Stands in for com.google.android.gms.games.GamesSignInClient: one local player, not signed in until signIn() in this process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
	static boolean signedIn;

	public Task<AuthenticationResult> isAuthenticated() {
		return new Task<>(new AuthenticationResult(signedIn));
	}

	public Task<AuthenticationResult> signIn() {
		signedIn = true;
		return isAuthenticated();
	}
}
