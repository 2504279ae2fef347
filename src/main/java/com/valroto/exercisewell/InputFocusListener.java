/*
 * Focus listener for the comment input whose handler ignores every focus change.
 */
package com.valroto.exercisewell;

import android.view.View;

class InputFocusListener implements View.OnFocusChangeListener {
	final CommentsDetailActivity activity;

	InputFocusListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View arg0, boolean hasFocus) {
	}
}
