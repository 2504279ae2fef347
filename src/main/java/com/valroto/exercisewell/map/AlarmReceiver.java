/*
 * Broadcast receiver holding a SportingMapActivity that logs every broadcast it receives and
 * compares the intent action with the pedometer timer's alarm-clock action; a match triggers no
 * further work.
 */
package com.valroto.exercisewell.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmReceiver extends BroadcastReceiver {

	final SportingMapActivity activity;

	AlarmReceiver(SportingMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v("SportingMapActivity", "onReceive");
		String str = intent.getAction();
		if (str.equals("com.valroto.exercisewell.pedometer.TimerReceiver.alarmclock")) {
		}
	}
}
