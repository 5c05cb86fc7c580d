// Stands in for com.google.android.gms.games.AuthenticationResult.
package com.google.android.gms.games;

public class AuthenticationResult {
	private final boolean authenticated;

	AuthenticationResult(boolean authenticated) {
		this.authenticated = authenticated;
	}

	public boolean isAuthenticated() {
		return authenticated;
	}
}
