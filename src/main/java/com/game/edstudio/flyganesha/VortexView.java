/*
 * A GLSurfaceView whose touch handling drives the game's screens and controls. onTouchEvent uses
 * the static SoundPlayer.level to choose a screen branch. It converts the touch point with
 * HitTester.toX/toY and tests it against button areas with HitTester.hit. Each HitTester.hit call
 * passes a position, half the bitmap's width and height, the converted point and a margin. A hit
 * writes into the shared HitTester (pressed flags, scales, pending flags) or its renderer
 * (selectedButton, tapped, paused, retryCode), or changes SoundPlayer.level to switch screens.
 * Presses mostly mark and enlarge a button, and releases over a button run its action.
 */
package com.game.edstudio.flyganesha;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

public class VortexView extends GLSurfaceView  {

        public Start activity=null;

	public VortexView(Context context, AttributeSet attrs) {
                super(context,attrs);
                // The cast ties the view to Start: inflating it from any other context throws
                // ClassCastException here.
                activity=(Start)context;
	}

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent msg) {
                return super.onKeyDown(keyCode,msg);
        }
        @Override
        public boolean onKeyUp(int keyCode, KeyEvent msg) {
                return super.onKeyUp(keyCode, msg);
        }

	/**
	 * Must be assigned before the first touch, because onTouchEvent reads scene.hitTester with no
	 * null check and a null scene throws NullPointerException.
	 */
	public GameRenderer scene;
	

        @Override
        public boolean onTouchEvent(MotionEvent event) {

                // Every branch reads and writes state through this one HitTester, and reaches the
                // button feedback fields through its renderer.
                HitTester gameLogic = scene.hitTester;

                // level 19 takes no touch input
                if (SoundPlayer.level != 19) {
                // Levels 0, 4, 5, 9, 12 and any level without a case change nothing. tapped is not
                // reset for them, so its last value still decides the tap sound at the end.
                switch (SoundPlayer.level) {
                case 0:
                case 4:
                case 5: {
                	
                break;
                }
                // main menu
                case 1: {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Each press begins with no selection and no tap, so a press that misses
                        // every button leaves tapped at 0 and plays no sound.
                        gameLogic.renderer.selectedButton = 0;
                        gameLogic.renderer.tapped=0;
                        // Every main-menu button is tested on its own rather than as an else-if
                        // chain, so overlapping hit areas could mark more than one; the last match
                        // sets selectedButton.
                        if(HitTester.hit(-0.5f,0.415f,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                            // tapped 1 is what makes the end of this method play the tap sound,
                            // and the 1.5 scale enlarges the pressed button until the release
                            // resets it.
                            gameLogic.renderer.tapped=1;
                            gameLogic.renderer.selectedButton=1; 
                            gameLogic.playScale=1.5f;
                        }
                        // Sets selectedButton to 1, the same value as the play button above.
                        if(HitTester.hit(0.75f,0.815f,gameLogic.renderer.privacyPolicy0.getWidth()/2f,gameLogic.renderer.privacyPolicy0.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                    gameLogic.renderer.tapped=1;
                                   gameLogic.renderer.selectedButton=1; 
                                    gameLogic.privacyScale=1.5f;
                        }

                         // Menu buttons sit on a grid of x −0.5, 0 and 0.5 and y ±0.415, all
                         // tested with the same 0.05 margin. Privacy at (0.75, 0.815) lies outside
                         // that grid.
                         if(HitTester.hit(0.5f,0.415f,gameLogic.renderer.soundOn1.getWidth()/2f,gameLogic.renderer.soundOn1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                    gameLogic.renderer.tapped=1;
                                   gameLogic.renderer.selectedButton=2; 
                                    gameLogic.soundScale=1.5f;
                        }

                        if(HitTester.hit(-0.5f,-0.415f,gameLogic.renderer.help1.getWidth()/2f,gameLogic.renderer.help1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                               gameLogic.renderer.selectedButton=3; 
                                gameLogic.helpScale=1.5f;
                        }

                        if(HitTester.hit(0f,0.415f,gameLogic.renderer.highScoreOn.getWidth()/2f,gameLogic.renderer.highScoreOn.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                               gameLogic.renderer.selectedButton=4; 
                                gameLogic.highScoreScale=1.5f;
                        }

                        if(HitTester.hit(0.5f,-0.415f,gameLogic.renderer.no1.getWidth()/2f,gameLogic.renderer.no1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                                gameLogic.renderer.selectedButton=5; 
                                gameLogic.exitScale=1.5f;
                        }

                        if(HitTester.hit(0f,-0.415f,gameLogic.renderer.aboutUs1.getWidth()/2f,gameLogic.renderer.aboutUs1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                                gameLogic.renderer.selectedButton=6; 
                                gameLogic.aboutScale=1.5f;
                        }
     
                    }
                    // Release tests the lifted position on its own and does not check
                    // selectedButton. Pressing one button and lifting over another runs the second
                    // button's action, and lifting over none only resets the scales.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    	  if(HitTester.hit(-0.5f,0.415f,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                    		  	  gameLogic.renderer.tapped=0;
                    		  	 
                    		  	  // Starting play switches level to 10, so the following touches
                    		  	  // land in the in-game branch. This happens after prepareLevel
                    		  	  // and playMusic, and resetState runs after the switch.
                    		  	  gameLogic.prepareLevel();
                    		  	  
                    		  	SoundPlayer.playMusic(gameLogic.renderer.context);
                    			
                    		  	  
				          SoundPlayer.level = 10;
				          gameLogic.resetState();
                                    			  
				          }
				   
				          
				          if(HitTester.hit(0.5f,0.415f,gameLogic.renderer.soundOn1.getWidth()/2f,gameLogic.renderer.soundOn1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
		                    		  	  gameLogic.renderer.tapped=0;
		                    		  	
					          // Each release over this button flips the flag, so two taps bring it
					          // back to where it started.
					          SoundPlayer.soundEnabled = !SoundPlayer.soundEnabled;
					          
					          gameLogic.releaseDelay = 0.125f;
					          }

				          if(HitTester.hit(-0.5f,-0.415f,gameLogic.renderer.help1.getWidth()/2f,gameLogic.renderer.help1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
	                    		  	  gameLogic.renderer.tapped=0;
	                    		  	
				          // Help leaves level at 1. It only raises helpRequested and sets
				          // releaseDelay to 0.125, the same delay the sound toggle uses.
				          gameLogic.helpRequested = true;
				          gameLogic.releaseDelay = 0.125f;
				          }

				          if(HitTester.hit(0f,0.415f,gameLogic.renderer.highScoreOn.getWidth()/2f,gameLogic.renderer.highScoreOn.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                    		  	  gameLogic.renderer.tapped=0;
                    		  	 
				          // Screen 25's only control is the back button handled in case 25 below,
				          // which returns to level 1.
				          SoundPlayer.level = 25;
				          }


				          if(HitTester.hit(0.5f,-0.415f,gameLogic.renderer.no1.getWidth()/2f,gameLogic.renderer.no1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
	                    		  	  gameLogic.renderer.tapped=0;
	                    		  	  
	                    		  	
				          // The scale and selection reset after these tests still runs in this
				          // same call once exit returns.
				          gameLogic.renderer.activity.exit();
				          }


				          if(HitTester.hit(0f,-0.415f,gameLogic.renderer.aboutUs1.getWidth()/2f,gameLogic.renderer.aboutUs1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
	                    		  	  gameLogic.renderer.tapped=0;
				          // Screen 24 works like screen 25: only its back button responds, and it
				          // leads back to level 1.
				          SoundPlayer.level=24;
				          }


				          if(HitTester.hit(0.75f,0.815f,gameLogic.renderer.privacyPolicy0.getWidth()/2f,gameLogic.renderer.privacyPolicy0.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
		                    		  	  gameLogic.renderer.tapped=0;
		                    	
                                    	      			// ACTION_VIEW with an http Uri lets the system pick
                                    	      			// an app that can show the page. startActivity
                                    	      			// throws ActivityNotFoundException if no app can
                                    	      			// handle it.
                                    	      			Intent browserIntent = 
                                    	      			new Intent(Intent.ACTION_VIEW, 
                                    	      			    Uri.parse("http://games.example/privacy/privacypolicy.html"));
                                    	      			gameLogic.renderer.context.startActivity(browserIntent);
				          }

						                           // Every menu release, hit or miss, restores all
						                           // seven scales and clears the selection, undoing
						                           // whatever the press enlarged.
						                           gameLogic.soundScale=1;
						                           gameLogic.highScoreScale=1;
						                           gameLogic.helpScale=1;
						                           gameLogic.exitScale=1;
						                           gameLogic.aboutScale=1;
						                           gameLogic.playScale=1;
						                           gameLogic.privacyScale=1;
					                 gameLogic.renderer.selectedButton = 0;
                    }
                    break;
                }
                case 2:
                // Screens 2 and 3 share the back button at (0.85, −0.8), and only screen 2 adds
                // the two toggle buttons. tapped is cleared for every action, so a move event ends
                // any tap state.
                case 3: {

                    gameLogic.renderer.tapped=0;
                    if(event.getAction() == MotionEvent.ACTION_DOWN) {
                        gameLogic.renderer.selectedButton = 0;
                        if (SoundPlayer.level == 2) {
                            // Both toggles use buttonBack's size for their hit area, placed at y
                            // +0.20 and −0.20 with the same x.
                            if(HitTester.hit(-0.20f,0.20f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                                gameLogic.playScale=1.5f;
                                gameLogic.renderer.selectedButton=1;
                            }
                            if(HitTester.hit(-0.20f,-0.20f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=1;
                                gameLogic.highScoreScale=1.5f;
                                gameLogic.renderer.selectedButton=2;
                            }
                        }

                        // The back area is tested first, but nothing is marked while backEnabled
                        // is false, so the press then gives neither selection nor sound.
                        if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                            if (gameLogic.backEnabled) {
                                gameLogic.renderer.tapped=1;
                                gameLogic.renderer.selectedButton=10;
                            }
                        }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {

                        if (SoundPlayer.level == 2){
                            if(HitTester.hit(-0.20f,0.20f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=0;
                          // Release over the upper toggle flips musicEnabled, and over the lower
                          // one flips soundEnabled. Neither needs a matching press.
                          SoundPlayer.musicEnabled = !SoundPlayer.musicEnabled;
                          }
                            
                            if(HitTester.hit(-0.20f,-0.20f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                                gameLogic.renderer.tapped=0;
                          SoundPlayer.soundEnabled = !SoundPlayer.soundEnabled;
                                  }
                        }
                        if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                            if (gameLogic.backEnabled) {
                                gameLogic.renderer.tapped=0;
				          // Example: on screen 6, button 2 sets restartPending and opens screen 2,
				          // so back here returns to 6 and clears the flag. Without that flag, back
				          // leaves level unchanged and raises exitPending with releaseDelay 0.125.
				          if (gameLogic.restartPending) {
                                    SoundPlayer.level = 6;
				              gameLogic.restartPending = false;
				          }
				          else {
                                    gameLogic.exitPending = true;
				              gameLogic.releaseDelay = 0.125f;
				          }
			          }
		          }
 
                        // Scales and selection are reset on every release on screens 2 and 3,
                        // whether or not anything was hit.
                        gameLogic.playScale = 1.0f;
                        gameLogic.highScoreScale = 1.0f;
                        gameLogic.renderer.selectedButton = 0;

                }
                break;
                }

                
                case 6: {
                    // selectedButton is cleared at the start of every event, including ACTION_UP.
                    // The release switch therefore acts only on what the hit tests for the lift
                    // position just set. If both areas match, button 2 wins because it is tested
                    // last.
                    gameLogic.renderer.selectedButton = 0;
                    gameLogic.renderer.tapped=0;

                    if(HitTester.hit(-0.21f,0.25f,gameLogic.renderer.menu1.getWidth()/2f,gameLogic.renderer.menu1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {

                        // Both buttons use menu1's size. They select on any action, but only a
                        // press sets tapped and so plays the sound.
                        if (event.getAction() == MotionEvent.ACTION_DOWN) gameLogic.renderer.tapped=1;
                       gameLogic.renderer.selectedButton=1;
                    }

                    if(HitTester.hit(0.0f,0.45f,gameLogic.renderer.menu1.getWidth()/2f,gameLogic.renderer.menu1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {

                        if (event.getAction() == MotionEvent.ACTION_DOWN) gameLogic.renderer.tapped=1;
                       gameLogic.renderer.selectedButton=2;
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        gameLogic.renderer.tapped=0;
                        // The action on release follows the last selectedButton set during the gesture,
                        // so the finger may end outside the button. This screen only sets ids 1
                        // and 2, so cases 3 and 4 are reached only through a selectedButton left by
                        // other code.
                        switch (gameLogic.renderer.selectedButton) {
                            case 1: {
                                // startLevel becomes 1 and the screen moves to 5, a level that
                                // takes no touch input in this view.
                                gameLogic.renderer.startLevel = 1;
                                SoundPlayer.level=5;
                                break;
                            }
                                  case 2: {
                                   
                                      // Setting restartPending makes back on screen 2 return to
                                      // screen 6 instead of raising exitPending.
                                      gameLogic.restartPending = true;
                                      SoundPlayer.level = 2;
                                      break;
                                }

                        	  case 3: {
                          		  SoundPlayer.level = 10;
                          		  gameLogic.settingsOpen = false;
          					gameLogic.optionsOpen = false;
          					gameLogic.restartPending = false;
          					break;
          						}
                        	  
                            case 4: {
                       gameLogic.restartPending = true;
                                 break;
                            }

                            default:
                                 break;
                                               }
                        // Clearing after the action means the next gesture starts with no leftover
                        // selection.
                        gameLogic.renderer.selectedButton = 0;
                    }

                    break;
                }

                case 8: {
                    // retryCode is reset at the start of every event; only a down event on the
                    // left button sets it to 111, and release clears it again.
                    gameLogic.renderer.retryCode = 0;
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // Screen 8 uses a tighter 0.01 margin and play1's size for both buttons.
                    if(HitTester.hit(-0.15f,-0.52f,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.01f)) {
                       gameLogic.renderer.retryCode=111;
                    }
                    // The right button acts on press rather than release: it goes straight to
                    // level 1 and clears paused.
                    if(HitTester.hit(0.15f,-0.52f,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.01f)) {
                    	SoundPlayer.level = 1;
                       gameLogic.renderer.paused = false;
                    }
                    }

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Release over the left button starts play the same way the menu's play button
                    // does, but without calling resetState. It does not require a matching press.
                    if(HitTester.hit(-0.15f,-0.52f,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.01f)) {
                       gameLogic.renderer.retryCode=0;
                       gameLogic.prepareLevel();
                       SoundPlayer.playMusic(gameLogic.renderer.context);
                       SoundPlayer.level = 10;
                    }
                    }

                    break;
                }

                case 9:
                case 12: {
                    break;
                }

                // in game, with or without the pause overlay
                case 10:
                case 11: {
                    gameLogic.renderer.tapped=0;
                    // While paused, only the three overlay buttons respond, with zero margin. The
                    // break at the end of this block skips the game controls below.
                    if (gameLogic.renderer.paused) {
                        gameLogic.renderer.retryCode=0;
                        if (event.getAction() == MotionEvent.ACTION_DOWN) {
                            // Resume clears paused and restarts the music on press. The middle
                            // button flips soundEnabled on press.
                            if(HitTester.hit(-0.35f,-0.3,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0f)) {
                                gameLogic.renderer.paused = false;
                                SoundPlayer.playMusic(gameLogic.renderer.context);
                            }
                            if(HitTester.hit(-0.0,-0.3,gameLogic.renderer.soundOn1.getWidth()/2f,gameLogic.renderer.soundOn1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0f)) {
                                SoundPlayer.soundEnabled = !SoundPlayer.soundEnabled;
                            }
                            if(HitTester.hit(0.35f,-0.3,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0f)) {
                                gameLogic.renderer.retryCode=3;
                            }
                        }
                        // Lifting over the right overlay button leaves the game for level 1 and
                        // clears paused.
                        if (event.getAction() == MotionEvent.ACTION_UP && HitTester.hit(0.35f,-0.3,gameLogic.renderer.play1.getWidth()/2f,gameLogic.renderer.play1.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0f)) {
                            gameLogic.renderer.retryCode=25;
                            SoundPlayer.level = 1;
                            gameLogic.renderer.paused = false;
                        }
                        // retryCode ends as 25 after every paused event, whatever was set just
                        // above.
                        gameLogic.renderer.retryCode=25;
                        break;
                    }

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // Each press clears selectedButton. The button flags below are set only
                        // while readyCounter is at least 80, but the scale feedback and the
                        // rightPressed reset happen regardless.
                        gameLogic.renderer.selectedButton=0;
                        // upper left button
                        if(HitTester.hit(gameLogic.renderer.upButton.getWidth()-1f,gameLogic.renderer.upButton.getHeight()*4f/2f-1f,gameLogic.renderer.upButton.getWidth()/2f,gameLogic.renderer.upButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            if (gameLogic.readyCounter >= 80) {
                                gameLogic.upperPressed = true;
                            }
                            gameLogic.rightPressed = false;
                            gameLogic.upperScale=1.2f;
                        }
                        // lower left button
                        if(HitTester.hit(gameLogic.renderer.downButton.getWidth()-1f,gameLogic.renderer.downButton.getHeight()/2f-1f,gameLogic.renderer.downButton.getWidth()/2f,gameLogic.renderer.downButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            if (gameLogic.readyCounter >= 80) {
                                gameLogic.lowerPressed = true;
                            }
                            gameLogic.rightPressed = false;
                            gameLogic.lowerScale=1.2f;
                        }
                        // pause button
                        if(HitTester.hit(1f-gameLogic.renderer.pauseButton.getWidth(),0.9125f,gameLogic.renderer.boostImage.getWidth()/2f,gameLogic.renderer.boostImage.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.01f)) {
                            gameLogic.renderer.paused = true;
                        }
                    }
                    // A move inside the up or down area clears that flag, so those buttons count
                    // as pressed only from the press until the next move or release over them. A
                    // move outside the boost area clears rightPressed.
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if(HitTester.hit(gameLogic.renderer.upButton.getWidth()-1f,gameLogic.renderer.upButton.getHeight()*4f/2f-1f,gameLogic.renderer.upButton.getWidth()/2f,gameLogic.renderer.upButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.upperPressed = false;
                        }
                        if(HitTester.hit(gameLogic.renderer.downButton.getWidth()-1f,gameLogic.renderer.downButton.getHeight()/2f-1f,gameLogic.renderer.downButton.getWidth()/2f,gameLogic.renderer.downButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.lowerPressed = false;
                        }
                        if(!HitTester.hit(1f-gameLogic.renderer.boostImage.getWidth(),gameLogic.renderer.boostImage.getHeight()/2f-1f,gameLogic.renderer.boostImage.getWidth()/2f,gameLogic.renderer.boostImage.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.rightPressed = false;
                        }
                    }
                    // The break at the end of this release block keeps the hold check below from
                    // running on ACTION_UP, so a lift can never set rightPressed.
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if(HitTester.hit(gameLogic.renderer.upButton.getWidth()-1f,gameLogic.renderer.upButton.getHeight()*4f/2f-1f,gameLogic.renderer.upButton.getWidth()/2f,gameLogic.renderer.upButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.upperPressed = false;
                        }
                        if(HitTester.hit(gameLogic.renderer.downButton.getWidth()-1f,gameLogic.renderer.downButton.getHeight()/2f-1f,gameLogic.renderer.downButton.getWidth()/2f,gameLogic.renderer.downButton.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.lowerPressed = false;
                        }
                        // Clearing right on release uses the same margin as pressing it, so a lift
                        // just outside the image lets go of it too.
                        if(HitTester.hit(1f-gameLogic.renderer.boostImage.getWidth(),gameLogic.renderer.boostImage.getHeight()/2f-1f,gameLogic.renderer.boostImage.getWidth()/2f,gameLogic.renderer.boostImage.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)) {
                            gameLogic.rightPressed = false;
                        }
                        gameLogic.renderer.selectedButton=0;
                        gameLogic.rightScale = 1.0f;
                        gameLogic.lowerScale = 1.0f;
                        gameLogic.upperScale = 1.0f;
                        break;
                    }
                    // held right button on down and move
                    if(HitTester.hit(1f-gameLogic.renderer.boostImage.getWidth(),gameLogic.renderer.boostImage.getHeight()/2f-1f,gameLogic.renderer.boostImage.getWidth()/2f,gameLogic.renderer.boostImage.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.015f)
                            && gameLogic.readyCounter >= 80) {
                        gameLogic.rightPressed = true;
                        gameLogic.rightScale = 1.2f;
                    }
                    break;
                }

                // Screen 24's back button differs from screens 2 and 3. Release with backEnabled
                // calls resetState and returns straight to level 1, with no restartPending check.
                case 24: {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        gameLogic.renderer.selectedButton=0;
                        gameLogic.renderer.tapped=0;
                    if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                        if (gameLogic.backEnabled) {
                                 gameLogic.renderer.tapped=1;
                                 gameLogic.renderer.selectedButton=10;
                             }

                    }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                        if (gameLogic.backEnabled) {
                        	gameLogic.renderer.tapped=0;
                        	gameLogic.resetState();
                        	SoundPlayer.level = 1;
                        }
                }
                    }
                    break;
                }

                // Handled the same way as screen 24: only the back button responds, and a release
                // over it with backEnabled resets state and returns to level 1.
                case 25: {

                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        gameLogic.renderer.selectedButton=0;
                        gameLogic.renderer.tapped=0;
                    if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                        if (gameLogic.backEnabled) {
                                 gameLogic.renderer.tapped=1;
                                 gameLogic.renderer.selectedButton=10;
                             }

                    }
                    }
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (HitTester.hit(0.85f,-0.8f,gameLogic.renderer.buttonBack.getWidth()/2f,gameLogic.renderer.buttonBack.getHeight()/2f,HitTester.toX(event.getX()),HitTester.toY(event.getY()),0.05f)) {
                        if (gameLogic.backEnabled) {
                        	gameLogic.renderer.tapped=0;
                        	gameLogic.resetState();
                        	SoundPlayer.level = 1;
                        }
                }
                    }
                    break;
                }

                default:
                    break;
                }
                }

                
                // This check runs after every event, level 19 included. Branches that never write
                // tapped keep its value from an earlier event, and a nonzero value plays the sound
                // again.
                if(gameLogic.renderer.tapped!=0)
                       SoundPlayer.playTapSound(gameLogic.renderer.context);

		// Returning true for every action, even when nothing was hit, keeps this view receiving
		// the rest of the gesture after ACTION_DOWN.
		return true;

	}
	
}
