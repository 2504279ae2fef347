/*
 * Click handler that only dismisses the activity's current dialog and leaves the activity open.
 */
package com.valroto.exercisewell;

import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;

	DismissDialogClickListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
	}
}
