/*
 * Any touch on the view makes the fragment's popupWindow unfocusable and dismisses it, consuming
 * the event so it goes no further.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.MotionEvent;
import android.view.View;

class TouchDismissListener implements View.OnTouchListener {
	final MainFragment fragment;

	TouchDismissListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		fragment.popupWindow.setFocusable(false);
		fragment.popupWindow.dismiss();
		return true;
	}

}
