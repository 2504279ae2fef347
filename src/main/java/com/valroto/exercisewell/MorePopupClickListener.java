/*
 * Hides the input, then shows the more-actions popup anchored at the clicked view. It passes the
 * comment id and a label that offers removing the like when the comment is liked, or adding one
 * otherwise.
 */
package com.valroto.exercisewell;

import android.view.View;

class MorePopupClickListener implements View.OnClickListener {
	final CommentsDetailActivity activity;

	MorePopupClickListener(CommentsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.hideInput();
		activity.morePopup.setAnimationStyle(R.style.MyPopupAnimA);
		activity.morePopup.show(v, 0, activity.comment.getId(),
				activity.comment.isLiked() ? activity.context.getResources().getString(R.string.remove_like) :
                        activity.context.getResources().getString(R.string.add_like));
	}
}
