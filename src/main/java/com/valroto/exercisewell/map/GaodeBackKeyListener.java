/*
 * Lets the back key act as resume on the Gaode pause dialog. On key-down it dismisses the dialog
 * and, unless the sport is stopped, restarts the timer, wake lock and step counter and records the
 * resume time.
 */
package com.valroto.exercisewell.map;

import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;

class GaodeBackKeyListener implements DialogInterface.OnKeyListener {

	final SportingMapActivityGaode gaode;

	GaodeBackKeyListener(SportingMapActivityGaode gaode) {
		this.gaode = gaode;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Log.v("SportingMapActivityGaode", "KEYCODE_BACK alertDialog");
			if (gaode.pauseDialog.isShowing()) {
				gaode.pauseDialog.dismiss();
			}

			// Resume recording unless the sport has already been stopped
			if (!gaode.stopped) {
				gaode.stopped = false;
				gaode.running = true;

				
				// isHeld guards against a second acquire, since a default wake lock counts
				// acquires and needs matching releases.
				if (!gaode.wakeLockDisabled && gaode.wakeLock != null && !gaode.wakeLock.isHeld()) {
					gaode.wakeLock.acquire();
				}

				gaode.startTimer();

				if (gaode.stepCounter != null) {
					gaode.stepCounter.start();
				}

				
				gaode.lastResumeTime = System.currentTimeMillis();
				gaode.restorePending = gaode.durationSeconds;

			}
			gaode.pendingResume = true;
		}
		// Returning false leaves the event unconsumed, so the dialog's own back handling still
		// runs.
		return false;
	}
}
