/*
 * Reacts to the result of saving a sleep record; these are the codes SleepRecordSaveThread sends.
 * Both 10001 and 10002 dismiss the loading dialog and open SleepHistoryActivity with currentRecord
 * under "sleepEffect", differing only in the toast shown. Other codes are ignored.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class SleepSaveResultHandler extends Handler {
	private final SleepMainActivity activity;

	SleepSaveResultHandler(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 10001:
			
			if (activity.loadingDialog != null	&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity.context, activity.getResources().getString(R.string.str_score_eff),
					Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity.context,
					SleepHistoryActivity.class);
			// currentRecord is read from the activity when the message is handled, not taken from
			// msg.obj, which for 10002 may be null.
			intent.putExtra("sleepEffect", activity.currentRecord);
			activity.startActivity(intent);
			break;
		case 10002:
			if (activity.loadingDialog != null
					&& activity.loadingDialog.isShowing()) {
				activity.loadingDialog.dismiss();
			}
			Toast.makeText(activity.context, activity.getResources().getString(R.string.str_no_score_eff),
					Toast.LENGTH_SHORT).show();
			Intent intent1 = new Intent(activity.context,
					SleepHistoryActivity.class);
			intent1.putExtra("sleepEffect", activity.currentRecord);
			activity.startActivity(intent1);
			break;

		default:
			break;
		}
	}
}
