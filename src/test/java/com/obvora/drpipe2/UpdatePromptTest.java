/*
 * Sets the console's app and online versions one above GameActivity.verCode, then checks two
 * things: reaching the main menu shows the update toast and opens a market: link, and tapping the
 * online pad shows its own update message and opens the store again, with no search started and no
 * waiting room written.
 */
package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Newer versions on the remote config console: the store prompt on start, and no online match. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {
	@After
	public void clearTheConsole() {
		// the console is one for the JVM: later tests start with the current version
		FirebaseRemoteConfig.setConsoleValue("verAndroid", 0);
		FirebaseRemoteConfig.setConsoleValue("verOnline", 0);
	}

	/**
	 * Robolectric's getNextStartedActivity removes the intent it returns, so each call checks a
	 * separate store launch; the second call fails if the online pad started nothing new.
	 */
	private static void assertStorePrompt(GameHost host, int iMessage) {
		assertEquals(host.activity.getString(iMessage), ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(host.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market", store.getData().getScheme());
	}

	@Test
	public void newerVersionsAskForTheStoreAndTurnTheOnlinePadAway() {
		// Removes any waiting room an earlier test left, so the null check at the end sees only
		// what this test wrote.
		FirebaseDatabase.getInstance().getReference("Waiting").removeValue();
		SaveData save = GameHost.saved();
		save.stars[0] = 3;
		save.save(GameHost.prefs(), "game");
		FirebaseRemoteConfig.setConsoleValue("verAndroid", GameActivity.verCode + 1);
		FirebaseRemoteConfig.setConsoleValue("verOnline", GameActivity.verCode + 1);

		GameHost host = new GameHost();
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		assertStorePrompt(host, R.string.PleasePlayWithTheLatestVersion);

		host.tapPad(host.screen().g_spOnlineIdx);
		assertStorePrompt(host, R.string.YouHaveOldVersionPleaseUpdateToTheLatestVersion);
		assertFalse(host.screen().g_bAutoMatching);
		// Reading the database directly shows the refusal happened before any room was made, not
		// merely that matching was turned off afterwards.
		assertNull("no room was made", FirebaseDatabase.getInstance().getReference("Waiting").get().getResult().getValue());
	}
}
