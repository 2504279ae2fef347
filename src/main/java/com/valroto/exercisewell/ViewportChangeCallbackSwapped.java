package com.valroto.exercisewell;

import android.util.Log;
import android.view.View;

/**
 * Behaves like ViewportChangeCallback except on the close path, which hides the keyboard and sets
 * the flag before detaching the bar.
 */
class ViewportChangeCallbackSwapped implements SelectionCallback {

	private final FragmentHandler handler;

	ViewportChangeCallbackSwapped(FragmentHandler h) {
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

			// The emoji container is closed before the reply bar opens.
			if (View.VISIBLE == emojiVisibility) {
				handler.fragment.hideEmojiContainer();
			}

			// Types 1 and 2 differ only in hint text. Other types record the target and clear
			// inputHidden but leave the bar hidden.
			if (viewType == 1) {
				// 设置提示
				handler.fragment.replyEdit.setHint(handler.fragment.getActivity().getResources().getString(R.string.find_reply));
				handler.fragment.replyLayout.setVisibility(View.VISIBLE);
				// The 0/1 flag keeps attach from running twice without a detach in between.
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
			// Called whatever the type, even when the bar stayed hidden.
			handler.checkVisibleItem(position);
		} else {
			handler.fragment.replyLayout.setVisibility(View.GONE);
			handler.fragment.hideKeyboard();
			handler.fragment.inputHidden = true;
			if (handler.fragment.replyBarAttached == 1) {
				handler.fragment.inputLayoutHelper.detach(handler.fragment.replyLayout);
				handler.fragment.replyBarAttached = 0;
			}
		}
	}
}
