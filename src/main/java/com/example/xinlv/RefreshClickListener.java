/*
 * The local fallback shows no loading dialog or toast. Its query is keyed by the logged-in user's
 * uid as text, so a user must be set.
 */
package com.example.xinlv;

import android.view.View;

/**
 * Loads the list again: from the server when the network is open, else from the local database.
 */
class RefreshClickListener implements View.OnClickListener {
	final Xinlvcount activity;

	RefreshClickListener(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void onClick(View view) {
		if (activity.app.isOpenNetwork()) {
			activity.downloadRecords();
		} else {
			SyncHandler.show(activity, activity.dbHelper.queryRecords(activity.app.getSportUser()
					.getUid() + ""));
		}
	}
}
