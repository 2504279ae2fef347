/*
 * Click handler that closes the comments detail screen by finishing the activity it was given.
 */
package com.valroto.exercisewell;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;

	CloseClickListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		activity.finish();
	}
}
