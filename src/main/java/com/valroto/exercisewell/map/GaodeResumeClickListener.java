/*
 * Resume button handler for the Gaode pause dialog: it closes the dialog and, unless the sport was
 * stopped, restarts the timer, wake lock and step counter.
 */
package com.valroto.exercisewell.map;

import android.view.View;

class GaodeResumeClickListener implements View.OnClickListener {

	final SportingMapActivityGaode gaode;

	GaodeResumeClickListener(SportingMapActivityGaode gaode) {
		this.gaode = gaode;
	}

	@Override
	public void onClick(View v) {
		if (gaode.pauseDialog.isShowing()) {
			gaode.pauseDialog.dismiss();
		}

		// Resume recording unless the sport has already been stopped
		if (!gaode.stopped) {
			gaode.stopped = false;
			gaode.running = true;

			if (!gaode.wakeLockDisabled && gaode.wakeLock != null && !gaode.wakeLock.isHeld()) {
				gaode.wakeLock.acquire();
			}

			gaode.startTimer();

			if (gaode.stepCounter != null) {
				gaode.stepCounter.start();
			}

			// restorePending takes the duration reached so far, paired with the new
			// lastResumeTime; pendingResume is set even for a stopped sport.
			gaode.lastResumeTime = System.currentTimeMillis();
			gaode.restorePending = gaode.durationSeconds;

		}
		gaode.pendingResume = true;
	}
}
