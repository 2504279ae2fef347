/*
 * On the first scroll-state change it hides the host's footer view once, tracked by
 * footerDismissed, and on every state change it calls host.onScrollIdle, whatever the new state
 * is.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.AbsListView;

class ListScrollListener implements AbsListView.OnScrollListener {
	final ListHost host;

	ListScrollListener(ListHost host) {
		this.host = host;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (!host.footerDismissed) {
			host.footerView.setVisibility(View.GONE);
			host.footerDismissed = true;
		}
		host.onScrollIdle();
	}
}
