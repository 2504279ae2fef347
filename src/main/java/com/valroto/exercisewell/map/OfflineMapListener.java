/*
 * Offline-map listener for SportingMapActivity whose state callback is empty, so offline map state
 * changes cause no action.
 */
package com.valroto.exercisewell.map;

import com.baidu.mapapi.map.offline.MKOfflineMapListener;

class OfflineMapListener implements MKOfflineMapListener {

	final SportingMapActivity activity;

	OfflineMapListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetOfflineMapState(int type, int state) {
	}
}
