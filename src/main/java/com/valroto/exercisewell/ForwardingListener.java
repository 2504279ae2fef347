package com.valroto.exercisewell;

import com.valroto.exercisewell.util.IntCallback;

/**
 * Passes scroll state changes straight on to the fragment's onStateChanged.
 */
class ForwardingListener implements IntCallback {

	private final FindFragment fragment;

	ForwardingListener(FindFragment f) {
		this.fragment = f;
	}

	@Override
	public void onChanged(int scrollState) {
		fragment.onStateChanged(scrollState);
	}
}
