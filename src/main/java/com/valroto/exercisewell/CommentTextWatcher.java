/*
 * Watches the comment box. On each change it compares the text with filterEmoji's result and, when
 * they differ, replaces the text and shows a toast. After each change it shows the send button
 * when there is text, or the idle button when isEmptyText reports the text empty.
 */
package com.valroto.exercisewell;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Toast;

class CommentTextWatcher implements TextWatcher {
	final CommentsDetailActivity activity;

	CommentTextWatcher(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable arg0) {
		String inputString = activity.commentInput.getText().toString();

		if (CommentsDetailActivity.isEmptyText(inputString.toString())) {
			activity.idleButton.setVisibility(View.VISIBLE);
			activity.sendButton.setVisibility(View.GONE);
		} else {
			activity.idleButton.setVisibility(View.GONE);
			activity.sendButton.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String orginalText = activity.commentInput.getText().toString();
		String whiteListText = CommentsDetailActivity.filterEmoji(orginalText
				.toString());
		if (!orginalText.equals(whiteListText)) {
			activity.commentInput.setText(whiteListText);
			// Moves the cursor to the end of the filtered text, because setText would otherwise
			// reset the selection.
			int sel = whiteListText.length();
			activity.commentInput.setSelection(sel);
			Toast.makeText(activity.context,
					activity.context.getResources().getString(R.string.no_emoji_included), Toast.LENGTH_SHORT).show();
		}
	}

}
