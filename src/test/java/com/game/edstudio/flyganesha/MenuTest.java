/*
 * Drives the main menu through GameHost by touching at points in GL units. It checks screen ids,
 * button scales, the tap sound, the help slide and the browser intent. Each test starts on screen
 * 1. SoundPlayer's static settings are reset by each new GameHost.
 */
package com.game.edstudio.flyganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class MenuTest {

	private GameHost game;

	@Before
	public void reachTheMenu() {
		game = new GameHost();
		// 210 frames leave room for the splash, which StartTest shows lasts about 200 frames.
		game.framesUntil(1, 210);
	}

	private ShadowSoundPool sounds() {
		return shadowOf(SoundPlayer.soundPool);
	}

	@Test
	public void playShowsItsPressedImageWhileHeldThenStartsTheRunWithMusic() {
		game.touch(MotionEvent.ACTION_DOWN, -0.5f, 0.415f);
		assertEquals(1.5f, game.logic.playScale, 0f);
		assertTrue(sounds().wasResourcePlayed(R.raw.tap));
		game.touch(MotionEvent.ACTION_UP, -0.5f, 0.415f);
		assertEquals(10, SoundPlayer.level);
		assertEquals(1f, game.logic.playScale, 0f);
		assertTrue(GameHost.musicPlaying());
	}

	@Test
	public void soundButtonTurnsSoundOffAndTapsGoSilent() {
		game.tap(0.5f, 0.415f);
		assertFalse(SoundPlayer.soundEnabled);
		assertEquals(1f, game.logic.soundScale, 0f);
		sounds().clearPlayed();
		// With sound off, a press plays no tap, yet its release still turns sound back on.
		game.touch(MotionEvent.ACTION_DOWN, 0.5f, 0.415f);
		assertFalse(sounds().wasResourcePlayed(R.raw.tap));
		game.touch(MotionEvent.ACTION_UP, 0.5f, 0.415f);
		assertTrue(SoundPlayer.soundEnabled);
	}

	@Test
	public void helpSlidesInOnceTheReleaseDelayHasRunOutAndBackSlidesOut() {
		game.tap(-0.5f, -0.415f);
		// Each frame's step takes FRAME_TIME off releaseDelay. Four frames leave the delay
		// running; on the fifth, step sees it run out and starts the slide at SLIDE_VELOCITY.
		game.frames(4);
		assertFalse("the slide waits for the release delay", game.logic.leftMoving);
		game.frames(1);
		assertTrue(game.logic.leftMoving);
		// The slide lands in about 15 frames, and 30 leave room. Once no panel moves, step sets
		// backEnabled again.
		game.framesUntil(3, 30);
		assertTrue(game.logic.backEnabled);

		// 0.85, -0.8 is where drawOverlay centres the back button.
		game.tap(0.85f, -0.8f);
		game.frames(5);
		assertTrue(game.logic.returning);
		assertFalse(game.logic.backEnabled);
		// step keeps backEnabled false while returning, so this tap sets no exitPending.
		game.tap(0.85f, -0.8f);
		assertFalse("back does nothing while the panel slides", game.logic.exitPending);
		game.framesUntil(1, 30);
		assertTrue(game.logic.backEnabled);
	}

	@Test
	public void highScoreAndAboutReturnWithBackAndPrivacyOpensTheBrowser() {
		game.tap(0f, 0.415f);
		assertEquals(25, SoundPlayer.level);
		game.touch(MotionEvent.ACTION_DOWN, 0.85f, -0.8f);
		assertEquals(10, game.renderer.selectedButton);
		game.touch(MotionEvent.ACTION_UP, 0.85f, -0.8f);
		assertEquals(1, SoundPlayer.level);
		game.tap(0f, -0.415f);
		assertEquals(24, SoundPlayer.level);
		game.tap(0.85f, -0.8f);
		assertEquals(1, SoundPlayer.level);

		// The privacy tap is read back from the activity's started intents, and its release must
		// leave the button at rest.
		game.tap(0.75f, 0.815f);
		Intent browser = shadowOf(game.start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://games.example/privacy/privacypolicy.html", browser.getDataString());
		assertEquals("the privacy button is back at rest", 1f, game.logic.privacyScale, 0f);
	}

	@Test
	public void exitLeavesTheGame() {
		game.tap(0.5f, -0.415f);
		assertTrue(game.start.isFinishing());
	}
}
