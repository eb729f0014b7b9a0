package com.game.edstudio.flyganesha;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import java.util.Timer;

import ads.BannerStub;

/**
 * The game's activity: shows the GL view with the banner over it, and refreshes the banner on a
 * timer.
 */
public class Start extends Activity {

	/** How often the banner is refreshed, in milliseconds. */
	static final long BANNER_PERIOD = 30000;

	/** The banner that GameRenderer shows on the menu screens and hides elsewhere. */
	View overlayView;
	BannerStub periodicUpdater;
	TextView updateTarget;
	private VortexView vortexView;
	private Timer timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		vortexView = findViewById(R.id.vortex_view);
		updateTarget = findViewById(R.id.banner);
		// Both fields name the same banner view.
		overlayView = updateTarget;
		periodicUpdater = new BannerStub();

		GameRenderer renderer = new GameRenderer(this);
		vortexView.setRenderer(renderer);
		// Lets code that holds the view reach the renderer.
		vortexView.scene = renderer;

		timer = new Timer();
		// The first tick comes at once, on the timer's own thread, then one every 30 s.
		timer.schedule(new StartTimerTask(this), 0, BANNER_PERIOD);
	}

	@Override
	protected void onPause() {
		super.onPause();
		vortexView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		vortexView.onResume();
	}

	@Override
	protected void onDestroy() {
		// Cancelled first, so no tick runs after the activity is gone.
		timer.cancel();
		super.onDestroy();
	}

	/** Leaves the game; the main menu's exit button calls it. */
	public void exit() {
		finish();
	}
}
