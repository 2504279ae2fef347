/*
 * Uploads a photo or voice file plus its track points on a background thread, then posts message
 * 10008 to the activity's uiHandler with a Boolean outcome. It reads shared activity fields and
 * writes mediaTrack, which the 10008 case later uses to record the upload.
 */
package com.valroto.exercisewell.map;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.util.PointStringUtil;

class MediaFileUploadThread extends Thread {
    final SportingMapActivityGaode activity;

    MediaFileUploadThread(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = Message.obtain();

        // Copying pendingTrack into mediaTrack before uploading keeps the track that was sent
        // available when the result arrives.
        activity.mediaTrack = activity.pendingTrack;
        String mediaPointString = PointStringUtil.toPointString(activity.mediaTrack);
        ApiResponse state = null;

        try {
            // Takes the text after the last slash: "/sdcard/run/a.jpg" gives "a.jpg"; a path
            // without a slash gives the whole path, since -1 + 1 is 0.
            String fileName = activity.mediaFilePath.substring(activity.mediaFilePath
                    .lastIndexOf("/") + 1);
            state = ApiClient.uploadMedia(activity.sportSession.getSessionId(),
                    activity.sportSession.getSportUser().getUid(), activity.taskId,
                    activity.mediaTypeId, String.valueOf(1), activity.mediaFilePath, fileName,
                    mediaPointString, 0, 0, activity.sportSession.mCurMapType);
            Log.i("uploadSportTaskMedia", "sessionId = " + activity.sportSession.getSessionId()
                    + ",uid = " + activity.sportSession.getSportUser().getUid() + ",taskID = "
                    + activity.taskId + ",mediaTypeID = " + activity.mediaTypeId + ",mediaFilePath = "
                    + activity.mediaFilePath + ",mediaFileName = " + fileName + ",pointString = "
                    + mediaPointString + "---" + String.valueOf(1));
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        msg.what = 10008;
        // Any non-null response counts as success here, whatever its result code.
        if (state != null)
            msg.obj = true;
        else
            msg.obj = false;
        activity.uiHandler.sendMessage(msg);
    }
}
