/*
 * Only the code decides the toast: any value other than 0 counts as a failure. An error message
 * passed in msg.obj is not shown.
 */
package com.example.xinlv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * Hears PendingUploadThread: 0 the server deleted the record too, 1 it did not.
 */
class DeleteHandler extends Handler {
	final Xinlvcount activity;

	DeleteHandler(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void handleMessage(Message msg) {
		Toast.makeText(activity, msg.what == 0 ? R.string.xinlv_delete_done
				: R.string.xinlv_delete_failed, Toast.LENGTH_SHORT).show();
	}
}
