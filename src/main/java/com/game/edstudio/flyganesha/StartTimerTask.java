/*
 * Timer callback that moves each tick from the timer's background thread onto the activity's UI
 * thread by posting a new StartRunnable.
 */
package com.game.edstudio.flyganesha;

import java.util.TimerTask;

  final class StartTimerTask extends TimerTask {
          final Start start;
    
    StartTimerTask(Start start) {
            this.start= start;
    }
    /*
     * (non-Javadoc)
     * @see java.util.TimerTask#run()
     */
    @Override
    public final void run() {
                 start.runOnUiThread(new StartRunnable(this));
    }
  }
