/*
 * Finishes the history first, then starts a new test screen from it, so back returns the user to
 * testing.
 */
package com.example.xinlv;

import android.content.Intent;
import android.view.View;

/**
 * The history's back button: as the back key, closes it and opens a new test screen.
 */
class CountBackClickListener implements View.OnClickListener {
	final Xinlvcount activity;

	CountBackClickListener(Xinlvcount xinlvcount) {
		this.activity = xinlvcount;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
		activity.startActivity(new Intent(activity, XinlvActivity.class));
	}
}
