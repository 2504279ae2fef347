/*
 * Logs marker taps and returns false, leaving the tap unconsumed so the map's default marker
 * handling still runs.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class MarkerClickListener implements AMap.OnMarkerClickListener {
	final MainFragment fragment;

	MarkerClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		Log.v(fragment.tag, "onMarkerClick");
		return false;
	}

}
