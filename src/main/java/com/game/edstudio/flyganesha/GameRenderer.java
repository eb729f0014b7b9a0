/*
 * Draws every screen of the game with OpenGL ES and advances the menu and level-scroll animations
 * once per frame. The constructor loads all sprites from the app's assets and restores saved
 * progress from the "X" preferences; then onSurfaceCreated and onSurfaceChanged set up GL state,
 * and onDrawFrame runs repeatedly. Each frame onDrawFrame picks what to draw from the static
 * SoundPlayer.level and reads and changes the timers, positions and flags held by its HitTester.
 * It may move to another screen by assigning SoundPlayer.level, shows or hides the activity's
 * overlay view through a Handler, and sleeps so that frames start at least 33 ms apart.
 */
package com.game.edstudio.flyganesha;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public final class GameRenderer implements GLSurfaceView.Renderer {

	public int levelNo;
	public int noOfBanana;
	Quad ladooImage2;
	Quad ladooImage;
	Quad pipe4;
	Quad[] fireBallFrames;
	Quad mountainGap;
	Quad blackWorldGap;
	Quad demonPipe1;
	Quad image3;
	Quad demonEnter;
	Quad demonWorld;
	Quad demonExit;
	Quad lifeImage;
	Quad distanceImage;
	Quad collectImage;
	Quad pauseImage;
	Quad gamePausedImage;
	Quad tryHardImage;
	Quad finalScoreImage;
	Quad retry1;
	Quad highScoreOn;
	Quad scoreImage;
	public int unlockLevel;
	Quad[] ladooFrames;
	Quad cloudDown0;
	Quad cloudUp0;
	Quad aboutImage;
	Quad background;
	Quad cloudUp;
	Quad cloudDown;
	Quad image03;
	Quad image02;
	Quad image01;
	Quad mountain;
	Quad mountain2;
	Quad player;
	Quad exitButton;
	Quad newGameButton;
	Quad downButton;
	Quad upButton;
	Quad boostImage;
	Quad[] demonFrames;
	Quad[] charAnimFrames;
	Quad[] blastFrames;
	Quad helpButton;
	Quad menuButton;
	static String sharedPrefsKey;
	float touchDeltaX;
	boolean flagA;
	Quad highScoreOff;
	public int selectedLevel;
	
	public Quad retry0;
	
	
	Quad[] fontStrips;
	/**
	 * Built in the constructor with this renderer before any sprite is loaded; onDrawFrame reads
	 * and mutates its timers, slide offsets, scales, level positions and flags on every frame.
	 */
	final HitTester hitTester;

	float touchX;
	float touchY;
	float touchStartX;
	float touchStartY;
	Random random;
	/**
	 * Fifty entries, each restored from the key "isUnlock" plus its index; entry 0 is forced true
	 * when the restored UnlockLev value is zero.
	 */
	public boolean[] levelUnlocked;
	public boolean flagC;
	public boolean flagD;
	public boolean flagE;
	public boolean flagF;
	public boolean flagG;
	public boolean flagH;
	public boolean flagI;
	public boolean flagJ;
	
	
	public float maxSpeed;
	public float speed;
	Quad menuImage;
	float tweenA;
	float tweenB;
	float tweenC;
	float tweenD;
	float tweenE;
	float tweenF;
	/**
	 * Fifty entries, each restored from the key "Level Banana" plus its index.
	 */
	public int[] levelBananas;
	public int startLevel;
	/**
	 * Index of the level item that the scroll in onDrawFrame stops on; the snap checks there cover
	 * the values 0 to 4 only.
	 */
	public int levelStep;
	
	public int frameCount;
	
	/**
	 * Read in state 6, where values 1 to 3 draw an enlarged menu1 over one of three spots, and in
	 * state 9, where 5 enlarges the single menu1.
	 */
	public int selectedButton;
	/** Nonzero while a touch has just pressed a button, so VortexView plays the tap sound. */
	public int tapped;
	/** Set from the pause button; the run stands still while it is. */
	public boolean paused;
	int spare0;
	int spare1;

	/**
	 * Set at construction and again after each frame's sleep, so each frame's pacing is measured
	 * from the end of the previous frame.
	 */
	long lastFrameTime=System.currentTimeMillis();
	static String sharedPrefsName;
	Context context;
	Start activity;
	Quad splashImage;
	String text = "";
	/**
	 * onDrawFrame runs on the GLSurfaceView's render thread, so it changes the overlay view's
	 * visibility by posting a message here; the handler runs on the looper of the thread that
	 * built the renderer.
	 */
	private Handler visibilityHandler =  new Handler()
    {
        public void handleMessage(Message msg)
        {
      	  // msg.what carries View.VISIBLE or View.INVISIBLE straight into setVisibility.
      	  activity.overlayView.setVisibility(msg.what);
        }
    };
    
    
	Quad soundButton;
	Quad soundOn1;

	Quad no1;
	Quad buttonBack;
	Quad soundOff1;
	Quad aboutUsButton;
	Quad menu1;
	Quad play1;
	Quad aboutUs1;
	Quad pauseButton;
	Quad help1;
	Quad soundOff0;
	Quad privacyPolicy0;

	Quad privacyPolicy1;
	int slotA;
	int slotB;
	int slotC;
	int slotD;
	
	int highScore;
	int currentScore;
	int slotE;
	int slotF;
	int slotG;
	int slotH;
	Quad helpImage;
	boolean scoreReady;
	
	int barA;
	int barB;
	int barC;
	int barD;
	URL url;
	Random random2 = new Random();
	/**
	 * onDrawFrame's state 8 shows retry0 only when this equals 111; the starting value 25 shows
	 * retry1.
	 */
	public int retryCode = 25;

	/**
	 * Constructor to set the handed over activity
	 * @param context a reference to the calling context
	 */
	public GameRenderer(Context context) {
		this.context = context;
		// The context must be a Start instance, or this cast throws ClassCastException and no
		// renderer is built.
		activity = (Start)this.context;
		this.random = new Random();
		this.levelUnlocked = new boolean[50];
		this.flagC = false;
		this.flagD = false;
		this.flagE = false;
		this.flagF = false;
		this.flagG = false;
		this.flagH = false;
		this.flagI = false;
		this.flagJ = false;
		
		this.maxSpeed = 5F;
		this.speed = this.maxSpeed;
		
		this.tweenA = 0;
		this.tweenB = 0;
		this.tweenC = 0;
		this.tweenD = 0;
		this.tweenE = 0;
		this.tweenF = 0;
		this.levelBananas = new int[50];
		this.startLevel = 1;
		this.levelStep = 0;
		
		this.frameCount = 0;
		
		
		this.selectedButton = 0;
		this.spare0 = 0;
		this.spare1 = 0;
		
		this.slotA = 33;
		this.slotB = 33;
		this.slotC = 33;
		this.slotD = 33;
		this.highScore = 0;
		this.currentScore = 0;
		this.slotE = 33;
		this.slotF = 33;
		this.slotG = 33;
		this.slotH = 33;
		this.scoreReady = false;
		this.barA = 14;
		this.barB = 14;
		this.barC = 14;
		this.barD = 14;
		this.url=null;

		// Created before initSprites, so the helper exists even if asset loading stops early.
		hitTester = new HitTester(this);

		initSprites();
	}
	/**
	 * Creates a sprite of the given Bitmap
	 * @param bitmap the bitmap to use
	 * @return a new Quad object with the given Bitmap on it
	 */
	private static Quad createSprite(Bitmap bitmap) {
		// Sizes the quad as a fraction of an 800 by 480 layout: a 400 by 240 bitmap gives
		// Quad(0.5, 0.5). Any exception, such as a null bitmap, is swallowed and null is returned.
		Quad bm = null;
		try{
			bm = new Quad(bitmap.getWidth() / 800f, bitmap.getHeight() / 480f);
		bm.setBitmap(bitmap);
		}catch(Exception e){}
		return bm;
	}
	
	/**
	 * Creates a sprite of the given file
	 * @param file the file to use
	 * @return a new Quad object with the given file on it
	 */
	private Quad loadSprite(String file) {
		Quad bm = null;
		try {
			// loadBitmap returns null for a missing or undecodable asset; getWidth then throws,
			// the catch below swallows it, and this returns null for that sprite.
			Bitmap bitmap = this.loadBitmap(file);
			bm = new Quad(bitmap.getWidth() / 800f, bitmap.getHeight() / 480f);
			bm.setBitmap(bitmap);
		} catch (Exception e) {
		}
		return bm;
	}

	/**
	 * Init the sprites
	 */
	private void initSprites() {
		
		this.frameCount = 0;
		
		// One try covers every load, the font and sound setup and the preference reads, so an
		// exception at any step silently skips all later steps and leaves their fields at their
		// defaults.
		try{
			this.cloudDown0 = this.loadSprite("cloud_down0.png");
			this.cloudUp0 = this.loadSprite("cloud_up0.png");
			
			this.highScoreOn = this.loadSprite("highscore1.png");
			this.highScoreOff = this.loadSprite("highscore0.png");
			this.scoreImage = this.loadSprite("score_img.jpg");
			this.tryHardImage = this.loadSprite("try_hard.jpg");
			this.lifeImage = this.loadSprite("life.png");
			this.retry1 = this.loadSprite("retry1.png");
			this.finalScoreImage = this.loadSprite("final_score.png");
			this.distanceImage = this.loadSprite("distance.png");
			this.collectImage = this.loadSprite("collect_image.png");
			this.pauseImage = this.loadSprite("Pause.png");
			this.gamePausedImage = this.loadSprite("game_paused.jpg");
			this.blackWorldGap = this.loadSprite("blackworld_gap.jpg");
			this.demonWorld = this.loadSprite("demon_world.jpg");
			this.demonPipe1 = this.loadSprite("demon_pipe1.png");
			this.demonEnter = this.loadSprite("demon_enter0.png");
			this.demonExit = this.loadSprite("demon_exit0.png");
			
			this.pipe4 = this.loadSprite("pipe4.png");
			this.background = this.loadSprite("bg.jpg");
			this.image03 = this.loadSprite("03.png");
			this.image01 = this.loadSprite("01.png");
			this.image02 = this.loadSprite("02.png");
			
			this.image3 = this.loadSprite("3.png");
			this.cloudUp = this.loadSprite("cloud_up.png");
			this.cloudDown = this.loadSprite("cloud_down.png");
			this.mountain = this.loadSprite("mountain.png");
			this.mountain2 = this.loadSprite("mountain.png");			
			this.mountainGap = this.loadSprite("mountain_gap.png");
			this.player = this.loadSprite("Player.png");
			this.downButton = this.loadSprite("down.png");
			this.upButton = this.loadSprite("up.png");
			this.boostImage = this.loadSprite("boost.png");
			
			this.charAnimFrames = new Quad[8];
			for(int a=0;a<8;a++)
				this.charAnimFrames[a] = this.loadSprite("ch_ani" + a +".png");

			this.blastFrames = new Quad[3];
			for(int a=0;a<3;a++)
				this.blastFrames[a] = this.loadSprite("blast" + a +".png");
			
			this.demonFrames = new Quad[13];
			// Slots 0 to 11 each get their own load of demon.png, and slot 12 gets ice_rock.png.
			for(int a=0;a<12;a++)
				this.demonFrames[a] = this.loadSprite("demon.png");
			this.demonFrames[12] = this.loadSprite("ice_rock.png");

			this.fireBallFrames = new Quad[4];
			for(int a=0;a<4;a++)
				this.fireBallFrames[a] = this.loadSprite("fire_ball" + a +".png");
			this.ladooImage = this.loadSprite("ladoo1.png");
			this.ladooImage2 = this.loadSprite("ladoo1.png");
			
			this.ladooFrames = new Quad[2];
			for(int a=0;a<this.ladooFrames.length;a++)
				this.ladooFrames[a] = this.loadSprite("ladoo1.png");
			this.retry0 = this.loadSprite("retry0.png");
			this.aboutImage = this.loadSprite("about.jpg");
			this.splashImage = this.loadSprite("Splash.jpg");
			

			this.buttonBack = this.loadSprite("Button_Back.png");
			this.menuImage = this.loadSprite("Menu.jpg");
			this.menuButton = this.loadSprite("MenuButton.png");
			this.menu1 = this.loadSprite("menu1.png");
			this.pauseButton = this.loadSprite("Pause.png");
			this.play1 = this.loadSprite("play1.png");
			this.newGameButton = this.loadSprite("New_Game.png");
			this.privacyPolicy0 = this.loadSprite("PrivacyPolicy0.png");
			this.privacyPolicy1 = this.loadSprite("PrivacyPolicy1.png");
			this.aboutUs1 = this.loadSprite("aboutus1.png");
			this.aboutUsButton = this.loadSprite("About_US.png");
			this.no1 = this.loadSprite("no1.png");
			this.exitButton = this.loadSprite("Button_Exit.png");
			this.help1 = this.loadSprite("help1.png");
			this.helpButton = this.loadSprite("Help.png");
			this.soundOn1 = this.loadSprite("soundon1.png");
			this.soundButton = this.loadSprite("Sound.png");
			this.soundOff1 = this.loadSprite("soundoff1.png");
			this.soundOff0 = this.loadSprite("soundoff0.png");
			this.helpImage = this.loadSprite("help_img.jpg");
			

			this.loadFontStrips();
			SoundPlayer.loadSounds(this.context);


		// shared prefs recall
		
		// We need an editor object to make the changes in edit mode
		SharedPreferences settings = this.context.getSharedPreferences("X", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();

		// Each read falls back to the field's current value, which is still zero here, so a key
		// that was never saved gives 0.
		this.highScore = settings.getInt("HighScore", this.highScore);
		this.levelNo = settings.getInt("LevelNo", this.levelNo);
		this.unlockLevel = settings.getInt("UnlockLev", this.unlockLevel);

		// Reads 50 keys, "isUnlock0" to "isUnlock49", one per array slot; the banana loop below
		// does the same with "Level Banana0" to "Level Banana49".
		for(int s=0; s<this.levelUnlocked.length; s++)
		{
			this.levelUnlocked[s] = settings.getBoolean("isUnlock" + s, this.levelUnlocked[s]);
		}

		for(int t=0; t<this.levelBananas.length; t++)
		{
			this.levelBananas[t] = settings.getInt("Level Banana" + t, this.levelBananas[t]);
		}
		
		
		this.noOfBanana = settings.getInt("_noOfBanana", this.noOfBanana);

		// A zero UnlockLev, whether saved or missing, is read again with a fallback of 1, and
		// level slot 0 is always marked unlocked.
		if(this.unlockLevel==0)
		{
			this.unlockLevel = settings.getInt("UnlockLev", 1);
			this.levelUnlocked[0] = true;
		}
		
		// A zero LevelNo is read again with a fallback of 1; if the key is absent, levelNo becomes
		// 1.
		if(this.levelNo==0)
		{
			this.levelNo = settings.getInt("LevelNo", 1);
		}
		this.unlockLevel = 0;
		
		// We commit the changes
		editor.commit();
		
		}catch(Exception e){}

	}

	/**
	 * Loads a bitmap from the app's assets
	 * @param file the file to load
	 * @return the loaded bitmap
	 */
	private Bitmap loadBitmap(String file) {
		// The try-with-resources closes the asset stream whether decoding succeeds or fails.
		try (InputStream in = context.getAssets().open(file)) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			// On any failure it logs the message with the file name as the log tag and returns
			// null, which loadSprite and loadFontStrips must handle.
			Log.d(file, "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!" + e.getMessage());
			return null;
		}
	}

	/**
	 * Load font strips
	 */
	private void loadFontStrips() {
		// font strips
		this.fontStrips = new Quad[10];
		// Font_Strip.png is cut into 10 equal-width vertical slices, stored in order from left to
		// right as indices 0 to 9.
		Bitmap fontStrip = this.loadBitmap("Font_Strip.png");
		for (int i = 0; i < this.fontStrips.length; i++) {

			// Each slice starts at width * i / 10 and is width / 10 wide, using integer division:
			// a 200 px strip gives 20 px slices at x 0, 20, … 180. A 205 px strip gives 20 px
			// slices and leaves the last 5 px unused.
			this.fontStrips[i] = createSprite(Bitmap.createBitmap(fontStrip, (fontStrip.getWidth() * i) / this.fontStrips.length, 0, fontStrip.getWidth() / this.fontStrips.length, fontStrip.getHeight(), null, true));

		}
	}

	/**
	 * Routine to draw a frame
	 */
	public final void onDrawFrame(final GL10 gl) {

		// clear the buffer
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		// With GL_LEQUAL, a quad drawn later at the same depth passes the depth test and covers
		// the earlier one, so draw order decides what is on top.
		gl.glEnable(GL10.GL_DEPTH_TEST);
        gl.glDepthFunc(GL10.GL_LEQUAL);

		// clear Screen and Depth Buffer
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

		// Drawing
		gl.glLoadIdentity();							// reset the current model-view matrix

		// State 0 counts frames. On the first frame that begins with stateTimer above zero, it
		// resets the helper, zeroes the timer and switches to state 18.
		if(SoundPlayer.level == 0)
		{
			if(this.hitTester.stateTimer > 0)
			{
				SoundPlayer.level = 18;
				this.hitTester.reset();
				this.hitTester.stateTimer = 0;
			}
			this.hitTester.stateTimer++;
		}
		else if(SoundPlayer.level == 1)
		{
			this.hitTester.stateTimer++;
			this.hitTester.renderer.menuImage.draw(gl, 0F, 0F);
			// While leftMoving is set, helpImage is drawn at x = slideOffset + 1.7. At offset 0
			// that is x 1.7, off the right edge, and at offset -1.7 it is x 0, centred.
			if(this.hitTester.leftMoving)
				this.hitTester.drawQuad(gl, this.hitTester.renderer.helpImage, this.hitTester.leftScale, this.hitTester.slideOffset + 1.7F, 0F);

			
			// The menu buttons are drawn only while no side panel is sliding.
			if(!this.hitTester.leftMoving && !this.hitTester.rightMoving)
			{
				// Each button shows its highlighted sprite only when its scale is exactly 1; any
				// other scale draws the plain sprite at scale 1 instead.
				if(this.hitTester.playScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.play1, this.hitTester.playScale, -0.5F, 0.415F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.newGameButton, 1F, -0.5F, 0.415F);
				if(this.hitTester.helpScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.help1, this.hitTester.helpScale, -0.5F, -0.415F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.helpButton, 1F, -0.5F, -0.415F);
				if(this.hitTester.highScoreScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.highScoreOn, this.hitTester.highScoreScale, 0F, 0.415F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.highScoreOff, 1F, 0F, 0.415F);
				if(this.hitTester.exitScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.no1, this.hitTester.exitScale, 0.5F, -0.415F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.exitButton, 1F, 0.5F, -0.415F);
				if(this.hitTester.aboutScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.aboutUs1, this.hitTester.aboutScale, 0F, -0.415F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.aboutUsButton, 1F, 0F, -0.415F);
				if(this.hitTester.privacyScale == 1)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.privacyPolicy1, this.hitTester.privacyScale, 0.75F, 0.815F);
				else
					this.hitTester.drawQuad(gl, this.hitTester.renderer.privacyPolicy0, 1F, 0.75F, 0.815F);

				// The sound button's sprite pair follows SoundPlayer.soundEnabled: the soundoff
				// sprites when it is false, the sound-on sprites when it is true.
				if(!SoundPlayer.soundEnabled)
				{
					if(this.hitTester.soundScale == 1)
						this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOff1, this.hitTester.soundScale, 0.5F, 0.415F);
					else
						this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOff0, 1F, 0.5F, 0.415F);
				}
				else
				{
					if(this.hitTester.soundScale == 1)
						this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOn1, this.hitTester.soundScale, 0.5F, 0.415F);
					else
						this.hitTester.drawQuad(gl, this.hitTester.renderer.soundButton, 1F, 0.5F, 0.415F);
				}
			}
		}
		else if(SoundPlayer.level == 2)
		{
			this.hitTester.renderer.menuImage.draw(gl, 0F, 0F);
			// With gameHidden set, a plain full-screen menuImage is drawn. Otherwise menuImage is
			// drawn at rightScale, offset by slideOffset + 1.7, so it slides in the same way as
			// the help panel.
			if(this.hitTester.gameHidden)
			{
				this.hitTester.renderer.menuImage.draw(gl, 0F, 0F);
			}
			else
			{
				this.hitTester.drawQuad(gl, this.hitTester.renderer.menuImage, this.hitTester.rightScale, this.hitTester.slideOffset + 1.7F, 0F);
			}
			// The back and sound controls appear only once the slide has stopped (velocity at or
			// below 0) and no return slide is running.
			if(this.hitTester.velocity<=0 && !this.hitTester.returning)
			{
				this.hitTester.drawQuad(gl, this.hitTester.renderer.buttonBack, this.hitTester.playScale, -0.21F, 0.19F);
				
				if(!SoundPlayer.musicEnabled)
				{
					this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOn1, this.hitTester.playScale, -0.20F, 0.200F);
				}
				this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOn1, this.hitTester.highScoreScale, -0.21F, -0.191F);

				
				if(!SoundPlayer.soundEnabled)
				{
					this.hitTester.drawQuad(gl, this.hitTester.renderer.soundOn1, this.hitTester.highScoreScale, -0.20F, -0.200F);
				}
			}
			this.hitTester.drawOverlay(gl);
		}
		else if(SoundPlayer.level == 3)
		{
			this.hitTester.renderer.menuImage.draw(gl, 0F, 0F);
			this.hitTester.drawQuad(gl, this.hitTester.renderer.helpImage, this.hitTester.leftScale, this.hitTester.slideOffset + 1.7F, 0F);
			this.hitTester.drawOverlay(gl);
		}
		else if(SoundPlayer.level == 6)
		{
			// State 6 draws pauseButton full-screen and three menu1 copies, then draws an enlarged
			// copy at scale 1.2 over whichever spot selectedButton names.
			this.hitTester.renderer.pauseButton.draw(gl, 0F, 0F);
			this.hitTester.renderer.menu1.draw(gl, -0.21F, 0.25F);
			this.hitTester.renderer.menu1.draw(gl, 0F, 0.45F);
			this.hitTester.renderer.menu1.draw(gl, 0.21F, 0.25F);
			
			switch(this.hitTester.renderer.selectedButton)
			{
			case 1: this.hitTester.drawQuad(gl, this.hitTester.renderer.menu1, 1.2F, -0.21F, 0.25F); break;
			case 2: this.hitTester.drawQuad(gl, this.hitTester.renderer.menu1, 1.2F, 0F, 0.45F); break;
			case 3: this.hitTester.drawQuad(gl, this.hitTester.renderer.menu1, 1.2F, 0.21F, 0.25F); break;
			}
		}
		else if(SoundPlayer.level == 7)
		{
			this.hitTester.drawScreen(gl);		
		}
		else if(SoundPlayer.level == 8)
		{
			// State 8 shows the end-of-run screen with the current score and the retry and menu
			// buttons.
			this.hitTester.renderer.tryHardImage.draw(gl, 0F, 0F);
			this.hitTester.renderer.finalScoreImage.draw(gl, -0.1F, -0.15F);
			if(this.hitTester.renderer.scoreReady)
			{
				// Score is distance plus ten per collected item: a distanceScore of 250 with
				// collectCount 7 gives 250 + 70 = 320.
				this.hitTester.renderer.currentScore = this.hitTester.distanceScore + (this.hitTester.collectCount * 10);
				if(this.hitTester.renderer.highScore<this.hitTester.renderer.currentScore)
				{
					this.hitTester.renderer.highScore = this.hitTester.renderer.currentScore;
				}
				// Written to the "X" preferences, where initSprites restores it from at start.
				SharedPreferences settings = this.hitTester.renderer.activity.getSharedPreferences("X", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = settings.edit();
				editor.putInt("HighScore", this.hitTester.renderer.highScore);
				editor.commit();
			}
			this.hitTester.drawScore(gl, this.hitTester.renderer.currentScore, 0.21F, -0.15F);

			
			// The retry sprite is chosen by retryCode; only the value 111 selects retry0.
			if(this.hitTester.renderer.retryCode == 111)
			{
				this.hitTester.renderer.retry0.draw(gl, -0.15F, -0.52F);
			}
			else this.hitTester.renderer.retry1.draw(gl, -0.15F, -0.52F);
			this.hitTester.renderer.menu1.draw(gl, 0.15F, -0.52F);
		}
		else if(SoundPlayer.level == 9 || SoundPlayer.level == 12)
		{
			// State 12 shares this branch but draws nothing; state 9 draws menu1 and enlarges it
			// when selectedButton is 5.
			if(SoundPlayer.level != 12)
			{
				this.hitTester.renderer.menu1.draw(gl, -0.15F, -0.27F);
				if(this.hitTester.renderer.selectedButton == 5)
					this.hitTester.drawQuad(gl, this.hitTester.renderer.menu1, 1.2F, -0.15F, -0.27F);
			}
		}
		else if(SoundPlayer.level == 10)
		{
			this.hitTester.drawScreen(gl);		
		}
		else if(SoundPlayer.level == 11)
		{
			this.hitTester.drawScreen(gl);		
		}
		else if(SoundPlayer.level == 18)
		{
			this.hitTester.stateTimer++;
			this.hitTester.renderer.splashImage.draw(gl, 0F, 0F);
			
			// The splash stays up until stateTimer passes 200. At the 33 ms frame floor, 201
			// frames last about 6.6 seconds, and then the menu state 1 begins.
			if(this.hitTester.stateTimer>200)
			{
				SoundPlayer.level = 1;
				this.hitTester.stateTimer = 0;
			}
		}
		else if(SoundPlayer.level == 21)
		{
			this.hitTester.stateTimer++;
			
			// After 80 frames, about 2.6 seconds at 33 ms each, this goes to state 1 and resets
			// the helper.
			if(this.hitTester.stateTimer>80)
			{
				SoundPlayer.level = 1;
				this.hitTester.reset();
				this.hitTester.stateTimer = 0;
			}
		}
		else if(SoundPlayer.level == 24)
		{
			this.hitTester.renderer.menuImage.draw(gl, 0F, 0F);
			this.hitTester.renderer.aboutImage.draw(gl, 0F, 0F);
			this.hitTester.drawOverlay(gl);
		}
		else if(SoundPlayer.level == 25)
		{
			this.hitTester.renderer.scoreImage.draw(gl, 0F, 0F);
			this.hitTester.drawScore(gl, this.hitTester.renderer.highScore, -0.1F, 0F);
			this.hitTester.drawOverlay(gl);
		}
		// Slide and scroll animation and spin advance only outside states 7 and 11, which
		// drawScreen draws on its own. The screens that time themselves bump stateTimer above.
		if(SoundPlayer.level!=7 && SoundPlayer.level!=11)
		{
		// Advances whichever motion is active: the forward level scroll, the side-panel slide in
		// or out, or the reverse level scroll.
		if(this.hitTester.transitioning || this.hitTester.leftMoving || this.hitTester.returning || this.hitTester.rightMoving)
		{
			// Forward scroll moves all five level positions left by the same velocity each frame,
			// so their 1.5 spacing never changes.
			if(this.hitTester.scrolling)
			{
				//scroll the level bitscopes
				this.hitTester.levelPos0 -= this.hitTester.velocity;
				this.hitTester.levelPos1 -= this.hitTester.velocity;
				this.hitTester.levelPos2 -= this.hitTester.velocity;
				this.hitTester.levelPos3 -= this.hitTester.velocity;
				this.hitTester.levelPos4 -= this.hitTester.velocity;

				// Speed drops by 0.005 per frame. Once it would go below zero it is set to 0.01F,
				// so the strip keeps creeping until a snap check below fires and sets it to
				// exactly 0.
				this.hitTester.velocity -=0.005F;
				if(this.hitTester.velocity<0) this.hitTester.velocity = 0.01F;
				
				// Each check fires only for the current levelStep. With levelStep 2, once
				// levelPos1 passes -1.5 the positions become -3, -1.5 and 0, putting item 2 at the
				// centre.
				if(this.hitTester.levelPos0<-1.5F && this.hitTester.renderer.levelStep == 1)
				{
					this.hitTester.levelPos0 = -1.5F;
					this.hitTester.levelPos1 = 0F;
					this.hitTester.levelPos2 = 1.5F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos1<-1.5F && this.hitTester.renderer.levelStep == 2)
				{
					this.hitTester.levelPos0 = -3F;
					this.hitTester.levelPos1 = -1.5F;
					this.hitTester.levelPos2 = 0F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos2<-1.5F && this.hitTester.renderer.levelStep == 3)
				{
					this.hitTester.levelPos1 = -3F;
					this.hitTester.levelPos2 = -1.5F;
					this.hitTester.levelPos3 = 0F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos3<-1.5F && this.hitTester.renderer.levelStep == 4)
				{
					this.hitTester.levelPos2 = -3F;
					this.hitTester.levelPos3 = -1.5F;
					this.hitTester.levelPos4 = 0F;
					this.hitTester.velocity = 0F;
				}


				// A zero velocity, set only by a snap, ends the scroll and marks the helper as
				// settled.
				if(this.hitTester.velocity == 0F) 
				{
					this.hitTester.scrolling = false;
					this.hitTester.settled = true;
					this.hitTester.transitioning = false;
				}
				
			}
			else if(!this.hitTester.reverseScroll)
			{
				if(!this.hitTester.leftMoving && !this.hitTester.rightMoving)
				{
					// The return slide moves the panel back toward x 1.7 while shrinking leftScale
					// first, then rightScale, by 0.034 per frame as fadeLevel grows by the same
					// amount.
					if(this.hitTester.returning)
					{
						this.hitTester.slideOffset += this.hitTester.velocity;
						this.hitTester.velocity -=0.005F;
						if(this.hitTester.velocity<0) this.hitTester.velocity = 0.01F;
						if(this.hitTester.leftScale>0.05F)
						{
							this.hitTester.leftScale -= 0.034F;
							this.hitTester.fadeLevel += 0.034F;
						}
						else if(this.hitTester.rightScale>0.05F)
						{
							this.hitTester.rightScale -= 0.034F;
							this.hitTester.fadeLevel += 0.034F;
						}
						// The return ends when slideOffset climbs back to 0: the offset is pinned
						// there, fadeLevel is restored to baseScale, and the menu state 1 resumes.
						if(this.hitTester.slideOffset + 1.7F>=1.7F)
						{
							this.hitTester.slideOffset = 0F;
								this.hitTester.fadeLevel = this.hitTester.baseScale;
								this.hitTester.velocity = 0F;
								SoundPlayer.level = 1;
								this.hitTester.returning = false;
						}
					}
				}
				else
				{
					// The slide in moves the panel left as fadeLevel falls and the moving panel's
					// scale rises by 0.034 per frame. Going from 0 to 1 takes about 30 frames.
					this.hitTester.slideOffset -= this.hitTester.velocity;
					this.hitTester.velocity -=0.005F;
					if(this.hitTester.velocity<0) this.hitTester.velocity = 0.01F;
					if(this.hitTester.fadeLevel>0.05F)
					{
						this.hitTester.fadeLevel -= 0.034F;
						if(this.hitTester.leftMoving)
						{
							this.hitTester.leftScale += 0.034F;
						}
						else this.hitTester.rightScale += 0.034F;
					}
					// At -1.7 the panel is centred. The offset is clamped, the scale is set to
					// baseScale, and the state becomes 3 for the left panel or 2 for the right
					// one.
					if(this.hitTester.slideOffset<=-1.7F)
					{
						this.hitTester.slideOffset = -1.7F;
						this.hitTester.velocity = 0F;
						if(this.hitTester.leftMoving)
						{
							this.hitTester.leftScale = this.hitTester.baseScale;
							this.hitTester.leftMoving = false;
							SoundPlayer.level = 3;
						}
						else
						{
							this.hitTester.rightScale = this.hitTester.baseScale;
							this.hitTester.rightMoving = false;
							SoundPlayer.level = 2;
						}
					}
				}
			}
			else
			{
				//scroll the level bitscopes
				this.hitTester.levelPos0 += this.hitTester.velocity;
				this.hitTester.levelPos1 += this.hitTester.velocity;
				this.hitTester.levelPos2 += this.hitTester.velocity;
				this.hitTester.levelPos3 += this.hitTester.velocity;
				this.hitTester.levelPos4 += this.hitTester.velocity;

				this.hitTester.velocity -=0.005F;
				if(this.hitTester.velocity<0) this.hitTester.velocity = 0.01F;
				
				// Reverse scroll mirrors the forward one. With levelStep 0, once levelPos1 passes
				// 1.5 the positions become 0, 1.5 and 3, putting item 0 back at the centre.
				if(this.hitTester.levelPos1>1.5F && this.hitTester.renderer.levelStep == 0)
				{
					this.hitTester.levelPos0 = 0F;
					this.hitTester.levelPos1 = 1.5F;
					this.hitTester.levelPos2 = 3F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos2>1.5F && this.hitTester.renderer.levelStep == 1)
				{
					this.hitTester.levelPos0 = -1.5F;
					this.hitTester.levelPos1 = 0F;
					this.hitTester.levelPos2 = 1.5F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos3>1.5F && this.hitTester.renderer.levelStep == 2)
				{
					this.hitTester.levelPos1 = -1.5F;
					this.hitTester.levelPos2 = 0F;
					this.hitTester.levelPos3 = 1.5F;
					this.hitTester.velocity = 0F;
				}
				if(this.hitTester.levelPos4>1.5F && this.hitTester.renderer.levelStep == 3)
				{
					this.hitTester.levelPos2 = -1.5F;
					this.hitTester.levelPos3 = 0F;
					this.hitTester.levelPos4 = 1.5F;
					this.hitTester.velocity = 0F;
				}


				if(this.hitTester.velocity == 0F) 
				{
					this.hitTester.reverseScroll = false;
					this.hitTester.settled = true;
					this.hitTester.transitioning = false;
				}
			}


			// Caps the scales and fade at 1, because the 0.034 steps can overshoot: 30 steps from
			// 0 reach 1.02.
			if(this.hitTester.leftScale>1) this.hitTester.leftScale = 1F;
			if(this.hitTester.rightScale>1) this.hitTester.rightScale = 1F;
			if(this.hitTester.fadeLevel>1) this.hitTester.fadeLevel = 1F;
		}
		// step() and the spin below run on every frame outside states 7 and 11, whether or not a
		// slide or scroll is active.
		this.hitTester.step();

		// The angle rises by one per frame unless spinStopped is set. When it passes 360 it
		// restarts at 0.
		if(this.hitTester.angle>360) this.hitTester.angle = 0F;
		if(!this.hitTester.spinStopped) this.hitTester.angle++;

		
		
		
		}

	
		if(this.activity.overlayView!=null)
			{
			// The overlay view is shown in states 1, 3, 8, 11, 20, 24 and 25 and hidden in every
			// other state.
			if(SoundPlayer.level == 3 || SoundPlayer.level == 25 || SoundPlayer.level == 20 || SoundPlayer.level == 3 || SoundPlayer.level == 11 || SoundPlayer.level == 24 || SoundPlayer.level == 8 || SoundPlayer.level == 1)
			{
				// Visibility is compared first, so a message is posted only when the view is not
				// already in the wanted state.
				if(this.activity.overlayView.getVisibility() == View.INVISIBLE)
				try {
					this.visibilityHandler.sendEmptyMessage(View.VISIBLE);
				 
				}catch(Exception e){}
			}
			else
			{
				if(this.activity.overlayView.getVisibility() == View.VISIBLE)
				try {
					this.visibilityHandler.sendEmptyMessage(View.INVISIBLE);
				 
				}catch(Exception e){}
			}
			}
		
	this.frameCount++;
		
		// Code to set the FPS
		long thisTime=System.currentTimeMillis();		
		long diff=thisTime-this.lastFrameTime;
		// Holds frames to at least 33 ms, about 30 per second. A frame that took 20 ms sleeps 13
		// ms, and one that took 40 ms does not sleep.
		if(diff<33){
			try {
				Thread.sleep(33-diff);
			} catch (InterruptedException e) {
				e.printStackTrace();
				}
		}
    	// Taken after the sleep, so the next frame's time is measured from when this frame really
    	// finished.
    	this.lastFrameTime=System.currentTimeMillis();
	}

	/**
	 * Called when the surface size changes.
	 */	
	public final void onSurfaceChanged(final GL10 gl, final int w, final int h) {
		// Sets the current view port to the new size.
		gl.glViewport(0, 0, w, h);
		// Select the projection matrix
		gl.glMatrixMode(GL10.GL_PROJECTION);
		// Reset the projection matrix
		gl.glLoadIdentity();
		// Select the modelview matrix
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		// Reset the modelview matrix
		gl.glLoadIdentity();
	}

	/**
	 * Called when the surface is created or recreated.
	 */
	public final void onSurfaceCreated(final GL10 gl, final EGLConfig config) {
		gl.glDisable(GL10.GL_DITHER);
		// Back-face culling discards quads whose vertices are wound clockwise on screen, so only
		// front faces are drawn.
		gl.glEnable(GL10.GL_CULL_FACE);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		// Clears to transparent black; onDrawFrame clears colour and depth at the start of every
		// frame.
		gl.glClearColor(0,0,0,0);
		gl.glShadeModel(GL10.GL_SMOOTH);
		gl.glClearDepthf(1.0f);
		gl.glEnable(GL10.GL_DEPTH_TEST);
		gl.glDepthFunc(GL10.GL_LEQUAL);
		gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
	}
	
}
