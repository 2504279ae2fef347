/*
 * Both outcomes end in show, so the list is filled either from the server or from the device.
 */
package com.example.xinlv;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.List;

/**
 * Hears DownloadRecordsThread: 0 with the server's records, which the list then shows; 1 when they
 * could not be had, and the list shows the local records.
 */
class SyncHandler extends Handler {
	final Xinlvcount activity;

	SyncHandler(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void handleMessage(Message msg) {
		// The dialog is closed first on either outcome, and only when it is showing, so a result
		// that arrives with no dialog up is handled too.
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		if (msg.what == 0) {
			show(activity, (List) msg.obj);
		} else {
			Toast.makeText(activity, R.string.xinlv_load_failed, Toast.LENGTH_SHORT).show();
			// The fallback needs a logged-in user, because the uid, as text, keys the local query.
			show(activity, activity.dbHelper.queryRecords(activity.app.getSportUser().getUid()
					+ ""));
		}
	}

	/** Puts the given records in the screen's list, making its adapter on the first call. */
	static void show(Xinlvcount activity, List list) {
		// The list is cleared and refilled in place, so the adapter, which holds this same list,
		// sees the new rows without being rebuilt.
		activity.records.clear();
		activity.records.addAll(list);
		if (activity.recordAdapter == null) {
			activity.recordAdapter = new RecordAdapter(activity, activity.records, activity);
			activity.recordList.setAdapter(activity.recordAdapter);
		} else {
			activity.recordAdapter.notifyDataSetChanged();
		}
	}
}
