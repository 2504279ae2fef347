/*
 * Tracks screen sessions for the sleep activity. Screen on starts recording and stamps a segment
 * start. Screen off stops recording, clears paused and adds the segment's whole seconds to
 * totalSeconds. Unlock and system-dialog broadcasts are only logged.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

class ScreenStateReceiver extends BroadcastReceiver{
	private final SleepMainActivity activity;
	ScreenStateReceiver(SleepMainActivity activity){
		this.activity=activity;
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(activity.TAG, "onReceive");
		String action = intent.getAction();
		if (Intent.ACTION_SCREEN_ON.equals(action)) {
			Log.d(activity.TAG, "screen on");
			activity.recording = true;
			activity.segmentStartMillis = System.currentTimeMillis();
		} else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
			activity.recording = false;
			activity.paused = false;
			activity.segmentEndMillis = System.currentTimeMillis();
			// Integer division drops partial seconds; for example, a start at 2,500 ms and an end
			// at 4,700 ms adds 2. An off with no earlier on uses whatever segmentStartMillis
			// already held.
			activity.totalSeconds +=

			(activity.segmentEndMillis - activity.segmentStartMillis) / 1000;
			Log.d(activity.TAG, "screen off");
		} else if (Intent.ACTION_USER_PRESENT.equals(action)) {
			Log.d(activity.TAG, "screen unlock");
		} else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
			Log.i(activity.TAG, " receive Intent.ACTION_CLOSE_SYSTEM_DIALOGS");
		}
	}
}
