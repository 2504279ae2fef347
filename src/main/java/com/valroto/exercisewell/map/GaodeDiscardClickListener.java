/*
 * Discards the current Gaode sport on click. It reports a stop for sport types 3 and 6 and cancels
 * the timer. It deletes the record by recordId and packageKey and marks the sport stopped. It
 * flushes pending uploads when the network is open, logs a save=no statistic and finishes the
 * activity.
 */
package com.valroto.exercisewell.map;

import android.view.View;

import database.SportDataManager;
import stats.EventStatistics;

class GaodeDiscardClickListener implements View.OnClickListener {

	final SportingMapActivityGaode gaode;

	GaodeDiscardClickListener(SportingMapActivityGaode gaode) {
		this.gaode = gaode;
	}

	@Override
	public void onClick(View v) {
		if (3 == gaode.sportType) {
			gaode.reportSport("mountainstop");
		} else if (6 == gaode.sportType) {
			gaode.reportSport("cyclingstop");
		}
		
		if (gaode.timer != null) {
			gaode.timer.cancel();
		}
		gaode.dataManager = SportDataManager
				.getInstance(gaode.context
						.getApplicationContext());
		// Deletion errors are only printed; close runs in finally and the activity still finishes,
		// so a failed delete leaves the record in storage.
		try {
			gaode.dataManager.remove(
					gaode.recordId, gaode.packageKey);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			gaode.dataManager.close();
		}
		gaode.running = false;
		gaode.tracker.isStartY = false;
		if (gaode.pauseDialog.isShowing()) {
			gaode.pauseDialog.dismiss();
		}
		gaode.stopped = true;
		if (gaode.pendingUploads > 0) {
			try {
				if (gaode.tracker.isOpenNetwork()) {
					gaode.uploadPending();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		gaode.taskParams.remove("save");
		gaode.taskParams.put("save", "no");
		EventStatistics.record(gaode,
				"uploadtask", gaode.taskParams.toString());
		gaode.finish();
	}
}
