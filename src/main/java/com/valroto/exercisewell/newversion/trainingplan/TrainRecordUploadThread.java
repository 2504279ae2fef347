/*
 * Uploads one finished training record to the server through ApiClient on a background thread and
 * reports back to TrainCompleteActivity. All record values are captured as final fields at
 * construction, so the upload uses the values the thread was built with. The result's data is sent
 * to the activity's handler as message 1, the code TrainCompleteHandler reads as the upload
 * result.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiResult;

/**
 * Training record upload thread
 */
class TrainRecordUploadThread extends Thread {
    final TrainCompleteActivity activity;
    final String sessionId;
    final int planId;
    final int duration;
    final double calories;
    final String actionName;
    final String position;
    final int completion;
    final String startTime;
    final String endTime;
    final int isTotal;
    final String uploadTime;

    TrainRecordUploadThread(TrainCompleteActivity activity, String sessionId, int planId, int duration, double calories,
                            String actionName, String position, int completion, String startTime, String endTime, int isTotal,
                            String uploadTime) {
        super();

        this.activity = activity;
        this.sessionId = sessionId;
        this.planId = planId;
        this.duration = duration;
        this.calories = calories;
        this.actionName = actionName;
        this.position = position;
        this.completion = completion;
        this.startTime = startTime;
        this.endTime = endTime;
        this.isTotal = isTotal;
        this.uploadTime = uploadTime;
    }

    @Override
    public void run() {
        // The call runs on this thread, so the network request stays off the handler's thread.
        ApiResult result = ApiClient.uploadTrainRecord(sessionId, planId, duration, calories, actionName, position, completion,
                startTime, endTime, isTotal, uploadTime);
        Log.e("develop_debug", "msg : "+result.getMessage());
        // Message.obtain takes a message from the shared pool instead of allocating a new one.
        Message message = Message.obtain();
        message.what = 1;
        // The data must be a non-null Boolean, because TrainCompleteHandler casts it to boolean.
        message.obj = result.getData();
        activity.handler.sendMessage(message);
    }
}
