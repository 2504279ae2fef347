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
            // Actions 0 (down) and 2 (move) both count as touching, so dragging keeps the map
            // touched until 1 (up).
            case 0:
            case 2:
                this.activity.onMapTouchDown();
                return;
            case 1:
                this.activity.onMapTouchUp();
                return;
            default:
                return;
        }
    }
}
