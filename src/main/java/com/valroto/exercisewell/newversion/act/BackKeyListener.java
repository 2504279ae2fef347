/*
 * Dialog key listener that consumes the first Back press (repeat count 0) so it does not reach the
 * dialog's own handling, and passes every other key event on by returning false.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements android.content.DialogInterface.OnKeyListener {
	final MainFragment fragment;

	BackKeyListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			return true;
		} else {
			return false; // 默认返回 false
		}
	}

}
