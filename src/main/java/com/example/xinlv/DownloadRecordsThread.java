/*
 * Runs the blocking fetch off the main thread.
 */
package com.example.xinlv;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;

/**
 * Fetches the user's records from the server for syncHandler: 0 with the list, or 1.
 */
class DownloadRecordsThread extends Thread {
	final Xinlvcount activity;

	DownloadRecordsThread(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void run() {
		// The message starts as a failure (1), so any exception leaves what at 1 and puts the
		// exception's message in obj. what becomes 0 only after the call returns.
		Message msg = Message.obtain(activity.syncHandler, 1);
		try {
			msg.obj = ApiClient.getHeartRateRecords(activity.app.getSessionId(),
					activity.currentPage);
			msg.what = 0;
		} catch (Exception e) {
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
