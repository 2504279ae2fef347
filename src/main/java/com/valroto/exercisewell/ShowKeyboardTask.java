/*
 * Timer task that asks the input method manager to show the soft keyboard for the comment box. It
 * runs on the Timer's thread, not on the UI thread.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
	final CommentsDetailActivity activity;

	ShowKeyboardTask(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		InputMethodManager inputManager = (InputMethodManager) activity.commentInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(activity.commentInput, 0);
	}
};
