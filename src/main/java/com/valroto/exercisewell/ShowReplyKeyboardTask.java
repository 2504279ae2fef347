/*
 * A TimerTask holding the fragment whose reply box gets the soft keyboard when the timer fires.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowReplyKeyboardTask extends TimerTask {

	private final FindFragment fragment;

	ShowReplyKeyboardTask(FindFragment f) {
		this.fragment = f;
	}

	/**
	 * Runs on the Timer thread, not the UI thread. It only asks the input method to show the
	 * keyboard for the reply box.
	 */
	@Override
	public void run() {
		InputMethodManager imm = (InputMethodManager) fragment.replyEdit.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Flags 0 asks for the keyboard without SHOW_IMPLICIT or SHOW_FORCED.
		imm.showSoftInput(fragment.replyEdit, 0);
	}
}
