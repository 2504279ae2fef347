/*
 * Key listener that closes the fragment's popupWindow on any key event, press or release, and
 * consumes it by returning true; popupWindow must already be set.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.KeyEvent;
import android.view.View;

class KeyDismissListener implements View.OnKeyListener {
	final MainFragment fragment;

	KeyDismissListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		fragment.popupWindow.dismiss();
		return true;
	}

}
