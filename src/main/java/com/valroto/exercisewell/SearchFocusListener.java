package com.valroto.exercisewell;

import android.view.View;

class SearchFocusListener implements View.OnFocusChangeListener {

	private final FindFragment fragment;

	SearchFocusListener(FindFragment f) {
		this.fragment = f;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (fragment.emojiShowing) {
			fragment.emojiShowing = false;
			fragment.emojiPanel.setVisibility(View.GONE);
		}
	}
}
