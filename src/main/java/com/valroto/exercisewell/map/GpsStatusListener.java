/*
 * Reacts to Android GPS status events for SportingMapActivity. A stop event warns and shows the
 * bad-signal icon. Each satellite update refreshes the static gpsState. It then shows a toast only
 * when the signal turns good or, for sport types 0, 1 and 3, turns weak. Finally it picks the GPS
 * or step icon for that state.
 */
package com.valroto.exercisewell.map;

import android.location.GpsStatus;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class GpsStatusListener implements GpsStatus.Listener {

	final SportingMapActivity activity;

	GpsStatusListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGpsStatusChanged(int event) {

		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED:
			Log.i("SportingMapActivity", "定位启动");
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			Log.i("SportingMapActivity", "定位结束");
			Toast.makeText(activity.context, "定位结束", Toast.LENGTH_SHORT).show();
			activity.gpsIcon.setImageResource(R.drawable.icon_gps_bad);
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			Log.i("SportingMapActivity", "第一次定位");
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// gpsState must be refreshed here because every branch below reads it.
			activity.updateGpsState();
			if (SportingMapActivity.gpsState > 0) {
				activity.gpsLostTicks = 0;
				// The tick counters make the toasts fire only on a change. States 2, 2, 0, 3 show
				// the GPS toast at the first 2, the weak toast at 0 and the GPS toast again at 3.
				if (activity.gpsOkTicks == 0) {
					LayoutInflater li = LayoutInflater.from(activity.context);
					TextView tvMsg = (TextView) li.inflate(R.layout.toast2, null);
					tvMsg.setText("GPS模式记录中");
					Toast toast = new Toast(activity.context);
					toast.setView(tvMsg);
					toast.setDuration(Toast.LENGTH_SHORT);
					toast.setGravity(Gravity.TOP, 30, 180);
					toast.show();
				}
				activity.gpsOkTicks++;
			} else {
				activity.gpsOkTicks = 0;
				if (activity.gpsLostTicks == 0) {
					// Only types 0, 1 and 3 announce the switch to step mode, the same types that
					// get the step icon below.
					if (activity.sportType == 0
							|| activity.sportType == 1
							|| activity.sportType == 3) {
						LayoutInflater li = LayoutInflater
								.from(activity.context);
						TextView tvMsg = (TextView) li.inflate(R.layout.toast2, null);
						tvMsg.setText("GPS信号弱，转换为记步模式");
						Toast toast = new Toast(activity.context);
						toast.setView(tvMsg);
						toast.setDuration(Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.TOP, 30, 180);
						toast.show();
					}
				}
				activity.gpsLostTicks++;
			}
			// Icon mapping: 0 hides the GPS icon, 1 shows bad, 2 average and 3 good, and any other
			// value shows great.
			if (SportingMapActivity.gpsState == 0) {
				activity.gpsIcon.setVisibility(View.GONE);
				// 如果是跑步登山等运动，切换到记步模式
				if (activity.sportType == 0
						|| activity.sportType == 1
						|| activity.sportType == 3) {
					activity.stepIcon.setVisibility(View.VISIBLE);
				} else {
					activity.stepIcon.setVisibility(View.GONE);
				}

			} else if (SportingMapActivity.gpsState == 1) {
				activity.gpsIcon.setVisibility(View.VISIBLE);
				activity.stepIcon.setVisibility(View.GONE);
				activity.gpsIcon.setImageResource(R.drawable.icon_gps_bad);
			} else if (SportingMapActivity.gpsState == 2) {
				activity.gpsIcon.setVisibility(View.VISIBLE);
				activity.stepIcon.setVisibility(View.GONE);
				activity.gpsIcon.setImageResource(R.drawable.icon_gps_average);
			} else if (SportingMapActivity.gpsState == 3) {
				activity.gpsIcon.setVisibility(View.VISIBLE);
				activity.stepIcon.setVisibility(View.GONE);
				activity.gpsIcon.setImageResource(R.drawable.icon_gps_good);
			} else {
				activity.gpsIcon.setVisibility(View.VISIBLE);
				activity.stepIcon.setVisibility(View.GONE);
				activity.gpsIcon.setImageResource(R.drawable.icon_gps_great);
			}
			break;
		}
	}
}
