/*
 * Broadcast receiver bound to the sporting map activity; on each broadcast it writes a verbose log
 * entry and compares the intent's action against the timer alarm-clock action string.
 */
package com.valroto.exercisewell.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class AlarmClockReceiver extends BroadcastReceiver {
    final SportingMapActivityGaode activity;

    AlarmClockReceiver(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.v("SportingMapActivityGaode","onReceive");
        if (intent.getAction().equals("com.valroto.exercisewell.pedometer.TimerReceiver.alarmclock")) {
        }
    }
}
