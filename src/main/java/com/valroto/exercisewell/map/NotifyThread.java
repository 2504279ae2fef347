/*
 * Posts message 10009 to the activity's uiHandler from a background thread; its case in
 * UploadResultHandler resets a negative countdown and refreshes steps.
 */
package com.valroto.exercisewell.map;

import android.os.Message;

class NotifyThread extends Thread {
    final SportingMapActivityGaode activity;

    NotifyThread(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        msg.what = 10009;
        activity.uiHandler.sendMessage(msg);
    }
}
