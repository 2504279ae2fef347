/*
 * Reacts to API results by showing a score tip for code 256 or a toast for code 768. After that it
 * forwards the activity's pending message to uiHandler, whatever the code was.
 */
package com.valroto.exercisewell.map;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.util.DurationFormatter;

class ApiResultHandler extends Handler {
    final SportingMapActivityGaode activity;

    ApiResultHandler(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void handleMessage(Message msg) {
        // The cast runs for every message, so obj must be an ApiResponse or null for any code sent
        // here.
        ApiResponse res = (ApiResponse) msg.obj;
        switch (msg.what) {
            case 256:
                // Code 256 needs a non-null response whose data parses as an integer.
                int score = Integer.parseInt(res.getData());
                if (this.activity.lastScore == score) {
                    DurationFormatter.showTip(this.activity, this.activity.getString(2131231205, new Object[]{Integer.valueOf(score)}));
                    break;
                }
                DurationFormatter.showTip(this.activity, this.activity.getString(2131231207, new Object[]{Integer.valueOf(score)}));
                break;
            case 768:
                Toast.makeText(this.activity.context, this.activity.getString(2131231206), Toast.LENGTH_SHORT).show();
                break;
        }
        Message m = Message.obtain();
        m.what = this.activity.pendingWhat;
        m.obj = this.activity.pendingObject;
        this.activity.uiHandler.sendMessage(m);
    }
}
