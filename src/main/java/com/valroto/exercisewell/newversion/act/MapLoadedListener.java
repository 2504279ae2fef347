/*
 * When the map finishes loading, logs it and closes the fragment's loading dialog only if it is
 * still showing, so an already closed dialog is left alone.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {
	final MainFragment fragment;

	MapLoadedListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		Log.v(fragment.tag, "地图加载成功！");
		if (fragment.loadingDialog.isShowing()) {
			fragment.loadingDialog.dismiss();
		}
	}

}
