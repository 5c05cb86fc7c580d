// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings (no settings matter to the stand-in).
package com.google.firebase.remoteconfig;

public class FirebaseRemoteConfigSettings {
	public static class Builder {
		public FirebaseRemoteConfigSettings build() {
			return new FirebaseRemoteConfigSettings();
		}
	}
}
