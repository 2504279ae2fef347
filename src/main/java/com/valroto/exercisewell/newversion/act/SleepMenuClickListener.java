/*
 * Sends clicks on to SleepMainActivity.onClick as if show_history_scord had been clicked, so both
 * buttons share one code path and its checks.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

/**
 * The title bar's list button of the sleep screen: opens the sleep history as its history button
 * does, refused while a night runs.
 */
class SleepMenuClickListener implements View.OnClickListener {
	private final SleepMainActivity activity;

	SleepMenuClickListener(SleepMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(activity.findViewById(com.valroto.exercisewell.R.id.show_history_scord));
	}
}
