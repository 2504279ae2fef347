/*
 * Swallows every touch by returning true, so a view using it passes no touch events on to the
 * views beneath it.
 */
package com.valroto.exercisewell.map;

import android.view.MotionEvent;
import android.view.View;

class ConsumeTouchListener implements View.OnTouchListener {
    final ActivityHandler handler;

    ConsumeTouchListener(ActivityHandler activityHandler) {
        this.handler = activityHandler;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
