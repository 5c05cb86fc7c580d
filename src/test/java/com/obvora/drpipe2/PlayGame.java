package com.obvora.drpipe2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: GameActivity hosted by Robolectric on a 720x1280 surface. Surefire's default
 * includes skip it; run it with
 *   mvn -B test -Dtest=PlayGame [-Dseconds=10] [-Dtaps="360,640 100,200"]
 * It runs frames for the given game time (enough to reach the main menu by default), then taps
 * each x,y (screen pixels) a second apart, printing every game-mode change, and at the end the
 * level, gold, hearts and rating of the save.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayGame {
	/**
	 * Any mode but -2 is printed on the first frame.
	 */
	private int iLastMode = -2;

	@Test
	public void play() {
		GameHost host = new GameHost();
		float fSeconds = Float.parseFloat(System.getProperty("seconds", "6"));
		runAndPrint(host, fSeconds);
		String strTaps = System.getProperty("taps", "").trim();
		// An empty property gives no taps, since "".split would yield one empty string that fails
		// to parse.
		for (String strTap : strTaps.isEmpty() ? new String[0] : strTaps.split("\\s+")) {
			String[] xy = strTap.split(",");
			System.out.println("tap " + strTap);
			// A tap without a comma throws at xy[1].
			host.tap(Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			runAndPrint(host, 0.6f);
		}
		SaveData save = GameActivity.mSaveGame;
		System.out.println("level " + save.iGetLevel() + ", gold " + save.gold() + ", hearts " + save.heart()
				+ ", rating " + save.rating());
	}

	private void runAndPrint(GameHost host, float fSeconds) {
		// One host, so each frame counts one FRAME_MS, unlike runBoth.
		for (long t = 0; t < fSeconds * 1000; t += GameHost.FRAME_MS) {
			host.frame();
			if (host.mode() != iLastMode) {
				iLastMode = host.mode();
				System.out.println("game mode " + iLastMode);
			}
		}
	}
}
