package com.game.edstudio.flyganesha;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Starts the game in Robolectric, its host here, and draws the frames that the GL thread would,
 * printing each screen it reaches and the banner over it. Not part of the test run: README tells
 * how to start it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class GameRun {

	@Test
	public void run() {
		GameHost game = new GameHost();
		// Set with -Dframes; 300 when absent.
		int frames = Integer.getInteger("frames", 300);
		String shown = "";
		for (int frame = 1; frame <= frames; frame++) {
			game.frames(1);
			View banner = game.start.overlayView;
			// Screens seen: 0 start, 18 splash, 1 menu, 10 run, 8 game over.
			String now = "screen " + SoundPlayer.level + ", banner "
					+ (banner.getVisibility() == View.VISIBLE ? "shown: " + game.start.updateTarget.getText() : "hidden");
			// Prints only when the screen or the banner changes.
			if (!now.equals(shown))
				System.out.println("frame " + frame + ": " + now);
			shown = now;
		}
	}
}
