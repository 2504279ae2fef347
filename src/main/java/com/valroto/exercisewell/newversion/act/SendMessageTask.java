/*
 * Sends one message for FindPointsSayActivity through ApiClient.sendMessage off the UI thread.
 * Back on the UI thread, it either reports failure or clears the activity's pendingTask and starts
 * a PointsRefreshThread. The AsyncTask hooks delegate to sendInBackground and handleResult.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;

class SendMessageTask extends AsyncTask<Void, Integer, String> {
    final FindPointsSayActivity activity;
    final String messageType;
    final String receiverId;
    final String senderId;
    final String content;
    final String filePath;

    SendMessageTask(FindPointsSayActivity activity, String messageType, String receiverId, String senderId, String content, String filePath) {
        super();
        this.activity = activity;
        this.messageType = messageType;
        this.receiverId = receiverId;
        this.senderId = senderId;
        this.content = content;
        this.filePath = filePath;
    }

    protected String sendInBackground(Void... params) {
        String result = null;
        // An ApiException leaves result null, which handleResult treats as a failure just like an
        // empty string.
        try {
            result = ApiClient.sendMessage(activity.user.getSessionId(), messageType, receiverId, senderId, content, filePath);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    protected void handleResult(String result) {
        super.onPostExecute(result);
        // On a null or empty result, the progress dialog is dismissed and a toast is shown;
        // pendingTask stays set.
        if (result == null || result.equals("")) {
            activity.progressDialog.dismiss();
            Toast.makeText(
                    activity.pointsActivity,
                    activity.pointsActivity.getResources().getString(
                            2131231466), Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            // Success clears pendingTask before the refresh thread starts.
            activity.pendingTask = null;
            new PointsRefreshThread(activity).start();
        }
    }

    @Override
    protected String doInBackground(Void... params) {
        return sendInBackground(params);
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }
}
