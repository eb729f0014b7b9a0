package com.game.edstudio.flyganesha;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import javax.microedition.khronos.opengles.GL10;

/**
 * The state of the menus and of the run, read and set by GameRenderer and VortexView, with the
 * hit test and the drawing helpers that both use.
 */
public final class HitTester {

	/** The delay that one frame takes off releaseDelay, the 33 ms frame cap in seconds. */
	static final float FRAME_TIME = 0.033f;
	/** The velocity a panel slide starts with; it lands 1.7 units away in about 15 frames. */
	static final float SLIDE_VELOCITY = 0.15f;

	final GameRenderer renderer;

	// menu buttons, 1 at rest
	float baseScale = 1f;
	float playScale = 1f;
	float helpScale = 1f;
	float highScoreScale = 1f;
	float exitScale = 1f;
	float aboutScale = 1f;
	float privacyScale = 1f;
	float soundScale = 1f;

	// panel slides and the level panels, moved by GameRenderer.onDrawFrame
	boolean transitioning;
	boolean leftMoving;
	boolean rightMoving;
	boolean returning;
	boolean scrolling;
	boolean reverseScroll;
	boolean settled;
	boolean gameHidden;
	boolean spinStopped;
	float velocity;
	float slideOffset;
	float leftScale;
	// the right panel's scale, and the boost button's in the run
	float rightScale = 1f;
	float fadeLevel = 1f;
	float angle;
	float levelPos0 = 0f;
	float levelPos1 = 1.5f;
	float levelPos2 = 3f;
	float levelPos3 = 4.5f;
	float levelPos4 = 6f;
	int stateTimer;

	// set by VortexView on the menus
	boolean backEnabled = true;
	boolean helpRequested;
	boolean exitPending;
	boolean restartPending;
	boolean settingsOpen;
	boolean optionsOpen;
	float releaseDelay;

	// the run
	boolean upperPressed;
	boolean lowerPressed;
	boolean rightPressed;
	float upperScale = 1f;
	float lowerScale = 1f;
	int readyCounter;
	int distanceScore;
	int collectCount;

	HitTester(GameRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Tells whether x, y lies in the rectangle of the given centre and half sizes, grown by margin
	 * on every side.
	 */
	static boolean hit(double centreX, double centreY, double halfWidth, double halfHeight, double x, double y, double margin) {
		return Math.abs(x - centreX) <= halfWidth + margin && Math.abs(y - centreY) <= halfHeight + margin;
	}

	/** A touch's x in pixels as GL units, -1 at the left edge and 1 at the right. */
	static float toX(float x) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return 2f * x / metrics.widthPixels - 1f;
	}

	/** A touch's y in pixels as GL units, 1 at the top edge and -1 at the bottom. */
	static float toY(float y) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		return 1f - 2f * y / metrics.heightPixels;
	}

	/** Draws the quad centred at x, y, scaled by scale. */
	void drawQuad(GL10 gl, Quad quad, float scale, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(x, y, 0f);
		gl.glScalef(scale, scale, 1f);
		quad.draw(gl, 0f, 0f);
		gl.glPopMatrix();
	}

	/** Draws the back button, bigger while it is pressed. */
	void drawOverlay(GL10 gl) {
		drawQuad(gl, renderer.buttonBack, renderer.selectedButton == 10 ? 1.2f : 1f, 0.85f, -0.8f);
	}

	/** Draws number in the font strip's digits, the first digit centred at x, y. */
	void drawScore(GL10 gl, int number, float x, float y) {
		String digits = String.valueOf(number);
		for (int i = 0; i < digits.length(); i++) {
			Quad digit = renderer.fontStrips[digits.charAt(i) - '0'];
			digit.draw(gl, x + i * 2f * digit.getWidth(), y);
		}
	}

	/**
	 * Runs once a frame: once releaseDelay has run out, a requested help panel starts to slide in,
	 * or a pending exit starts the slide back to the menu.
	 */
	void step() {
		if (releaseDelay > 0f) {
			releaseDelay -= FRAME_TIME;
		} else if (helpRequested) {
			helpRequested = false;
			leftMoving = true;
			velocity = SLIDE_VELOCITY;
		} else if (exitPending) {
			exitPending = false;
			returning = true;
			velocity = SLIDE_VELOCITY;
		}
		backEnabled = !(leftMoving || rightMoving || returning);
	}

	/** Puts every button at rest. */
	void resetState() {
		playScale = helpScale = highScoreScale = exitScale = aboutScale = privacyScale = soundScale = baseScale;
		upperScale = lowerScale = rightScale = baseScale;
		upperPressed = lowerPressed = rightPressed = false;
		renderer.selectedButton = 0;
		renderer.tapped = 0;
	}

	/** Back to the menu's rest state: buttons at rest, no slide and no pending request. */
	void reset() {
		resetState();
		transitioning = leftMoving = rightMoving = returning = scrolling = reverseScroll = false;
		helpRequested = exitPending = restartPending = false;
		velocity = slideOffset = leftScale = releaseDelay = 0f;
		fadeLevel = baseScale;
		backEnabled = true;
	}

	/** Sets up a fresh run. */
	void prepareLevel() {
	}

	/** Draws and advances the run by one frame. */
	void drawScreen(GL10 gl) {
	}
}
