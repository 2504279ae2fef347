/*
 * Handles three message codes for the sporting map activity on the handler's thread, reading and
 * writing the activity's fields directly. Code 1 recomputes the elapsed duration and refreshes its
 * views. Code 2 shows the lock layer, but only while the stored preference says it is not yet
 * open, and then records it as open. Code 3 plays a GPS-lost voice prompt and notifies the
 * activity; any other code does nothing.
 */
package com.valroto.exercisewell.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.util.DurationFormatter;

class ActivityHandler extends Handler {
    final SportingMapActivityGaode activity;

    ActivityHandler(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Elapsed seconds are the saved previousSeconds plus whole seconds since
                // startTime, with integer division truncating: previousSeconds 120 and 45,300 ms
                // elapsed give 120 + 45 = 165.
                this.activity.durationSeconds = (int) (((long) this.activity.previousSeconds) + ((System.currentTimeMillis() - this.activity.startTime) / 1000));
                // Views are only touched in the foreground, but the duration field is still
                // updated in the background, so the minute check below keeps working.
                if (!this.activity.inBackground) {
                    this.activity.durationView.setText(DurationFormatter.formatDuration((long) this.activity.durationSeconds));
                    this.activity.lockDurationView.setText(DurationFormatter.formatDuration((long) this.activity.durationSeconds));
                    if (this.activity.floatDurationView != null) {
                        this.activity.floatDurationView.setText(DurationFormatter.formatDuration((long) this.activity.durationSeconds));
                    }
                }
                // Fires on a tick whose total lands exactly on a whole minute, such as 180
                // seconds; a tick at 181 does not fire.
                if (this.activity.durationSeconds % 60 == 0) {
                    this.activity.onFullMinute(false);
                }
                if (this.activity.realtimeEnabled) {
                    this.activity.updateRealtimeData();
                    break;
                }
                break;
            case 2:
                Log.v("SportingMapActivityGaode", "UPDATE_LOCKSCREEN in");
                // The preference is re-read on every code 2, so the lock layer is only set up when
                // no earlier run has recorded it as open.
                this.activity.lockOpen = this.activity.preferences.getBoolean("lockisopen", false);
                Log.i("lockopen", "isOpen:" + String.valueOf(this.activity.screenOpen) + "lockisopen:" + String.valueOf(this.activity.lockOpen));
                if (!this.activity.lockOpen) {
                    this.activity.lockScreen.setMainHandler(this.activity.mainHandler);
                    this.activity.lockLayer.setVisibility(View.VISIBLE);
                    // The consuming listener keeps touches from reaching the views under the lock
                    // layer.
                    this.activity.lockLayer.setOnTouchListener(new ConsumeTouchListener(this));
                    Log.v("SportingMapActivityGaode", "go to lockscreen");
                    this.activity.lockOpen = true;
                    SharedPreferences.Editor editor = this.activity.preferences.edit();
                    editor.putBoolean("lockisopen", this.activity.lockOpen);
                    // commit() writes the flag synchronously before the handler returns.
                    editor.commit();
                    break;
                }
                break;
            case 3:
                this.activity.voicePrompt = new VoicePrompt(this.activity.getApplicationContext(), "female", "loseGPS", null);
                this.activity.voicePrompt.play();
                this.activity.onGpsLost();
                break;
        }
        super.handleMessage(msg);
    }
}
