/*
 * Logs each Baidu marker click for SportingMapActivity and returns false, doing nothing else with
 * the marker.
 */
package com.valroto.exercisewell.map;

import android.util.Log;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener {

	final SportingMapActivity activity;

	MarkerClickListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.v("SportingMapActivity", "onMarkerClick");
		return false;
	}
}
