/*
 * Uploads one heart-rate record for the current session on its own thread and reports the outcome
 * through the activity's uiHandler.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiResponse;

import model.HeartRateRecord;

/**
 * Posts 10001 with the response when its code is 0. Otherwise, or on any exception, it posts
 * 10002, whose obj may then be null.
 */
class SleepRecordSaveThread extends Thread {
	private final HeartRateRecord record;
	private final SleepMainActivity activity;

	SleepRecordSaveThread(SleepMainActivity activity, HeartRateRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public void run() {
		
		// The message is obtained up front so the catch block can still send it. response stays
		// null when the upload throws before returning.
		Message msg = Message.obtain();
		ApiResponse response = null;
		try {

			response = ApiClient.uploadSleepRecord(
					activity.sportsApp.getSessionId(), record, true);

			if (response != null && response.getCode() == 0) {
				msg.what = 10001;
				msg.obj = response;
				activity.uiHandler.sendMessage(msg);

			} else {
				msg.what = 10002;
				msg.obj = response;
				activity.uiHandler.sendMessage(msg);
			}
		} catch (Exception e) {
			msg.what = 10002;
			msg.obj = response;
			activity.uiHandler.sendMessage(msg);
		}
	}
}
