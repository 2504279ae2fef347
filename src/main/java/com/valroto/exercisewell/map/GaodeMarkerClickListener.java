/*
 * Click listener for the AMap map screen that only logs each marker tap, so marker taps have no
 * custom handling here.
 */
package com.valroto.exercisewell.map;

import android.util.Log;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;

class GaodeMarkerClickListener implements AMap.OnMarkerClickListener {
    /**
     * The owning activity; onMarkerClick never uses it.
     */
    final SportingMapActivityGaode activity;

    GaodeMarkerClickListener(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.v("SportingMapActivityGaode","onMarkerClick");
        // Returning false leaves the click unconsumed, so the map's default marker behaviour still
        // runs.
        return false;
    }
}
