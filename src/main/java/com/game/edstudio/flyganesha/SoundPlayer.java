package com.game.edstudio.flyganesha;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

/**
 * Holds the current screen id and the sound settings, and plays the tap sound and the music.
 */
public final class SoundPlayer {

	/** The screen id that GameRenderer and VortexView switch on. */
	public static int level = 0;
	public static boolean soundEnabled = true;
	public static boolean musicEnabled = true;

	static SoundPool soundPool;
	static int tapSound;
	static MediaPlayer music;

	private SoundPlayer() {
	}

	public static void loadSounds(Context context) {
		// At most 4 sounds play at once.
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		tapSound = soundPool.load(context, R.raw.tap, 1);
	}

	public static void playTapSound(Context context) {
		// Silent while soundEnabled is false; soundPool must be loaded first.
		if (soundEnabled)
			soundPool.play(tapSound, 1f, 1f, 1, 0, 1f);
	}

	/**
	 * Loops the music while musicEnabled. A call while it plays starts no second loop.
	 */
	public static void playMusic(Context context) {
		if (!musicEnabled)
			return;
		if (music == null) {
			music = MediaPlayer.create(context, R.raw.music);
			// create gives null when it fails; the next call tries again.
			if (music == null)
				return;
			music.setLooping(true);
		}
		if (!music.isPlaying())
			music.start();
	}

	/** Stops the music while the run is paused or over; playMusic starts it again. */
	public static void pauseMusic() {
		// The player is kept, so playMusic resumes from where it paused.
		if (music != null && music.isPlaying())
			music.pause();
	}
}
