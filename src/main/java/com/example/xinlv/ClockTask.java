/*
 * Timer task that posts message 0 to tickHandler on each run, moving the once-a-second tick off
 * the Timer thread to HeartRateHandler.
 */
package com.example.xinlv;

import android.util.Log;

import java.util.TimerTask;

class ClockTask extends TimerTask {
	final TestToggleListener owner;

	ClockTask(TestToggleListener listener) {
		this.owner = listener;
	}

	@Override
	public void run() {
		Log.d("AndroidTimerDemo", "timer");
		owner.activity.tickHandler.sendEmptyMessage(0);
	}
}
