/*
 * Ends a Gaode sport from the stop button and picks one of three outcomes. Too little data deletes
 * the record and finishes. No network or no login saves the record for later upload and resets
 * state. Otherwise the speed is checked first. An invalid speed leads to a forced pending upload.
 * A valid one leads to the result dialog, coin and point calculation and the result upload.
 */
package com.valroto.exercisewell.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.util.SportUtils;

import database.SportDataManager;
import stats.EventStatistics;
import tracking.TimeTracker;

class GaodeStopClickListener implements View.OnClickListener {

	final SportingMapActivityGaode gaode;

	GaodeStopClickListener(SportingMapActivityGaode gaode) {
		this.gaode = gaode;
	}

	@Override
	public void onClick(View v) {
		if (3 == gaode.sportType) {
			gaode.reportSport("mountainstop");
		} else if (6 == gaode.sportType) {
			gaode.reportSport("cyclingstop");
		}

		TimeTracker.track(gaode, 2, gaode.sportId);

		gaode.finished = true;

		// The sensor listener stays registered for sport type 6.
		if (gaode.sensorManager != null && !(6 == gaode.sportType)) {
			gaode.sensorManager.unregisterListener(gaode);
		}
		// A zero distance or zero track points leaves nothing to upload, so the record keyed by
		// recordTime is removed.
		if (gaode.distanceKm == 0 || gaode.trackPoints == 0) {
			SportDataManager.getInstance(gaode.context).remove(gaode.recordTime);
			Toast.makeText(gaode.context, gaode.getString(R.string.no_upload_short),
					Toast.LENGTH_SHORT).show();
			gaode.finish();
		} else if (!gaode.tracker.isOpenNetwork() || !gaode.tracker.LoginOption) {
			SharedPreferences.Editor infoeditor = gaode.prefs.edit();
			infoeditor.putBoolean("isupload", false);
			infoeditor.commit();

			// Stores packageKey under its own value in a separate preferences file, alongside the
			// isupload=false written above.
			SharedPreferences uploadpref = gaode.context.getSharedPreferences(
					"qq_health_sprots", Context.MODE_PRIVATE);
			SharedPreferences.Editor uploadeditor = uploadpref.edit();
			uploadeditor.putString(gaode.packageKey, gaode.packageKey);
			uploadeditor.commit();

			// A logged-in user who is offline gets the network message; any case without login
			// gets the generic one.
			if (gaode.tracker.LoginOption && !gaode.tracker.isOpenNetwork()) {
				Toast.makeText(gaode.context, gaode.getString(R.string.no_upload_network), Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(gaode.context, gaode.getString(R.string.no_upload),
						Toast.LENGTH_SHORT).show();
			}

			gaode.uploadStatus = -1;
			gaode.resetState();
		
			gaode.taskParams.remove("save");
			gaode.taskParams.put("save", "yes");
			EventStatistics.record(gaode, "uploadtask", gaode.taskParams.toString());
		} else {
			if (gaode.timer != null) {
				gaode.timer.cancel();
				
			}
			gaode.running = false;
			gaode.tracker.isStartY = false;
			gaode.stopped = true;
			if (gaode.pauseDialog.isShowing()) {
				gaode.pauseDialog.dismiss();
			}
			gaode.saving = false;
			// Average speed per hour: 5 km over 1800 s gives 5 * 3600 / 1800 = 10.
			double speed = (gaode.distanceKm * 3600) / gaode.durationSeconds;
			if (!SportUtils.isSpeedValid(gaode.sportType, speed, gaode.durationSeconds) || gaode.noUpload) {
				SharedPreferences.Editor infoeditor = gaode.prefs.edit();
				infoeditor.putBoolean("isupload", true);
				infoeditor.commit();
				Toast.makeText(gaode.context,  gaode.getString(R.string.speed_error), Toast.LENGTH_SHORT).show();
				gaode.uploadStatus = 1;
				gaode.uploadPending(true);
				gaode.finish();
			} else {
				if (gaode.resultDialog != null && !gaode.resultDialog.isShowing()) {
					gaode.resultDialog.show();
				}
				// Under 1 km, a distance over 0.5 earns 1 coin and anything else 0; from 1 km on,
				// the whole kilometres count. For example, 0.7 gives 1, 0.4 gives 0 and 3.9 gives
				// 3.
				gaode.earnedCoins = (gaode.distanceKm < 1 ? (gaode.distanceKm > 0.5 ? 1
						: 0)
						: (int) Math.floor(gaode.distanceKm));
				// The end event is sent only when earned plus bonus coins is positive.
				if (gaode.earnedCoins + gaode.bonusCoins > 0) {
					gaode.params.put("coins", String.valueOf(gaode.earnedCoins + gaode.bonusCoins));
					gaode.endReporter = new EventReporter(gaode.getApplicationContext(),
							"female", "end",
							gaode.params);
					gaode.endReporter.send();
				}
				if (0 == gaode.sportType || 1 == gaode.sportType || 3 == gaode.sportType) {
					// Points for types 0, 1 and 3 are truncated, so 3.5 km gives 35000 / 7 = 5000.
					gaode.points = (int) (gaode.distanceKm * 10000 / 7.0);
				} else {
					gaode.points = 0;
				}
				gaode.uploadResult();
			}

			gaode.taskParams.remove("save");
			gaode.taskParams.put("save", "yes");
			EventStatistics.record(gaode, "uploadtask", gaode.taskParams.toString());
		}
	}
}
