/*
 * Handles the unlock message of the sporting map screen. On unlockMessageId it takes the window
 * out of fullscreen and records lockisopen=false in the user's own preferences file. It then
 * restores the UI and hides the lock view. It writes the activity's shared fields prefs, lockOpen
 * and lockView, so it must run on the thread that owns the activity's window and views.
 */
package com.valroto.exercisewell.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

class GaodeUnlockHandler extends Handler {
    /**
     * Owner of the window, preferences, lock flag and lock view that handleMessage changes; the
     * constructor keeps the reference and adds no state of its own.
     */
    final SportingMapActivityGaode activity;

    GaodeUnlockHandler(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Log.i("SportingMapActivityGaode", "handleMessage :  #### ");
        // Only unlockMessageId is handled; any other message is logged and dropped.
        if (SportingMapActivityGaode.unlockMessageId == msg.what) {

            // getAttributes hands back the window's layout params; changing the flags on them has
            // no effect until setAttributes is called on the next line.
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();

            // FLAG_FULLSCREEN is masked out and the params re-applied, then FLAG_LAYOUT_NO_LIMITS
            // is cleared, which restores the normal window layout.
            params.flags &= (~ WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(params);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

            // prefs is reassigned to the per-user "sports<uid>" file, so later uses of
            // activity.prefs point there as well.
            activity.prefs = activity.getSharedPreferences("sports" + activity.sportSession.getSportUser().getUid(), Context.MODE_PRIVATE);
            // lockOpen is updated in memory before it is written, so the field and the stored
            // value agree once commit returns.
            activity.lockOpen = false;
            SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putBoolean("lockisopen", activity.lockOpen);
            // commit writes synchronously, so the stored flag is on disk before restoreUi runs.
            editor.commit();
            // lockisopen=false is committed before the UI is restored and the lock view hidden.
            activity.restoreUi();
            activity.lockView.setVisibility(View.GONE);
        }
    }
}
