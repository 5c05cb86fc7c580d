// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: fetching succeeds with nothing to fetch, so no key is
// ever set and every getLong answers 0, as for an unknown key.
package com.google.firebase.remoteconfig;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		return new Task<>(null);
	}

	public Task<Void> fetch(long cacheSeconds) {
		return new Task<>(null);
	}

	public Task<Boolean> activate() {
		return new Task<>(false);
	}

	public long getLong(String key) {
		return 0;
	}
}
