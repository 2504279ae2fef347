/*
 * Uploads a media record with its duration, description, name, position and track points on a
 * background thread, then posts message 10004 to the activity's uiHandler with the raw
 * ApiResponse, or null if the call threw. mediaTrack is set from pendingTrack first, so the
 * handler records the upload against the same points that were sent.
 */
package com.valroto.exercisewell.map;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.util.PointStringUtil;

class MediaUploadThread extends Thread {
    final SportingMapActivityGaode activity;

    MediaUploadThread(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();

        activity.mediaTrack = activity.pendingTrack;
        String mediaPointString = PointStringUtil.toPointString(activity.mediaTrack);

        ApiResponse state = null;
        try {
            // Unlike the file upload, this passes mediaDuration, mediaDesc, mediaName and the
            // stored latitude and longitude; the 10004 case resets duration and position to 0
            // afterwards.
            state = ApiClient.uploadMedia(activity.sportSession.getSessionId(), activity.uid,
                    activity.taskId, activity.mediaTypeId, String.valueOf(activity.mediaDuration),
                    activity.mediaDesc, activity.mediaName, mediaPointString, activity.mediaLat,
                    activity.mediaLng, activity.sportSession.mCurMapType);
            Log.i("uploadSportTaskMedia", "" + activity.sportSession.getSessionId() + activity.uid + activity.taskId + activity.mediaTypeId + activity.mediaDesc + activity.mediaName + mediaPointString + "," + "时长：" + activity.mediaDuration + "----" + activity.mediaLat + activity.mediaLng);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        msg.what = 10004;
        msg.obj = state;
        activity.uiHandler.sendMessage(msg);
    }
}
