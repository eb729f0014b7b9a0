/*
 * Plays runs through GameHost, either from the menu's Play or set up directly with prepareLevel.
 * Tests steer, pause, retry and lose lives, and some place foes by hand so a hit comes on a known
 * frame. Game over comes from flying at the top with boost held until screen 8. The checks cover
 * the countdown, the clamp on playerY, the final score and the high score in a new activity.
 */
package com.game.edstudio.flyganesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class RunTest {

	/** From Start through the menu's Play, past the countdown. */
	private static GameHost play() {
		GameHost game = new GameHost();
		game.framesUntil(1, 210);
		game.tap(-0.5f, 0.415f);
		assertEquals(10, SoundPlayer.level);
		// A fresh run's readyCounter counts up to 80, so advance runs from the frame after these.
		game.frames(80);
		return game;
	}

	/** A run set up straight away, still in its countdown. */
	private static GameHost runInCountdown() {
		GameHost game = new GameHost();
		game.logic.prepareLevel();
		// The screen id is set by hand because drawScreen counts and advances only on screen 10.
		SoundPlayer.level = 10;
		return game;
	}

	@Test
	public void aRunTakesASweetLosesItsLivesAndEndsWithItsScore() {
		GameHost game = play();
		HitTester run = game.logic;
		game.steerTo(run.gapY[0]);
		// Steered to the gap's height, the player meets column 0's sweet as it scrolls in from
		// 1.3.
		for (int i = 0; i < 150 && run.collectCount == 0; i++)
			game.frames(1);
		assertEquals(1, run.collectCount);
		assertEquals(3, run.lives);

		game.loseAllLives();
		assertEquals(0, run.lives);
		assertTrue(game.renderer.scoreReady);
		assertFalse(GameHost.musicPlaying());
		game.frames(1);
		assertTrue(run.distanceScore > 0);
		// The expected score is the distance points plus 10 for each sweet, read one frame after
		// screen 8.
		assertEquals(run.distanceScore + 10 * run.collectCount, game.renderer.currentScore);
	}

	@Test
	public void thePausePanelHoldsTheRunThenResumesOrGoesToTheMenu() {
		GameHost game = new GameHost();
		game.framesUntil(1, 210);
		game.tap(-0.5f, 0.415f);
		game.frames(10);
		game.tap(0.9375f, 0.9125f);
		assertTrue(game.renderer.paused);
		game.frames(5);
		// Ten frames into the countdown, readyCounter is 10. While paused, drawScreen neither
		// counts nor advances, and it pauses the music each frame.
		assertEquals("the countdown waits", 10, game.logic.readyCounter);
		assertFalse(GameHost.musicPlaying());
		game.tap(0f, -0.3f);
		assertFalse(SoundPlayer.soundEnabled);

		game.tap(-0.35f, -0.3f);
		assertFalse(game.renderer.paused);
		assertTrue(GameHost.musicPlaying());
		game.frames(1);
		assertEquals(11, game.logic.readyCounter);

		game.tap(0.9375f, 0.9125f);
		game.tap(0.35f, -0.3f);
		assertEquals(1, SoundPlayer.level);
		assertFalse(game.renderer.paused);
	}

	@Test
	public void retryStartsAFreshRunAndMenuLeavesTheGameOverScreen() {
		GameHost game = play();
		game.loseAllLives();
		game.touch(MotionEvent.ACTION_DOWN, -0.15f, -0.52f);
		assertEquals("the pressed retry is drawn", 111, game.renderer.retryCode);
		game.touch(MotionEvent.ACTION_UP, -0.15f, -0.52f);
		assertEquals(10, SoundPlayer.level);
		assertEquals(3, game.logic.lives);
		assertEquals(0, game.logic.distanceScore);
		assertEquals(0, game.logic.readyCounter);
		assertFalse(game.renderer.scoreReady);
		assertTrue(GameHost.musicPlaying());

		// The countdown must end first. Until readyCounter reaches 80, the controls are held and
		// advance never runs, so no cloud could hit and screen 8 would never come.
		game.frames(80);
		game.loseAllLives();
		game.tap(0.15f, -0.52f);
		assertEquals(1, SoundPlayer.level);
	}

	@Test
	public void theHighScoreIsKeptAcrossANewStart() {
		GameHost game = play();
		game.loseAllLives();
		game.frames(1);
		int best = game.renderer.highScore;
		assertTrue(best > 0);

		// A new GameHost builds a new activity and renderer, so the best score has to be read back
		// by them.
		GameHost again = new GameHost();
		again.framesUntil(1, 210);
		again.tap(0f, 0.415f);
		assertEquals(25, SoundPlayer.level);
		assertEquals(best, again.renderer.highScore);
	}

	@Test
	public void theCountdownHoldsTheControlsAndTheRun() {
		GameHost game = runInCountdown();
		float[] up = game.upButton();
		game.touch(MotionEvent.ACTION_DOWN, up[0], up[1]);
		assertFalse(game.logic.upperPressed);
		game.frames(79);
		game.touch(MotionEvent.ACTION_UP, up[0], up[1]);
		// Neither the held control nor 79 countdown frames moved anything, so prepareLevel's 1.3
		// for column 0 is still exact.
		assertEquals(0f, game.logic.playerY, 0f);
		assertEquals(1.3f, game.logic.columnX[0], 0f);

		game.frames(1);
		assertEquals(80, game.logic.readyCounter);
		game.hold(up[0], up[1], 5);
		assertTrue(game.logic.playerY > 0f);
		assertTrue(game.logic.columnX[0] < 1.3f);

		// boost lets go when the finger lifts just past its edge, within the press margin
		float[] boost = game.boostButton();
		game.touch(MotionEvent.ACTION_DOWN, boost[0], boost[1]);
		assertTrue(game.logic.rightPressed);
		game.touch(MotionEvent.ACTION_UP, boost[0] + game.renderer.boostImage.getWidth() / 2f + 0.01f, boost[1]);
		assertFalse(game.logic.rightPressed);
	}

	@Test
	public void aFoeCostsOneLifeAndTheBlastShows() {
		GameHost game = runInCountdown();
		HitTester run = game.logic;
		game.frames(80);
		run.demonX = HitTester.PLAYER_X;
		run.demonY = run.playerY;
		game.frames(1);
		// The next advance finds the demon on the player. loseLife drops lives to 2 and sets
		// blastTimer to 15, and drawScreen takes one off that frame. The demon is moved 2.8 units
		// on, to about 2.3.
		assertEquals(2, run.lives);
		assertTrue(run.blastTimer > 0);
		assertTrue("the demon is gone", run.demonX > 1f);

		// a column's cloud stays over the player for a while, yet takes one life
		run.columnX[0] = HitTester.PLAYER_X;
		run.gapY[0] = run.playerY - 0.5f;
		// columnSpent lets column 0 take one life however many frames its cloud overlaps. With a
		// life left, the screen stays 10.
		game.frames(10);
		assertEquals(1, run.lives);
		assertEquals(10, SoundPlayer.level);
	}

	@Test
	public void thePlayerStaysOnTheScreen() {
		GameHost game = runInCountdown();
		game.frames(80);
		float top = 1f - game.renderer.charAnimFrames[0].getHeight();
		float[] up = game.upButton(), down = game.downButton();
		game.hold(up[0], up[1], 35);
		// 35 frames of CLIMB make 1.05, past the top, so the clamp leaves playerY exactly at the
		// edge. The 62 frames down cover 1.86 and end at the bottom edge.
		assertEquals(top, game.logic.playerY, 0f);
		game.hold(down[0], down[1], 62);
		assertEquals(-top, game.logic.playerY, 0f);
	}
}
