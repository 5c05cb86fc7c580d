// Stands in for com.google.firebase.remoteconfig.FirebaseRemoteConfig: a console held in memory for the process, whose values
// only a test's own call of setConsoleValue sets; fetch takes the console's values, activate makes the fetched ones current,
// and getLong answers the current value, or 0 for a key never set.
package com.google.firebase.remoteconfig;

import java.util.HashMap;
import java.util.Map;

import com.google.android.gms.tasks.Task;

public class FirebaseRemoteConfig {
	private static final FirebaseRemoteConfig instance = new FirebaseRemoteConfig();
	private static final Map<String, Long> console = new HashMap<>();
	private final Map<String, Long> fetched = new HashMap<>();
	private final Map<String, Long> active = new HashMap<>();

	public static FirebaseRemoteConfig getInstance() {
		return instance;
	}

	/** Tests only: a value set on the console, as its owner would. */
	public static void setConsoleValue(String key, long value) {
		console.put(key, value);
	}

	public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
		return new Task<>(null);
	}

	public Task<Void> fetch(long cacheSeconds) {
		// Ignores cacheSeconds, where Firebase reuses values fetched more recently than that.
		fetched.clear();
		fetched.putAll(console);
		return new Task<>(null);
	}

	/** Answers whether the fetched values differ from the current ones. */
	public Task<Boolean> activate() {
		boolean bChanged = !active.equals(fetched);
		active.clear();
		active.putAll(fetched);
		return new Task<>(bChanged);
	}

	public long getLong(String key) {
		Long value = active.get(key);
		return value == null ? 0 : value;
	}
}
