/*
 * Toggles the comment input bar for replies, and each call first stores the reply target on the
 * activity. When inputHidden is true, it sets inputHidden to false, hides a visible emoji panel
 * and, for reply types 1 and 2, sets the hint and shows the reply bar. Otherwise it hides the
 * reply bar and the input and sets inputHidden back to true.
 */
package com.valroto.exercisewell;

import android.util.Log;
import android.view.View;

class CommentInputCallback implements InputCallback {
	final CommentsDetailActivity activity;

	CommentInputCallback(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInputUpdate(String replyToCommentId, int replyType,
			String replyToNickname, String replyToContent) {

		// These fields are written even on the closing path, so they always hold the values from
		// the latest call.
		activity.replyCommentId = replyToCommentId;
		activity.replyType = replyType;
		activity.replyNickname = replyToNickname;
		activity.replyContent = replyToContent;
		if (activity.inputHidden) {
			activity.inputHidden = false;
			// 设置编辑框hint值，修改boolean值
			// 判断表情栏是否显示，当显示时，点击编辑按钮后收回表情栏
			int emojiVisibility = activity.emojiPanel.getVisibility();
			Log.e("CommentsDetailActivity", "ss------------" + emojiVisibility);
			if (emojiVisibility == View.VISIBLE) {
				activity.hideEmojiPanel();
			}
			// Any replyType other than 1 or 2 leaves the hint and the reply bar unchanged.
			if (replyType == 1) {
				activity.commentInput.setHint(activity.context.getResources().getString(R.string.comment_input_hint));
				activity.replyBar.setVisibility(View.VISIBLE);
			}
			if (replyType == 2) {
				activity.commentInput.setHint(activity.context.getResources().getString(R.string.comment_reply_to)
						+ "  :" + replyToContent);
				activity.replyBar.setVisibility(View.VISIBLE);
			}
		} else {
			// 回复动作完成后收起输入栏，恢复boolean值
			activity.replyBar.setVisibility(View.GONE);
			activity.hideInput();
			activity.inputHidden = true;
		}
	}
}
