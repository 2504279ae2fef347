/*
 * Starts a reply to a specific reply. It dismisses the dialog and calls the activity's input
 * callback with reply type 2, so an input that is hidden opens with the replied content in its
 * hint.
 */
package com.valroto.exercisewell;

import android.view.View;

class ReplyClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;
	final String replyId;
	final String replyName;
	final String replyContent;

	ReplyClickListener(CommentsDetailActivity activity, String replyId, String replyName, String replyContent) {
		this.activity = activity;
		this.replyId = replyId;
		this.replyName = replyName;
		this.replyContent = replyContent;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.inputCallback.onInputUpdate(replyId, 2, replyName, replyContent);
	}

}
