/*
 * Receives broadcasts on behalf of a MainFragment and writes a verbose log entry under that
 * fragment's tag for each intent delivered.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmReceiver extends BroadcastReceiver {
	final MainFragment fragment;

	AlarmReceiver(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.v(fragment.tag, "onReceive");

		if (intent.getAction().equals("com.valroto.exercisewell.pedometer.TimerReceiver.alarmclock")) {
		}
	}
}
