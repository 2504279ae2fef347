/*
 * Sends a notice for the item at the listener's index, with a message that includes the adapter's
 * hours, on a background thread; then it shows a success toast, or on failure dismisses the
 * loading dialog and shows the pin failure toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class SendTopNoticeTask extends AsyncTask<Void, Void, ApiResponse> {

    final TopClickListener listener;

    SendTopNoticeTask(TopClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        ApiResponse result = null;
        try {
            // The inner try catches only NetworkException, so the hours are still logged after a
            // network failure, while an ApiException skips the log.
            try {
                // Looks up the item by index, not position, in the adapter's items list.
                result = ApiClient.sendNotice(
                        listener.adapter.sessionManager.getSessionId(),
                        listener.adapter.items.get(listener.index).getTaskId(),
                        "哎呦，您发的状态不错哦，被点点运动选为精华置顶状态，置顶时间为" + listener.adapter.hours
                                + "小时。", "", 0);

            } catch (NetworkException e) {
                e.printStackTrace();
                result = null;

            }
            Log.i("toplist123", "时间" + listener.adapter.hours);
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {

        super.onPostExecute(result);

        // On success the loading dialog is left to PutOnTopTask, which runs alongside this task
        // and dismisses it in both of its branches.
        if (result != null && result.getCode() == 0) {

            Toast toast = Toast.makeText(listener.adapter.context, "发送通知消息成功", Toast.LENGTH_LONG);
            toast.show();
        } else {
            listener.adapter.loadingDialog.dismiss();
            Toast.makeText(listener.adapter.context,
                    listener.adapter.context.getResources().getString(R.string.topfaild),
                    Toast.LENGTH_SHORT).show();
        }

    }

}
