/*
 * Fetches the current page of records in the background and hands it over on the main thread.
 */
package com.example.xinlv;

import android.os.AsyncTask;
import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;

import java.util.List;

/**
 * The first load of the history when the network is open: the server's records, handed to
 * syncHandler as DownloadRecordsThread does.
 */
class LoadRecordsTask extends AsyncTask<Void, Void, List> {
	final Xinlvcount activity;

	LoadRecordsTask(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	protected List doInBackground(Void... params) {
		try {
			// Any failure becomes null, which onPostExecute reports as 1.
			return ApiClient.getHeartRateRecords(activity.app.getSessionId(), activity.currentPage);
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(List result) {
		// This calls handleMessage directly instead of sending, so it runs at once on the main
		// thread. An empty list from the server still counts as a success.
		activity.syncHandler.handleMessage(Message.obtain(activity.syncHandler,
				result == null ? 1 : 0, result));
	}
}
