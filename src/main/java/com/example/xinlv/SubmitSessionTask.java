/*
 * Sends the start off the main thread and does not wait for a result: a failure is only logged as
 * a warning, and nothing reports back to the screen.
 */
package com.example.xinlv;

import android.os.AsyncTask;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;

/**
 * Tells the server that the user's test began (its start time).
 */
class SubmitSessionTask extends AsyncTask<Void, Void, Void> {
	final XinlvActivity activity;

	SubmitSessionTask(XinlvActivity xinlvActivity) {
		this.activity = xinlvActivity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		try {
			// startTimeText is read when the task runs, not when it is made.
			ApiClient.startHeartRateTest(activity.app.getSessionId(), activity.startTimeText);
		} catch (Exception e) {
			Log.w("XinlvActivity", "test start not sent: " + e.getMessage());
		}
		return null;
	}
}
