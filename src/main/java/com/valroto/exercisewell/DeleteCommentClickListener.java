/*
 * Handles the delete action for one reply. With the network open it dismisses the dialog and runs
 * DeleteCommentTask, which reads commentId and position from this listener. Offline it only shows
 * a toast and leaves the dialog open.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Toast;

class DeleteCommentClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;
	final String commentId;
	final int position;

	DeleteCommentClickListener(CommentsDetailActivity activity, String commentId, int position) {
		this.activity = activity;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 网络检查
		if (activity.application.isOpenNetwork()) {
			activity.dialog.dismiss();
			(new DeleteCommentTask(this)).execute();
		} else {
			Toast.makeText(activity.context,
					activity.context.getResources().getString(R.string.network_not_available), Toast.LENGTH_SHORT).show();
		}
	}

}
