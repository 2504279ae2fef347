/*
 * Click listener that only dismisses the owning activity's actionDialog, leaving any selection or
 * request untouched.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
	final UserActivityMainActivity activity;

	CancelClickListener(UserActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
	}
}
