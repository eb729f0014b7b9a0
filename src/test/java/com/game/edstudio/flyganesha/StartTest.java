/*
 * Checks what a fresh start shows: the splash on screen 18 and how long it lasts, the menu after
 * it, where the banner shows, and how each timer tick changes its text.
 */
package com.game.edstudio.flyganesha;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class StartTest {

	@Test
	public void startShowsTheSplashFor200FramesThenTheMenu() {
		GameHost game = new GameHost();
		assertEquals(0, SoundPlayer.level);
		game.framesUntil(18, 3);
		// The splash lasts 199 more frames and gives way within two more, so it runs for about 200
		// frames.
		game.frames(199);
		assertEquals(18, SoundPlayer.level);
		game.frames(2);
		assertEquals(1, SoundPlayer.level);
	}

	@Test
	public void bannerShowsOnTheMenuOnlyAndEachTimerTickRefreshesIt() throws InterruptedException {
		GameHost game = new GameHost();
		// the timer's first tick comes at once, from its own thread
		for (int i = 0; i < 100 && game.start.updateTarget.getText().length() == 0; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("Banner placeholder, refresh 1", game.start.updateTarget.getText().toString());
		// Running the task directly stands in for the next tick, due BANNER_PERIOD later, and must
		// raise the refresh count.
		new StartTimerTask(game.start).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Banner placeholder, refresh 2", game.start.updateTarget.getText().toString());

		game.framesUntil(18, 3);
		assertEquals(View.INVISIBLE, game.start.overlayView.getVisibility());
		game.framesUntil(1, 210);
		// The banner is checked one frame after the menu is reached.
		game.frames(1);
		assertEquals(View.VISIBLE, game.start.overlayView.getVisibility());
		game.tap(-0.5f, 0.415f);
		game.frames(1);
		assertEquals(10, SoundPlayer.level);
		assertEquals(View.INVISIBLE, game.start.overlayView.getVisibility());
	}
}
