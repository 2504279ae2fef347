package com.valroto.exercisewell;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements android.widget.AbsListView.OnScrollListener {

	private final FindFragment fragment;

	ListScrollListener(FindFragment f) {
		this.fragment = f;
	}

	/**
	 * Any change of scroll state hides the keyboard. The flag check keeps the reply bar from being
	 * hidden again when it already is.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!fragment.inputHidden) {
			fragment.replyLayout.setVisibility(View.GONE);
			fragment.inputHidden = true;
		}
		fragment.hideKeyboard();
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {}
}
