/*
 * Forwards each keyboard height value it receives to the activity's onKeyboardHeightChanged.
 */
package com.valroto.exercisewell;

import com.valroto.exercisewell.util.IntCallback;

class SoftKeyboardListener implements IntCallback {
	final CommentsDetailActivity activity;

	SoftKeyboardListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onValue(int height) {
		activity.onKeyboardHeightChanged(height);
	}
}
