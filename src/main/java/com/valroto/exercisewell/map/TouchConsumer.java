package com.valroto.exercisewell.map;

import android.view.MotionEvent;
import android.view.View;

/**
 * Set on the lock view by TimerHandler so views under it get no touches.
 */
class TouchConsumer implements View.OnTouchListener {

	final TimerHandler timerHandler;

	TouchConsumer(TimerHandler timerHandler) {
		this.timerHandler = timerHandler;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Swallow every touch while the lock screen is shown
		return true;
	}
}
