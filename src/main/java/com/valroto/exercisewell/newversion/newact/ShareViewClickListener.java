/*
 * Finishing ShareDialogMainActivity closes the dialog and the activity together, and nothing is
 * shared.
 */
package com.valroto.exercisewell.newversion.newact;

import android.view.View;

/** The cancel line of the share dialog closes it. */
class ShareViewClickListener implements View.OnClickListener {
	final ShareDialogMainActivity activity;

	ShareViewClickListener(ShareDialogMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
