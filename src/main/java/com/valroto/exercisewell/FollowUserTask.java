/*
 * Sends a follow request for the item at the listener's position on a background thread, then on
 * the UI thread either updates the item and button and schedules FollowRefreshRunnable, or shows
 * an error toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class FollowUserTask extends AsyncTask<Void, Void, ApiResponse> {

    final View view;
    final LikeClickListener parent;

    FollowUserTask(LikeClickListener parent, View view) {
        this.parent = parent;
        this.view = view;
    }

    @Override
    protected ApiResponse doInBackground(Void... arg0) {
        // Null here means an exception was caught; onPostExecute treats it the same as a nonzero
        // code.
        ApiResponse result = null;
        try {
            result = ApiClient.follow(parent.adapter.sessionManager.getSessionId(),
                    parent.adapter.items.get(parent.position).getTaskId(), 1, 1);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected void onPostExecute(ApiResponse result) {

        super.onPostExecute(result);

        // Success needs both a response and code 0; anything else only shows the API error toast
        // and leaves the item untouched.
        if (result != null && result.getCode() == 0) {
            parent.adapter.items.get(parent.position).setFollowState(1);
            Button button = (Button) parent.view;
            button.setText("已关注");
            parent.view.startAnimation(parent.adapter.likeAnimation);

            // The Handler is created on the UI thread, so the runnable runs there 1000 ms later,
            // after the animation has started.
            new Handler().postDelayed(new FollowRefreshRunnable(this, button), 1000);
        } else {
            Toast.makeText(parent.adapter.context,
                    parent.adapter.context.getResources().getString(R.string.api_exception_msg),
                    Toast.LENGTH_SHORT).show();
        }
    }

}
