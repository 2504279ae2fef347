/*
 * Drives the pre-sport countdown on SportingMapActivity through a chain of delayed messages.
 * Message 3 shows the countdown views and message 1 steps the image once per second. Message 2
 * hides the views and then either warns about a missing location or calls resetCountdown. Message
 * 4 stops vibration. Follow-up messages go to activity.handler, so the chain continues only if
 * that field refers to this handler.
 */
package com.valroto.exercisewell.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class CountdownHandler extends Handler {

	final SportingMapActivity activity;

	CountdownHandler(SportingMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {

		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// 倒计时计时器每秒回调这里
			activity.countdownImage.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
			activity.countdownImage.startAnimation(activity.countdownAnim);
			if (activity.countdownIndex > 0) {
				activity.countdownIndex--;
				activity.handler.sendEmptyMessageDelayed(1, 1000);
			} else {
				activity.handler.sendEmptyMessageDelayed(2, 1000);
			}
			break;

		case 2:
			// 倒计时进行到0时，回调这里
			if (activity.countdownLabel.getVisibility() == View.VISIBLE) {
				activity.countdownLabel.setVisibility(View.GONE);
			}
			if (activity.countdownImage.getVisibility() == View.VISIBLE) {
				activity.countdownImage.setVisibility(View.GONE);
			}
			// Warns only when there is neither a location fix nor a sensor manager; the text
			// depends on whether the static gpsState is positive.
			if (activity.currentLocation == null && activity.sensorManager == null) {
				if (SportingMapActivity.gpsState > 0) {
					Toast.makeText(activity.context, activity.getString(R.string.located_fail), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity.context, activity.getString(R.string.can_not_found_location), Toast.LENGTH_SHORT).show();
				}
			} else {
				activity.resetCountdown();
			}
			break;

		case 4:
			if (activity.vibrator.hasVibrator()) {
				activity.vibrator.cancel();
			}
			break;

		// Example with countdownIndex 3: this shows image 3, then message 1 shows images 2, 1 and
		// 0 one second apart, and message 2 arrives a second after image 0.
		case 3:
			if (activity.countdownLabel.getVisibility() != View.VISIBLE
					&& activity.countdownImage.getVisibility() != View.VISIBLE) {
				activity.countdownLabel.setVisibility(View.VISIBLE);
				activity.countdownImage.setVisibility(View.VISIBLE);
				activity.countdownImage.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
			}
			activity.countdownIndex--;
			activity.handler.sendEmptyMessageDelayed(1, 1000);
			activity.countdownImage.setAnimation(activity.countdownAnim);

			break;
		}
	}
}
