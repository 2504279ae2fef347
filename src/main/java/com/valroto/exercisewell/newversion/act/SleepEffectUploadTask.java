/*
 * Sends the sleep activity's current record to the server through ApiClient, using the app's
 * session id. The work runs on AsyncTask's background thread. Failures are printed and leave the
 * result null.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

/**
 * Uploads currentRecord off the UI thread.
 */
class SleepEffectUploadTask extends AsyncTask<Void, Void, ApiResponse> {
	/**
	 * Read only inside doInBackground, so the activity must outlive the task.
	 */
	private final SleepMainActivity activity;

	SleepEffectUploadTask(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		// Stays null when an API or network exception is caught. onPostExecute only calls super.
		ApiResponse response = null;

		try {
			// sessionId and currentRecord are read when the background work runs, not when the
			// task is created, so a later change to currentRecord is the one uploaded.
			response = ApiClient.uploadSleepRecord(
					activity.sportsApp.getSessionId(), activity.currentRecord,
					true);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		
	}
}
