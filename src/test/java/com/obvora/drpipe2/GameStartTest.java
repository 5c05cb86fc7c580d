/*
 * Seeds a save with five three-star stages and 123 gold before each test, starts the game through
 * GameHost, and checks the loading screen, the loaded save and the Back key on the main menu.
 * Every test begins in loading mode and runs frames until the main menu appears, allowing at most
 * ten simulated seconds.
 */
package com.obvora.drpipe2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, as PlayGame runs it, and the exit screen that Back opens on the main menu. */
@RunWith(RobolectricTestRunner.class)
public class GameStartTest {
	private GameHost host;

	@Before
	public void startWithASaveAtStage5() {
		// The save is read from and written back to the preferences before the host exists, so the
		// game's loading phase finds this save instead of a fresh one.
		SaveData save = GameHost.saved();
		for (int i = 0; i < 5; i++)
			save.stars[i] = 3;
		save.gold(123);
		save.save(GameHost.prefs(), "game");
		host = new GameHost();
	}

	@Test
	public void loadingGoesToTheMainMenuWithTheSaveAndAssets() {
		assertEquals(GameScreen.G_MODE_LOADING, host.mode());
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		assertNotNull(Assets.texUI);
		assertNotNull(Assets.soundClick);
		// Stars on stages 0 to 4 make stage 5 the level reached.
		assertEquals(5, GameActivity.mSaveGame.iGetLevel());
		assertEquals(123, GameActivity.mSaveGame.gold());
	}

	@Test
	public void aCloneOfTheLoadedSaveHoldsTheSameState() {
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		SaveData copy = GameActivity.mSaveGame.clone();
		assertEquals(123, copy.gold());
		// Comparing the two string forms checks every field that toString writes, not just the
		// gold.
		assertEquals(GameActivity.mSaveGame.toString(), copy.toString());
	}

	@Test
	public void backOnTheMenuAsksToExitNoReturnsYesFinishes() {
		assertTrue(host.runUntilMode(GameScreen.G_MODE_MAIN_MENU, 10));
		host.activity.onBackPressed();
		assertEquals(GameScreen.G_MODE_EXIT, host.mode());
		// No closes the exit screen and leaves the activity running on the main menu.
		host.tapPad(host.screen().g_spExitNoIdx);
		assertEquals(GameScreen.G_MODE_MAIN_MENU, host.mode());

		host.activity.onBackPressed();
		// A second Back reopens the exit screen; until Yes is tapped nothing asks the activity to
		// finish.
		assertFalse(host.activity.isFinishing());
		// the tap's frames let GameActivity's timer carry out the screen's wish
		host.tapPad(host.screen().g_spExitYesIdx);
		assertTrue(host.activity.isFinishing());
	}
}
