/*
 * Posts message code 3 to the activity's countdownHandler each time it runs, so the work happens
 * on that handler's thread.
 */
package com.valroto.exercisewell.map;

class ActivityRefreshRunnable implements Runnable {
    final SportingMapActivityGaode activity;

    ActivityRefreshRunnable(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.countdownHandler.sendEmptyMessage(3);
    }
}
