/*
 * Handles Baidu location fixes for SportingMapActivity. Each callback first closes the locating
 * dialog and then validates the coordinates. A valid fix is stored as lastLocation. Before a sport
 * has started, it also becomes currentLocation, recenters the map and moves a single position
 * marker. Invalid coordinates are counted in failCount.
 */
package com.valroto.exercisewell.map;

import android.util.Log;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.valroto.exercisewell.R;

public class BaiduLocationListener implements BDLocationListener {

	final SportingMapActivity activity;

	public BaiduLocationListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// Dismissed on every callback, even when location is null, so the dialog closes on the
		// first reply.
		if (activity.locatingDialog != null && activity.locatingDialog.isShowing()) {
			activity.locatingDialog.dismiss();
		}
		if (location != null) {
			String lat = String.valueOf(location.getLatitude());
			String lng = String.valueOf(location.getLongitude());
			Log.i("location", "这里" + lat + "---" + lng);

			// Rejects the empty, "0.0" and "4.9E-324" string forms of either coordinate; any of
			// these counts as a failed fix.
			if (lat != null && lng != null && !lat.equals("")
					&& !lat.equals("0.0") && !lng.equals("")
					&& !lng.equals("0.0") && !lat.equals("4.9E-324")
					&& !lng.equals("4.9E-324")) {
				activity.lastLocation = new LatLng(location.getLatitude(), location.getLongitude());

				if (!activity.sportData.isStartY) {
					activity.currentLocation = new LatLng(location.getLatitude(), location.getLongitude());
					activity.moveMapTo(activity.currentLocation);
					// The marker is created once through addOverlay and afterwards only moved, so
					// repeated fixes reuse one marker.
					if (activity.locationMarker == null) {
						activity.locationMarker = (Marker) activity.map.addOverlay(activity.markerOptions
										.position(activity.currentLocation));
					} else {
						activity.locationMarker.setPosition(activity.currentLocation);
					}
				} else {
					if (activity.isRecording && !activity.stopped) {
					}

				}
			} else {
				Log.i("location", "定位失败！");
				// The network toast fires only while failCount is 1; the increment after it moves
				// the count past that value.
				if (activity.failCount == 1) {
					Toast.makeText(activity.context, activity.getString(R.string.cr_can_not_found_network), Toast.LENGTH_SHORT).show();
				}
				activity.failCount++;
			}

		}

	}
}
