/*
 * Click handler that dismisses the activity's current dialog, so the activity's dialog field must
 * be set before any click arrives.
 */
package com.valroto.exercisewell;

import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;

	CloseDialogClickListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View arg0) {
		// 关闭对话框
		activity.dialog.dismiss();
	}
}
