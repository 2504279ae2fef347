/*
 * Fetches one page of likers off the UI thread and merges it into the activity's list on the UI
 * thread. The page number is captured at construction. onPostExecute always clears loading, the
 * progress dialog and the pull-to-refresh state. On success it replaces or extends users, sets
 * hasMore and pageIndex, then creates or notifies the adapter. On failure it shows a toast and
 * leaves users and pageIndex unchanged, so a retry asks for the same page.
 */
package com.valroto.exercisewell.newversion.newact;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import java.util.List;

import adapters.ZanUserAdapter;
import model.SportUser;

/**
 * Loads the page pageIndex of the users who liked the record findId and shows it: the first page
 * replaces the list, later ones are added to it. A full page means there may be more.
 */
class ZanListLoadTask extends AsyncTask<Void, Void, List<SportUser>> {
	static final int PAGE_SIZE = 10;
	final ZanListUserActivity activity;
	/**
	 * Taken from pageIndex when the task is built; a later change to pageIndex does not affect
	 * this task.
	 */
	final int page;

	ZanListLoadTask(ZanListUserActivity activity) {
		this.activity = activity;
		this.page = activity.pageIndex;
	}

	@Override
	protected List<SportUser> doInBackground(Void... params) {
		try {
			return ApiClient.getZanUsers(activity.sportsApp.getSessionId(), activity.findId, page);
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		// Null marks a failed request; an empty list is a valid last page.
		return null;
	}

	@Override
	protected void onPostExecute(List<SportUser> result) {
		// Cleared before any early return, so a failed load does not block the next one.
		activity.loading = false;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		activity.refreshListView.onRefreshComplete();
		if (result == null) {
			Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
			return;
		}
		// Page 0 is a fresh load, so earlier rows are dropped before the new ones are added.
		if (page == 0) {
			activity.users.clear();
		}
		activity.users.addAll(result);
		// 10 results give hasMore true; 7 give false. A final page of exactly 10 costs one more
		// request that returns an empty list.
		activity.hasMore = result.size() == PAGE_SIZE;
		// Set from the captured page, not incremented, so it stays consistent even if pageIndex
		// was changed meanwhile.
		activity.pageIndex = page + 1;
		// The adapter is created once around the users list; after that, the list is changed in
		// place and the adapter notified.
		if (activity.adapter == null) {
			activity.adapter = new ZanUserAdapter(activity, activity.users);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
