// Stands in for com.google.android.gms.games.GamesSignInClient: one local player, signed in from signIn() until signOut() (tests) in this process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;

public class GamesSignInClient {
	static boolean signedIn;

	public Task<AuthenticationResult> isAuthenticated() {
		return new Task<>(new AuthenticationResult(signedIn));
	}

	public Task<AuthenticationResult> signIn() {
		// Always succeeds here, whereas Play Games sign-in can fail.
		signedIn = true;
		return isAuthenticated();
	}

	/** Tests only: a signed-out start. */
	public static void signOut() {
		signedIn = false;
	}
}
