package com.game.edstudio.flyganesha;

import static org.robolectric.Shadows.shadowOf;

import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import java.lang.reflect.Proxy;

import javax.microedition.khronos.opengles.GL10;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Starts the game in Robolectric and plays the GL thread's part: draws frames with a GL10 that
 * does nothing, and touches the VortexView at points given in GL units.
 */
final class GameHost {

	/**
	 * Every call returns null, so only void GL10 methods may be called; one returning a primitive
	 * would throw.
	 */
	static final GL10 GL = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
			(proxy, method, args) -> null);

	final Start start;
	final VortexView view;
	final GameRenderer renderer;
	final HitTester logic;

	/** A fresh start, as a new process would make it, with the music that Robolectric can play. */
	GameHost() {
		// These statics outlive a test, so each host resets them.
		SoundPlayer.level = 0;
		SoundPlayer.soundEnabled = true;
		SoundPlayer.musicEnabled = true;
		// Dropped so that a new player is made in this test's Robolectric.
		SoundPlayer.music = null;
		// Any media source reports 3200 ms long with no preparation delay, so MediaPlayer.create
		// succeeds.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3200, 0));
		start = Robolectric.buildActivity(Start.class).setup().get();
		view = start.findViewById(R.id.vortex_view);
		renderer = view.scene;
		logic = renderer.hitTester;
	}

	/** Draws n frames and runs what they posted to the UI thread. */
	void frames(int n) {
		for (int i = 0; i < n; i++)
			renderer.onDrawFrame(GL);
		// Runs what the frames posted, such as the banner's visibility.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws frames until the screen is level; fails after max frames. */
	int framesUntil(int level, int max) {
		for (int i = 1; i <= max; i++) {
			frames(1);
			if (SoundPlayer.level == level)
				return i;
		}
		throw new AssertionError("screen " + SoundPlayer.level + " after " + max + " frames, not " + level);
	}

	/** Touches the view at x, y in GL units. */
	void touch(int action, float x, float y) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// The inverse of toX and toY: x 0.5 on 800 pixels gives 600.
		float px = (x + 1f) / 2f * metrics.widthPixels;
		float py = (1f - y) / 2f * metrics.heightPixels;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, px, py, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** Holds a touch at x, y for n frames. */
	void hold(float x, float y, int n) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		frames(n);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** The centres of the run's controls, as VortexView tests them. */
	float[] upButton() {
		return new float[] { renderer.upButton.getWidth() - 1f, renderer.upButton.getHeight() * 2f - 1f };
	}

	float[] downButton() {
		return new float[] { renderer.downButton.getWidth() - 1f, renderer.downButton.getHeight() / 2f - 1f };
	}

	float[] boostButton() {
		return new float[] { 1f - renderer.boostImage.getWidth(), renderer.boostImage.getHeight() / 2f - 1f };
	}

	/** Flies the player up or down with the controls until it is at y. */
	void steerTo(float y) {
		float[] button = y > logic.playerY ? upButton() : downButton();
		// One frame per CLIMB: going from 0 to 1 holds 33 frames.
		hold(button[0], button[1], Math.round(Math.abs(y - logic.playerY) / HitTester.CLIMB));
	}

	/** Flies at the top, where each column's upper cloud hits, with boost held, until game over. */
	void loseAllLives() {
		// This is past the top edge; the clamp stops the player there.
		steerTo(1f);
		float[] boost = boostButton();
		touch(MotionEvent.ACTION_DOWN, boost[0], boost[1]);
		framesUntil(8, 400);
		touch(MotionEvent.ACTION_UP, boost[0], boost[1]);
	}

	static boolean musicPlaying() {
		MediaPlayer music = SoundPlayer.music;
		return music != null && music.isPlaying();
	}
}
