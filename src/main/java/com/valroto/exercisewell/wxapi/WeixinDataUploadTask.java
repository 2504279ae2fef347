/*
 * AsyncTask that uploads data in the background, passing the app's own session id, the value 3 and
 * the given session id. Once a response arrives, it clears the stored weixindatacount entry on the
 * main thread.
 */
package com.valroto.exercisewell.wxapi;

import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class WeixinDataUploadTask extends AsyncTask<Void, Void, ApiResponse> {

    final String sessionId;
    final SharedPreferences preferences;
    final WXEntryActivity activity;

    WeixinDataUploadTask(WXEntryActivity activity, String sessionId, SharedPreferences preferences) {
        this.activity = activity;
        this.sessionId = sessionId;
        this.preferences = preferences;
    }


    // 上传微信数据
    protected ApiResponse requestWeixinData(Void... params) {
        // Stays null when the API or network call throws, which tells clearPendingData to keep the
        // stored entry.
        ApiResponse response = null;
        try {
            response = ApiClient.uploadWeixinData(activity.app.getSessionId(),
                    3, sessionId);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }

        return response;
    }

    protected void clearPendingData(ApiResponse result) {
        super.onPostExecute(result);
        // a failed upload (no response) keeps the pending count
        if (result == null)
            return;
        SharedPreferences.Editor editor = preferences
                .edit();
        // The count is reset to an empty string rather than removed; commit writes it
        // synchronously before returning.
        editor.putString(
                "weixindatacount",
                "");
        editor.commit();
    }

    @Override
    protected ApiResponse doInBackground(Void... params) {
        // doInBackground and onPostExecute only delegate, so the upload runs off the main thread
        // and the preference write runs on it.
        return requestWeixinData(params);
    }

    @Override
    protected void onPostExecute(ApiResponse result) {
        clearPendingData(result);
    }
}
