/*
 * Logs each touch under the "devtag" tag and returns false, so the event still reaches the view's
 * normal handling.
 */
package com.valroto.exercisewell.newversion.act;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class TouchLogListener implements View.OnTouchListener{
	final MainFragment fragment;

	TouchLogListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		Log.i("devtag", "onTouch : ");
		return false;
	}

}
