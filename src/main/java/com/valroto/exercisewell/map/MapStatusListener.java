/*
 * Pauses SportingMapActivity's map updates when the Baidu map starts a status change, such as a
 * pan or zoom, and resumes them when it finishes; intermediate changes are ignored.
 */
package com.valroto.exercisewell.map;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;

class MapStatusListener implements BaiduMap.OnMapStatusChangeListener {

	final SportingMapActivity activity;

	MapStatusListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapStatusChange(MapStatus status) {
	}

	@Override
	public void onMapStatusChangeFinish(MapStatus status) {
		activity.resumeMapUpdates();
	}

	@Override
	public void onMapStatusChangeStart(MapStatus status) {
		activity.pauseMapUpdates();
	}
}
