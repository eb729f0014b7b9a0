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
	/** Where the player flies, across the screen. */
	static final float PLAYER_X = -0.5f;
	/** How far the run scrolls a frame for each unit of renderer.speed. */
	static final float SCROLL = 0.004f;
	/** How far the player climbs or sinks a frame while a control is held. */
	static final float CLIMB = 0.03f;
	/** Half the height of the gap between a column's two clouds. */
	static final float GAP = 0.35f;
	/** The distance between two columns of clouds. */
	static final float COLUMN_SPACING = 1.4f;
	/** How many frames a blast shows at the player. */
	static final int BLAST_FRAMES = 15;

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
	int lives;
	float playerY;
	float distance;
	float backgroundX;
	float groundX;
	int blastTimer;
	// two columns of clouds, each with a sweet in its gap, and a demon and a fire ball between them
	final float[] columnX = new float[2];
	final float[] gapY = new float[2];
	final boolean[] sweetTaken = new boolean[2];
	final boolean[] columnSpent = new boolean[2];
	float demonX;
	float demonY;
	int demonFrame;
	float fireX;
	float fireY;

	HitTester(GameRenderer renderer) {
		this.renderer = renderer;
	}

	/**
	 * Tells whether x, y lies in the rectangle of the given centre and half sizes, grown by margin
	 * on every side.
	 */
	static boolean hit(double centreX, double centreY, double halfWidth, double halfHeight, double x, double y, double margin) {
		// Inclusive bounds: a point right on the grown edge counts as a hit.
		return Math.abs(x - centreX) <= halfWidth + margin && Math.abs(y - centreY) <= halfHeight + margin;
	}

	/** A touch's x in pixels as GL units, -1 at the left edge and 1 at the right. */
	static float toX(float x) {
		DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		// Scales by the whole display, so the view is taken to fill it: pixel 0 maps to -1.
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
			// Only digits index the strip, so number must not be negative.
			Quad digit = renderer.fontStrips[digits.charAt(i) - '0'];
			digit.draw(gl, x + i * 2f * digit.getWidth(), y);
		}
	}

	/**
	 * Runs once a frame: once releaseDelay has run out, a requested help panel starts to slide in,
	 * or a pending exit starts the slide back to the menu.
	 */
	void step() {
		// The frame that uses up releaseDelay starts nothing; the slide begins on the next one.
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
		// Recomputed every frame, so back stays refused while any panel slides.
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

	/** Sets up a fresh run: three lives, the countdown from the start, every control at rest. */
	void prepareLevel() {
		resetState();
		lives = 3;
		playerY = 0f;
		distance = backgroundX = groundX = 0f;
		distanceScore = collectCount = readyCounter = blastTimer = 0;
		for (int i = 0; i < columnX.length; i++)
			placeColumn(i, 1.3f + i * COLUMN_SPACING);
		placeDemon(1.3f + COLUMN_SPACING / 2f);
		placeFireBall(3f);
		renderer.paused = false;
		renderer.scoreReady = false;
	}

	private float randomY() {
		return renderer.random.nextFloat() * 1.2f - 0.5f;
	}

	private void placeColumn(int i, float x) {
		columnX[i] = x;
		// The gap centre falls from -0.15 up to 0.35.
		gapY[i] = renderer.random.nextFloat() * 0.5f - 0.15f;
		sweetTaken[i] = columnSpent[i] = false;
	}

	private void placeDemon(float x) {
		demonX = x;
		demonY = randomY();
		demonFrame = renderer.random.nextInt(renderer.demonFrames.length);
	}

	private void placeFireBall(float x) {
		fireX = x;
		fireY = randomY();
	}

	private float cloudUpY(int i) {
		// Heights are half sizes, so the cloud's bottom edge sits at gapY + GAP; gapY 0 and a
		// height of 0.4 put its centre at 0.75.
		return gapY[i] + GAP + renderer.cloudUp.getHeight();
	}

	private float cloudDownY(int i) {
		return gapY[i] - GAP - renderer.cloudDown.getHeight();
	}

	/** Tells whether the player touches foe, drawn at x, y. */
	private boolean touches(Quad foe, float x, float y) {
		Quad player = renderer.charAnimFrames[0];
		// Summing the half sizes with no margin turns rectangle overlap into a test of the
		// player's centre.
		return hit(x, y, foe.getWidth() + player.getWidth(), foe.getHeight() + player.getHeight(), PLAYER_X, playerY, 0f);
	}

	private void loseLife() {
		// After the last life, a further hit neither goes below zero nor restarts the blast.
		if (lives == 0)
			return;
		lives--;
		blastTimer = BLAST_FRAMES;
		if (lives == 0)
			SoundPlayer.level = 11;
	}

	private static float scroll(float x, float step) {
		x -= step;
		// Keeps x in -2..0 for tiles drawn at x and x + 2: -2.01 becomes -0.01. This needs a step
		// under 2.
		return x <= -2f ? x + 2f : x;
	}

	/** Moves the run on by one frame: the scenery, the player, and what it takes or runs into. */
	private void advance() {
		renderer.speed = rightPressed ? 2f * renderer.maxSpeed : renderer.maxSpeed;
		float step = renderer.speed * SCROLL;
		distance += step;
		// Five points per unit, truncated: a distance of 1.39 scores 6.
		distanceScore = (int) (distance * 5f);
		backgroundX = scroll(backgroundX, step / 4f);
		groundX = scroll(groundX, step);

		float edge = 1f - renderer.charAnimFrames[0].getHeight();
		if (upperPressed)
			playerY += CLIMB;
		if (lowerPressed)
			playerY -= CLIMB;
		playerY = Math.max(-edge, Math.min(edge, playerY));

		for (int i = 0; i < columnX.length; i++) {
			columnX[i] -= step;
			// Recycled once wholly past the left edge; moving it 2.8 on keeps it 1.4 behind the
			// other column.
			if (columnX[i] < -1f - renderer.cloudUp.getWidth())
				placeColumn(i, columnX[i] + columnX.length * COLUMN_SPACING);
			// sweetTaken counts a sweet once, though it overlaps the player for several frames.
			if (!sweetTaken[i] && touches(renderer.ladooImage, columnX[i], gapY[i])) {
				sweetTaken[i] = true;
				collectCount++;
			}
			// columnSpent caps a column at one life, however long its clouds overlap the player.
			if (!columnSpent[i] && (touches(renderer.cloudUp, columnX[i], cloudUpY(i)) || touches(renderer.cloudDown, columnX[i], cloudDownY(i)))) {
				columnSpent[i] = true;
				loseLife();
			}
		}
		demonX -= step;
		// The demon moves 2.8 ahead at once, so one contact costs one life.
		if (touches(renderer.demonFrames[demonFrame], demonX, demonY)) {
			loseLife();
			placeDemon(demonX + columnX.length * COLUMN_SPACING);
		} else if (demonX < -1.2f) {
			placeDemon(demonX + columnX.length * COLUMN_SPACING);
		}
		fireX -= 1.5f * step;
		if (touches(renderer.fireBallFrames[0], fireX, fireY)) {
			loseLife();
			placeFireBall(1.1f + renderer.random.nextFloat() * COLUMN_SPACING);
		} else if (fireX < -1.1f) {
			placeFireBall(1.1f + renderer.random.nextFloat() * COLUMN_SPACING);
		}
	}

	/**
	 * Draws and advances the run by one frame. The countdown runs first and holds everything;
	 * while paused nothing moves. On screen 11 the last blast plays out, then the run ends on 8.
	 */
	void drawScreen(GL10 gl) {
		GameRenderer r = renderer;
		if (!r.paused) {
			// Nothing moves until readyCounter reaches 80, and the frame that reaches it does not
			// advance yet.
			if (SoundPlayer.level == 10 && readyCounter < 80)
				readyCounter++;
			else if (SoundPlayer.level == 10)
				advance();
			// This also counts down on screen 11, which freezes the run; the run ends when the
			// blast after the last life runs out.
			if (blastTimer > 0 && --blastTimer == 0 && lives == 0) {
				r.scoreReady = true;
				SoundPlayer.pauseMusic();
				SoundPlayer.level = 8;
			}
		}

		r.background.draw(gl, backgroundX, 0f);
		r.background.draw(gl, backgroundX + 2f, 0f);
		// Taken from distance, so the animation halts whenever the run does.
		int frame = (int) (distance * 20f);
		for (int i = 0; i < columnX.length; i++) {
			r.cloudUp.draw(gl, columnX[i], cloudUpY(i));
			r.cloudDown.draw(gl, columnX[i], cloudDownY(i));
			if (!sweetTaken[i])
				r.ladooImage.draw(gl, columnX[i], gapY[i]);
		}
		r.demonFrames[demonFrame].draw(gl, demonX, demonY);
		r.fireBallFrames[frame % r.fireBallFrames.length].draw(gl, fireX, fireY);
		r.mountain.draw(gl, groundX, r.mountain.getHeight() - 1f);
		r.mountain2.draw(gl, groundX + 2f, r.mountain2.getHeight() - 1f);
		r.charAnimFrames[frame % r.charAnimFrames.length].draw(gl, PLAYER_X, playerY);
		if (blastTimer > 0)
			r.blastFrames[(BLAST_FRAMES - blastTimer) * r.blastFrames.length / BLAST_FRAMES].draw(gl, PLAYER_X, playerY);

		r.distanceImage.draw(gl, -0.8f, 0.89f);
		drawScore(gl, distanceScore, -0.55f, 0.89f);
		r.collectImage.draw(gl, 0f, 0.89f);
		drawScore(gl, collectCount, 0.25f, 0.89f);
		for (int i = 0; i < lives; i++)
			r.lifeImage.draw(gl, 0.5f + i * 0.12f, 0.89f);
		// GameHost repeats these centres, so moving a control means changing both.
		drawQuad(gl, r.upButton, upperScale, r.upButton.getWidth() - 1f, r.upButton.getHeight() * 2f - 1f);
		drawQuad(gl, r.downButton, lowerScale, r.downButton.getWidth() - 1f, r.downButton.getHeight() / 2f - 1f);
		drawQuad(gl, r.boostImage, rightScale, 1f - r.boostImage.getWidth(), r.boostImage.getHeight() / 2f - 1f);
		r.pauseButton.draw(gl, 1f - r.pauseButton.getWidth(), 0.9125f);

		if (readyCounter < 80) {
			Quad[] countdown = { r.image03, r.image02, r.image01 };
			// Counts 0-26 show image03, 27-53 image02 and 54-79 image01.
			countdown[readyCounter * countdown.length / 80].draw(gl, 0f, 0f);
		}
		if (r.paused) {
			SoundPlayer.pauseMusic();
			r.gamePausedImage.draw(gl, 0f, 0f);
			r.play1.draw(gl, -0.35f, -0.3f);
			(SoundPlayer.soundEnabled ? r.soundOn1 : r.soundOff1).draw(gl, 0f, -0.3f);
			r.menu1.draw(gl, 0.35f, -0.3f);
		}
	}
}
