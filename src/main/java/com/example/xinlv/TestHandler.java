/*
 * Handles the upload result on the handler's thread, where the dialog and toast can be touched.
 */
package com.example.xinlv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import model.HeartRateRecord;

/**
 * Hears how the record's upload went: 0 uploaded (the stored copy is marked so), 1 failed (the
 * copy stays marked for upload); the loading dialog is closed either way.
 */
class TestHandler extends Handler {
	final XinlvActivity activity;

	TestHandler(XinlvActivity xinlvActivity) {
		this.activity = xinlvActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			// The record comes back in obj from UploadRecordThread.
			activity.dbHelper.saveRecord(false, (HeartRateRecord) msg.obj);
		} else {
			// On failure nothing is saved here; the user only sees a toast.
			Toast.makeText(activity.getApplicationContext(), R.string.xinlv_upload_failed,
					Toast.LENGTH_SHORT).show();
		}
	}
}
