/*
 * Runs on the UI thread each time StartTimerTask posts it, and asks the activity's periodicUpdater
 * to update the activity's updateTarget once per posting.
 */
package com.game.edstudio.flyganesha;

final class StartRunnable implements Runnable 

    {
            final StartTimerTask timerTask;
    StartRunnable(StartTimerTask timerTask)
            {
              this.timerTask= timerTask;
            }
        @Override
        public final void run()
        {
                    System.out.println("AAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAA");

                    timerTask.start.periodicUpdater.update(timerTask.start.updateTarget);
          }
}
