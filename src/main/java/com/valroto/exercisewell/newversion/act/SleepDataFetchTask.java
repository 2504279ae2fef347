/*
 * Requests sleep data for the current session on a background thread, passing 1 and the activity's
 * start time text. An ApiException or NetworkException leaves the result null. onPostExecute adds
 * nothing to the base behaviour, so the response is not used here.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class SleepDataFetchTask extends AsyncTask<Void, Void, ApiResponse> {
	private final SleepMainActivity activity;

	SleepDataFetchTask(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected ApiResponse doInBackground(Void... params) {
		ApiResponse response = null;

		try {
			response = ApiClient.getSleepData(activity.sportsApp.getSessionId(),
					1, activity.startTimeText);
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
