/*
 * Pull-to-refresh listener for ZanListUserActivity that decides whether to start a load through
 * reloadData, which reads pageIndex.
 */
package com.valroto.exercisewell.newversion.newact;

import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.view.OnRefreshListener;

/** Type 1 reloads the likes from the first page; type 2 loads the next page while there is one. */
class ZanListRefreshListener implements OnRefreshListener {
	final ZanListUserActivity activity;

	ZanListRefreshListener(ZanListUserActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh(int type) {
		if (type == 1) {
			// Reset before reloadData so the load task picks up page 0 and replaces the list.
			activity.pageIndex = 0;
			activity.reloadData();
		} else if (type == 2 && activity.hasMore) {
			activity.reloadData();
		} else {
			activity.refreshListView.onRefreshComplete();
			Toast.makeText(activity, R.string.no_more, Toast.LENGTH_SHORT).show();
		}
	}
}
