package com.valroto.exercisewell.map;

import android.content.DialogInterface;
import android.view.KeyEvent;

class BackKeyListener implements DialogInterface.OnKeyListener {

	final SportingMapActivity activity;

	BackKeyListener(SportingMapActivity activity) {
		this.activity = activity;
	}

	/**
	 * Both down and up events of the back key with repeat count 0 are consumed, while repeats pass
	 * through.
	 */
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Consume the first back key press so the dialog stays open
		return (keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0);
	}
}
