package com.valroto.exercisewell;

import android.util.Log;
import android.view.View;

/**
 * Stores the reply target, then toggles the reply bar. A call while the bar is open closes it,
 * whichever item it came from.
 */
class ViewportChangeCallback implements SelectionCallback {

	private final FragmentHandler handler;

	ViewportChangeCallback(FragmentHandler h) {
		this.handler = h;
	}

	@Override
	public void onSelected(int position, String itemId, int viewType, String foId, String username) {
		handler.fragment.replyPosition = position;
		handler.fragment.replyItemId = itemId;
		handler.fragment.replyType = viewType;
		handler.fragment.replyTargetId = foId;
		handler.fragment.replyUserName = username;

		if (handler.fragment.inputHidden) {
			handler.fragment.inputHidden = false;
			int emojiVisibility = handler.fragment.emojiContainer.getVisibility();
			Log.e(FindFragment.class.getSimpleName(), "ss------------" + emojiVisibility);

			// An open emoji container is hidden before the reply bar appears.
			if (View.VISIBLE == emojiVisibility) {
				handler.fragment.hideEmojiContainer();
			}

			// Types 1 and 2 differ only in the hint. Any other type stores the target and clears
			// inputHidden without showing the bar.
			if (viewType == 1) {
				// 设置提示
				handler.fragment.replyEdit.setHint(handler.fragment.getActivity().getResources().getString(R.string.find_reply));
				handler.fragment.replyLayout.setVisibility(View.VISIBLE);
				// replyBarAttached records whether attach has run, so attach and detach alternate
				// and neither repeats.
				if (handler.fragment.replyBarAttached == 0) {
					handler.fragment.inputLayoutHelper.attach(handler.fragment.replyLayout);
					handler.fragment.replyBarAttached = 1;
				}
			}
			if (viewType == 2) {
				handler.fragment.replyEdit.setHint(handler.fragment.getActivity().getResources().getString(R.string.kick_msg_reply)
						+ "  :" + username);
				handler.fragment.replyLayout.setVisibility(View.VISIBLE);
				if (handler.fragment.replyBarAttached == 0) {
					handler.fragment.inputLayoutHelper.attach(handler.fragment.replyLayout);
					handler.fragment.replyBarAttached = 1;
				}
			}
			// Runs for every type, including those that did not show the bar.
			handler.checkVisibleItem(position);
		} else {
			handler.fragment.replyLayout.setVisibility(View.GONE);
			if (handler.fragment.replyBarAttached == 1) {
				handler.fragment.inputLayoutHelper.detach(handler.fragment.replyLayout);
				handler.fragment.replyBarAttached = 0;
			}
			handler.fragment.hideKeyboard();
			handler.fragment.inputHidden = true;
		}
	}
}
