/*
 * Fetches activity info for the owning ActivityInfoWebView on a background thread, using its
 * session id and activityId, and hands the response to onPostExecute on the UI thread.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class ActivityInfoTask extends AsyncTask<Void, Void, ApiResponse> {

    final ActivityInfoWebView activity;

    ActivityInfoTask(ActivityInfoWebView activity) {
        this.activity = activity;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        // Stays null when an ApiException or NetworkException is caught, so onPostExecute receives
        // null on any failure.
        ApiResponse result = null;
        try {
            result = ApiClient.getActivityInfo(activity.sessionManager.getSessionId(), 9,
                    activity.activityId);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {

        super.onPostExecute(result);

    }
}
