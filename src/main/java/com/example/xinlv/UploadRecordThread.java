/*
 * Runs the blocking upload off the main thread.
 */
package com.example.xinlv;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiResponse;

import model.HeartRateRecord;

/**
 * Uploads the test's record and tells testHandler: 0 with the record when the server stored it,
 * else 1.
 */
class UploadRecordThread extends Thread {
	final XinlvActivity activity;
	final HeartRateRecord record;

	UploadRecordThread(XinlvActivity xinlvActivity, HeartRateRecord heartRateRecord) {
		this.activity = xinlvActivity;
		this.record = heartRateRecord;
	}

	@Override
	public void run() {
		// The message starts as a failure with the record in obj, so the record reaches the
		// handler whatever the outcome; what becomes 0 only for a reply code of 0.
		Message msg = Message.obtain(activity.testHandler, 1, record);
		try {
			ApiResponse response = ApiClient.uploadHeartRate(activity.app.getSessionId(), record);
			if (response.getCode() == 0) {
				msg.what = 0;
			}
		} catch (Exception e) {
			// An exception leaves obj as the record, not an error message.
			msg.what = 1;
		}
		msg.sendToTarget();
	}
}
