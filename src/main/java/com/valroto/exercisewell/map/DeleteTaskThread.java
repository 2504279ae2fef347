/*
 * Deletes the current task on a background thread and always posts message 10006 to the activity's
 * uiHandler, carrying the ApiResponse, or null when the call threw.
 */
package com.valroto.exercisewell.map;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class DeleteTaskThread extends Thread {
    final SportingMapActivityGaode activity;

    DeleteTaskThread(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        ApiResponse state = null;
        try {
            // API and network exceptions are only logged, leaving state null, which the 10006 case
            // in UploadResultHandler skips.
            state = ApiClient.deleteTask(activity.sportSession.getSessionId(), activity.uid, activity.taskId);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        msg.what = 10006;
        msg.obj = state;
        activity.uiHandler.sendMessage(msg);
    }
}
