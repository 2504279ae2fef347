/*
 * Forwards service progress to uiHandler as messages, so the callbacks are handled on that
 * handler's thread.
 */
package com.valroto.exercisewell.map;

import com.valroto.exercisewell.newversion.ProgressListener;

class ServiceProgressCallback implements ProgressListener {
    final SportingMapActivityGaode activity;

    ServiceProgressCallback(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void reportProgress(float speed) {
        // Speed travels in arg1 as a truncated int under code 123, so 7.9 becomes 7.
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(123, (int) speed, 0));
    }

    @Override
    public void reportStatus(int status) {
        this.activity.uiHandler.sendMessage(this.activity.uiHandler.obtainMessage(122, status, 0));
    }
}
