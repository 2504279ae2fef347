/*
 * Handles SportingMapActivity's timer messages. Message 1 recomputes and shows elapsed time and
 * triggers periodic stats and auto-pause checks. Message 2 shows the lock screen once. Message 3
 * reports GPS loss and refreshes the location.
 */
package com.valroto.exercisewell.map;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.valroto.exercisewell.util.SportUtils;

class TimerHandler extends Handler {

	final SportingMapActivity activity;

	TimerHandler(SportingMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			// Elapsed time is rebuilt from the wall clock, not counted: baseSeconds 120 and 45500
			// ms since startTime give 120 + 45 = 165.
			activity.elapsedSeconds = (int) (activity.baseSeconds + (System.currentTimeMillis() - activity.startTime) / 1000);
			if (!activity.paused) {
				activity.elapsedText.setText(SportUtils.formatTime(activity.elapsedSeconds));
			}
			activity.elapsedTextLarge.setText(SportUtils.formatTime(activity.elapsedSeconds));
			// Runs on every multiple of 60, including 0.
			if (activity.elapsedSeconds % 60 == 0) {
				activity.updateStats(false);
			}
			if (activity.timerPending) {
				activity.checkAutoPause();
			}
			break;

		case 2:
			Log.v("SportingMapActivity", "UPDATE_LOCKSCREEN in");
			activity.lockOpen = activity.prefs.getBoolean("lockisopen", false);
			Log.i("lockopen", "isOpen:" + String.valueOf(activity.lockStatus)
					+ "lockisopen:" + String.valueOf(activity.lockOpen));
			// Persisting lockisopen=true makes repeated messages do nothing until UnlockHandler
			// writes false; every touch on lockView is swallowed meanwhile.
			if (!activity.lockOpen) {
				activity.lockManager.setMainHandler(activity.lockMainHandler);
				activity.lockView.setVisibility(View.VISIBLE);
				activity.lockView.setOnTouchListener(new TouchConsumer(this));
				Log.v("SportingMapActivity", "go to lockscreen");
				activity.lockOpen = true;
				SharedPreferences.Editor lockeditor = activity.prefs.edit();
				lockeditor.putBoolean("lockisopen", activity.lockOpen);
				lockeditor.commit();
			}
			break;

		case 3:
			activity.eventReporter = new EventReporter(
					activity.getApplicationContext(), "female",
					"loseGPS", null);
			activity.eventReporter.send();
			activity.refreshLocation();
			break;
		}
		super.handleMessage(msg);
	}
}
