/*
 * Calls syncSleepData with the session id in the background, the same work as SleepSyncTask, and
 * returns true once it completes. The result is not used afterward.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.SleepApi;

class SleepUploadTask extends AsyncTask<Void, Void, Boolean> {

	private final SleepMainActivity activity;
	SleepUploadTask(SleepMainActivity activity){
		this.activity=activity;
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
