/*
 * Sends the finished workout summary and track points to the server on a background thread. On
 * result 1 it saves the returned task id, stores the response, calls finishUpload and sends 123 to
 * the session handler, without posting to uiHandler; otherwise uploadState becomes -1 and
 * uiHandler gets 10001 for an API error or 10002 with the response, which is null after a network
 * error.
 */
package com.valroto.exercisewell.map;

import android.os.Message;
import android.util.Log;

import cn.ingenic.indroidsync.utils.DeviceUuidFactory;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.util.PointStringUtil;

class SportUploadThread extends Thread {
    final SportingMapActivityGaode activity;

    SportUploadThread(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();
        String pointString = null;
        // With no trackPoints the upload goes out with a null point string.
        if (activity.trackPoints != null) {
            pointString = PointStringUtil.toPointString(activity.trackPoints);
        }
        Log.i("pointString", String.valueOf(pointString));
        ApiResponse state = null;
        try {
            // The average-speed argument is distance * 3600.0 / recordLength, so 5 and 1800 give
            // 10.0; the 3600.0 makes it floating point, so a zero recordLength yields Infinity or
            // NaN rather than an exception.
            state = ApiClient.uploadSport(activity.userId,
                    activity.sportSession.getSessionId(), activity.sportType, activity.countdown,
                    activity.duration, activity.maxSpeed, activity.recordLength,
                    activity.distance, activity.calories,
                    (activity.distance * 3600.0) / activity.recordLength, activity.pace,
                    pointString, activity.stepCount, 0, DeviceUuidFactory.getDeviceSerial(), activity.extraData);

            Log.i("uploadSportTask", "taskID =" + activity.taskId + ",recLen=" + activity.recordLength + ",dis =" + activity.distance + ",con=" + activity.calories + ",speed=" + activity.speed + ",stepNum=" + activity.stepCount);

            if (state != null && state.getResult() == 1) {
                activity.uploadState = 1;
                // The returned id replaces taskId and is committed under "taskID", so later media
                // uploads and deletes use it.
                activity.taskId = state.getId();
                activity.editor.putInt("taskID", activity.taskId);
                activity.editor.commit();
                Log.i("uploadSportTask", "taskID = " + activity.taskId);

                activity.uploadResponse = state;
                activity.lastUploadCode = 10002;

                activity.finishUpload();

                if (activity.sportSession != null) {
                    if (activity.sportSession.getmHandler() != null) {
                        activity.sportSession.getmHandler().sendEmptyMessage(123);
                    }
                }

            } else {
                activity.uploadState = -1;
                // A fresh Message is obtained for each 10002 post; the 10001 path reuses the first
                // one.
                msg = Message.obtain();
                msg.what = 10002;
                msg.obj = state;
                activity.uiHandler.sendMessage(msg);
            }
        } catch (ApiException e) {
            e.printStackTrace();
            activity.uploadState = -1;
            msg.what = 10001;
            activity.uiHandler.sendMessage(msg);
        } catch (NetworkException e) {
            e.printStackTrace();
            activity.uploadState = -1;
            msg = Message.obtain();
            msg.what = 10002;
            msg.obj = state;
            activity.uiHandler.sendMessage(msg);
        }
    }
}
