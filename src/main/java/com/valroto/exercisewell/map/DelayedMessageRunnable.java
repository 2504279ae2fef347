/*
 * When run, sends empty message 3 to the activity's gpsHandler; code 3 is the one ActivityHandler
 * answers with the GPS-lost prompt.
 */
package com.valroto.exercisewell.map;

class DelayedMessageRunnable implements Runnable {
    final SportingMapActivityGaode activity;

    DelayedMessageRunnable(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void run() {
        this.activity.gpsHandler.sendEmptyMessage(3);
    }
}
