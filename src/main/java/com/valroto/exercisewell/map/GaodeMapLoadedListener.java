/*
 * Closes the Gaode activity's loading dialog once AMap reports that the map has finished loading,
 * logging the event first.
 */
package com.valroto.exercisewell.map;

import android.util.Log;

import com.amap.api.maps.AMap;

class GaodeMapLoadedListener implements AMap.OnMapLoadedListener {

	final SportingMapActivityGaode gaode;

	GaodeMapLoadedListener(SportingMapActivityGaode gaode) {
		this.gaode = gaode;
	}

	@Override
	public void onMapLoaded() {
		Log.v("SportingMapActivityGaode", "地图加载成功！");
		if (gaode.loadingDialog.isShowing()){
			gaode.loadingDialog.dismiss();
		}
	}
}
