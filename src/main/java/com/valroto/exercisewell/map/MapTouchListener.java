/*
 * Turns AMap touch events into calls to the activity's map touch-down and touch-up methods.
 */
package com.valroto.exercisewell.map;

import android.view.MotionEvent;

import com.amap.api.maps.AMap;

class MapTouchListener implements AMap.OnMapTouchListener {
    final SportingMapActivityGaode activity;

    MapTouchListener(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getAction()) {
            // Down and move both count as touching, so dragging keeps the map touched until up.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                this.activity.onMapTouchDown();
                return;
            case MotionEvent.ACTION_UP:
                this.activity.onMapTouchUp();
                return;
            // Cancel and every other action land here and call neither method, so a cancelled
            // gesture never reaches onMapTouchUp.
            default:
                return;
        }
    }
}
