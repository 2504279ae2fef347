/*
 * Toggles the like on one list item: onPreExecute shows -1 or +1 based on the current praised
 * flag, doInBackground calls the praise API, and onPostExecute flips the flag, adjusts the count
 * and schedules PraiseRefreshRunnable.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class PraiseTask extends AsyncTask<Void, Void, ApiResponse> {

    final TextView deltaLabel;
    final LikeClickListener parent;
    /**
     * Like count taken at click time; the new count is derived from it, not from the item.
     */
    final int count;

    PraiseTask(LikeClickListener parent, TextView deltaLabel, int count) {
        this.parent = parent;
        this.deltaLabel = deltaLabel;
        this.count = count;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        // Only ApiException is caught here, and a caught one leaves the result null.
        ApiResponse result = null;
        try {
            result = ApiClient.praise(parent.adapter.sessionManager.getSessionId(),
                    parent.adapter.items.get(parent.position).getUserId());
        } catch (ApiException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ApiResponse result) {

        super.onPostExecute(result);

        if (result != null && result.getCode() == 0) {
            // The same call both likes and unlikes, so the local flag sets the direction: with
            // count 5 and praised false the item becomes praised with 6; with praised true it
            // becomes 4.
            if (parent.adapter.items.get(parent.position).isPraised()) {
                parent.adapter.items.get(parent.position).setPraised(false);
                parent.adapter.items.get(parent.position).setPraiseCount(count - 1);
            } else {
                parent.adapter.items.get(parent.position).setPraised(true);
                parent.adapter.items.get(parent.position).setPraiseCount(count + 1);
            }
            parent.view.startAnimation(parent.adapter.likeAnimation);

            // Created on the UI thread, so the refresh runs there after 1000 ms.
            new Handler().postDelayed(new PraiseRefreshRunnable(this), 1000);
        } else {
            Toast.makeText(parent.adapter.context,
                    parent.adapter.context.getResources().getString(R.string.api_exception_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }

    // 在任务执行前调用，初始化
    @Override
    protected void onPreExecute() {

        if (parent.adapter.items.get(parent.position).isPraised()) {
            deltaLabel.setText("-1");
        } else {
            deltaLabel.setText("+1");
        }
    }

}
