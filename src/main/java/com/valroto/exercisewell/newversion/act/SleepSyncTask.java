/*
 * Runs syncSleepData for the session off the UI thread and returns true once that call returns.
 * onPostExecute ignores the result, so callers get no sign of success or failure.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.SleepApi;

class SleepSyncTask extends AsyncTask<Void, Void, Boolean> {
	private final SleepMainActivity activity;

	SleepSyncTask(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		SleepApi.syncSleepData(activity.sportsApp.getSessionId());
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
	}
}
