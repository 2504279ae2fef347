/*
 * Turns the what codes posted by the background threads into UI updates on this handler's thread:
 * toasts, dismissing loadingDialog, step text and preference writes. Sport upload replies (10001,
 * 10002, 10003) reset a negative countdown to 0 when unsynced records remain and refresh the
 * upload state, with 10002 and 10003 then setting uploadState to -1. Media replies (10004, 10008)
 * clear mediaDuration, mediaLat and mediaLng and record a successful upload against mediaTrack.
 * Unlisted codes get only the base Handler behaviour.
 */
package com.valroto.exercisewell.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiResponse;

import stats.EventStatistics;

class UploadResultHandler extends Handler {
    final SportingMapActivityGaode activity;

    UploadResultHandler(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 123:
                int code = msg.arg1;
                break;
            case 122:
                int num = msg.arg1;
                // arg1 carries the step count shown in stepCountView.
                activity.stepCountView.setText(num + "步数");
                break;
            case 10001:
                // During a media upload the sport upload state is left alone; otherwise a
                // countdown below 0, say -1, becomes 0 when countUnsynced(true) reports any
                // records, before refreshUploadState runs.
                if (!activity.isMediaUpload) {
                    if ((activity.countUnsynced(true) > 0) && (activity.countdown < 0)) {
                        activity.countdown = 0;
                    }
                    activity.refreshUploadState();
                }
                if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                    activity.loadingDialog.dismiss();
                }
                // uploadFailed is set and the failure toast shown whether or not a media upload is
                // in progress.
                activity.uploadFailed = true;
                Toast.makeText(activity.context, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                break;
            case 10003:
                // Unlike 10001 and 10002, this path clamps the countdown and refreshes the upload
                // state even when isMediaUpload is set.
                if (activity.countUnsynced(true) > 0) {
                    if (activity.countdown < 0) {
                        activity.countdown = 0;
                    }
                }
                activity.refreshUploadState();
                ApiResponse msgs = (ApiResponse) msg.obj;
                if ((msgs != null) && (msgs.getResult() == 1)) {
                    Toast.makeText(activity.context, activity.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                    Log.i("上传数据", "上传数据---->" + msgs.getMessage());
                } else {
                    // A failed reply clears the "isupload" preference; the toast depends on
                    // sportSession.LoginOption, choosing upload_failed when it is true and err_105
                    // otherwise.
                    SharedPreferences.Editor editor = activity.prefs.edit();
                    editor.putBoolean("isupload", false);
                    editor.commit();
                    if (activity.sportSession.LoginOption) {
                        Toast.makeText(activity.context, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.err_105), Toast.LENGTH_SHORT).show();
                    }
                }

                // uploadState goes to -1 whether the reply succeeded or not.
                activity.uploadState = -1;
                if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 10002:
                if (!activity.isMediaUpload) {
                    if ((activity.countUnsynced(true) > 0) && (activity.countdown < 0)) {
                        activity.countdown = 0;
                    }
                    activity.refreshUploadState();
                }
                // A null data means a network error or no reply, and lands in the failure branch.
                ApiResponse data = (ApiResponse) msg.obj;

                if ((data != null) && (data.getResult() == 1)) {
                    if (!activity.isMediaUpload) {
                        Toast.makeText(activity.context, activity.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                    }
                    Log.i("上传数据", "上传数据---->" + data.getMessage());
                } else {
                    // Failure side effects are skipped while isMediaUpload is set, so a sport
                    // failure during a media upload shows no toast and keeps "isupload".
                    if (!activity.isMediaUpload) {
                        SharedPreferences.Editor editor = activity.prefs.edit();
                        editor.putBoolean("isupload", false);
                        editor.commit();
                        if (activity.sportSession.LoginOption) {
                            Toast.makeText(activity.context, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(activity.context, activity.getString(R.string.err_105), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                activity.uploadState = -1;
                if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 10004:
                // Duration and position are zeroed before the reply is examined, so the next media
                // upload starts from 0 even if this one failed.
                activity.mediaDuration = 0;
                activity.mediaLat = 0;
                activity.mediaLng = 0;
                ApiResponse mediaResponse = (ApiResponse) msg.obj;
                // A null response, meaning the call threw, shows net_disconnected; a reply with
                // any result other than 1 shows upload_failed.
                if (mediaResponse != null) {
                    Log.i("UPLOAD_MEDIA", mediaResponse.toString() + ", isMedia=" + activity.isMediaUpload);
                    if (mediaResponse.getResult() == 1) {
                        int mediaID = mediaResponse.getId();
                        // recordMediaUpload uses mediaTrack and mediaTypeId as set by the upload
                        // thread, so they must not change before this message is handled.
                        activity.recordMediaUpload(activity.mediaTrack, activity.mediaTypeId);
                        Toast.makeText(activity.context, activity.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();
                        Log.i("UPLOAD_MEDIA", "mediaID =" + mediaID);
                        EventStatistics.onEvent(activity.context, "uploadmedia", "video");
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.net_disconnected), Toast.LENGTH_SHORT).show();
                }
                if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 10009:
                if ((activity.countUnsynced(true) > 0) && (activity.countdown < 0)) {
                    activity.countdown = 0;
                }
                activity.refreshSteps();
                break;
            case 10008:
                activity.mediaDuration = 0;
                activity.mediaLat = 0;
                activity.mediaLng = 0;
                // uploadBackState -1 is saved as "isback" in a per-user preferences file named
                // upload_state_ plus the uid, e.g. upload_state_42 for uid 42.
                activity.uploadBackState = -1;

                SharedPreferences uploadBackState = activity.context.getSharedPreferences("upload_state_" + activity.uid, Context.MODE_PRIVATE);

                SharedPreferences.Editor back_editor = uploadBackState.edit();
                back_editor.putInt("isback", activity.uploadBackState);
                back_editor.commit();

                // obj is the Boolean that MediaFileUploadThread posts, true when any response came
                // back, not only result 1.
                Boolean isSuccess = (Boolean) msg.obj;
                if (isSuccess) {
                    Log.i("UPLOAD_MEDIA", isSuccess.toString() + ", isMedia=" + activity.isMediaUpload);
                    activity.recordMediaUpload(activity.mediaTrack, activity.mediaTypeId);
                    Toast.makeText(activity.context, activity.getString(R.string.upload_success), Toast.LENGTH_SHORT).show();

                    // Statistics events are sent only for type 1 (photo) and 2 (voice); other
                    // types get the toast but no event.
                    if (activity.mediaTypeId == 1)
                        EventStatistics.onEvent(activity.context, "uploadmedia", "photo");
                    else if (activity.mediaTypeId == 2)
                        EventStatistics.onEvent(activity.context, "uploadmedia", "voice");
                } else {
                    Toast.makeText(activity.context, activity.getString(R.string.upload_failed), Toast.LENGTH_SHORT).show();
                }

                if ((activity.loadingDialog != null) && (activity.loadingDialog.isShowing())) {
                    activity.loadingDialog.dismiss();
                }
                break;
            case 10006:
                ApiResponse response = (ApiResponse) msg.obj;
                // Only a result of 1 is logged; a null or failed delete reply is ignored.
                if ((response != null) && (response.getResult() == 1))
                    Log.i("UPLOAD_DELETE", "删除成功！" + response.getMessage());
                break;
        }
    }
}
