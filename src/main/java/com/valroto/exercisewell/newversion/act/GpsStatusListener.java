/*
 * Reacts to GPS status events for MainFragment: start, stop and first fix are logged, stop also
 * shows a toast, and each satellite-status update calls refreshGpsLevel and then redraws the
 * signal text, icon and hint view from the resulting gpsLevel.
 */
package com.valroto.exercisewell.newversion.act;

import android.location.GpsStatus;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class GpsStatusListener implements GpsStatus.Listener {
	final MainFragment fragment;

	GpsStatusListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onGpsStatusChanged(int event) {
		switch (event) {
		case GpsStatus.GPS_EVENT_STARTED: // 定位启动
			Log.i(fragment.tag, "定位启动");
			break;
		case GpsStatus.GPS_EVENT_STOPPED:
			Log.i(fragment.tag, "定位结束"); // 定位结束
			Toast.makeText(fragment.context,"定位结束", Toast.LENGTH_SHORT).show();
			break;
		case GpsStatus.GPS_EVENT_FIRST_FIX:
			Log.i(fragment.tag, "第一次定位"); // 第一次定位
			break;
		case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
			// 卫星状态变化，刷新信号强度

			fragment.refreshGpsLevel();

			// Levels 0 and 1 both read as weak with different icons, 2 reads as medium, and 3 and
			// every other value, negatives included, read as strong with their own icons.
			if (fragment.gpsLevel == 0) {
				fragment.tvGpsStatus.setText("GPS 弱");
				fragment.ivGpsSignal.setImageResource(R.drawable.icon_stageone);
			} else if (fragment.gpsLevel == 1) {
				fragment.tvGpsStatus.setText("GPS 弱");
				fragment.ivGpsSignal.setImageResource(R.drawable.icon_stagetwo);
			} else if (fragment.gpsLevel == 2) {
				fragment.tvGpsStatus.setText("GPS 中");
				fragment.ivGpsSignal.setImageResource(R.drawable.icon_stage3);
			} else if (fragment.gpsLevel == 3) {
				fragment.tvGpsStatus.setText("GPS 强");
				fragment.ivGpsSignal.setImageResource(R.drawable.icon_stagefour);
			} else {
				fragment.tvGpsStatus.setText("GPS 强");
				fragment.ivGpsSignal.setImageResource(R.drawable.icon_stagefive);
			}
			
			// The hint view is shown only for a negative level, which the chain above draws with
			// the top icon.
			if (fragment.gpsLevel<0){
				fragment.gpsHintView.setVisibility(View.VISIBLE);
			} else {
				fragment.gpsHintView.setVisibility(View.GONE);
			}
			break;

		}
	}

}
