/*
 * Runs the server delete off the main thread.
 */
package com.example.xinlv;

import android.os.Message;

import com.valroto.exercisewell.api.ApiClient;

import model.HeartRateRecord;

/**
 * Deletes on the server the record deleted here (lastRecordId), then removes its local copy, and
 * tells deleteHandler: 0 done, 1 failed (the local copy stays marked for deletion).
 */
class PendingUploadThread extends Thread {
	final Xinlvcount activity;

	PendingUploadThread(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void run() {
		// The message starts at 1, so both a non-zero reply code and an exception report failure;
		// only a zero code reaches the local delete.
		Message msg = Message.obtain(activity.deleteHandler, 1);
		try {
			if (ApiClient.deleteHeartRate(activity.app.getSessionId(), activity.lastRecordId)
					.getCode() == 0) {
				// Only the id is set: deleteRecord gets a bare record that carries just
				// lastRecordId.
				HeartRateRecord record = new HeartRateRecord();
				record.setRecordId(activity.lastRecordId);
				activity.dbHelper.deleteRecord(false, record);
				msg.what = 0;
			}
		} catch (Exception e) {
			msg.obj = e.getMessage();
		}
		msg.sendToTarget();
	}
}
