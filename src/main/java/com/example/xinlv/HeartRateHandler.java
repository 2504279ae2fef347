/*
 * Handles the once-a-second tick (message 0) on the thread that created it. Each tick records the
 * rate currently shown, and the 20th sample taken while collecting ends the test. A final rate
 * outside 50 to 130 restarts XinlvActivity. Otherwise it stops both timers, stamps the end time,
 * builds a record, uploads it, saves it locally and opens Xinlvcount.
 */
package com.example.xinlv;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import java.sql.Date;
import java.text.SimpleDateFormat;

import model.HeartRateRecord;

class HeartRateHandler extends Handler {
	final TestToggleListener owner;

	HeartRateHandler(TestToggleListener listener) {
		this.owner = listener;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// The text must be a plain integer or parseInt throws NumberFormatException; the reset
			// text "00" gives 0.
			int heartRate = Integer.parseInt(owner.activity.tvHeartRate
					.getText().toString());
			owner.activity.rateList.add(heartRate);
			Time t = new Time();
			t.setToNow();
			int year = t.year;
			int month = t.month;
			int date = t.monthDay;
			int hour = t.hour; // 0-23
			int minute = t.minute;
			int second = t.second;
			// The exact size test plus collecting, which is cleared next, makes the test end once.
			// Later ticks still append to rateList but return here.
			if (!(owner.activity.collecting && owner.activity.rateList.size() == 20)) {
				return;
			}
			owner.activity.collecting = false;
			// Index 19 is the newest sample, not an average; 50 and 130 themselves pass the range
			// test below.
			owner.activity.finalRate = owner.activity.rateList.get(19);
			if (owner.activity.finalRate < 50 || owner.activity.finalRate > 130) {
				Toast.makeText(owner.activity, "测试失败，请按要求重新测试", Toast.LENGTH_SHORT)
						.show();
				owner.activity.finish();
				owner.activity.startActivity(new Intent(owner.activity,
						XinlvActivity.class));
			} else {
				owner.activity.onDestroy();
				owner.activity.finish();
				owner.activity.endMillis = System.currentTimeMillis();
				Date d = new Date(owner.activity.endMillis);
				SimpleDateFormat sdf = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				owner.activity.endTimeText = sdf.format(d);
				owner.activity.countdownTimer.cancel();
				HeartRateRecord record = new HeartRateRecord();
				record.setUserId(owner.activity.app.getSportUser()
						.getUid() + "");
				record.setRecordId(owner.activity.recordId);
				record.setRate(owner.activity.finalRate + "");
				record.setEndTime(owner.activity.endTimeText);
				record.setStartTime(owner.activity.startTimeText);
				owner.activity.startUpload(record);
				owner.activity.dbHelper.saveRecord(true, record);
				owner.activity.startActivity(new Intent(owner.activity,
						Xinlvcount.class));
			}

			break;
		}

	}
}
