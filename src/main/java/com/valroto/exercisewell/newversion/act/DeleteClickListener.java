/*
 * Handles a delete click for itemId: it closes actionDialog, then either shows the submit progress
 * dialog and starts a DeleteTask or, with no network, shows a short network-error toast.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class DeleteClickListener implements View.OnClickListener {
	final UserActivityMainActivity activity;
	final String itemId;

	DeleteClickListener(UserActivityMainActivity activity, String itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {
		// Dismissed before the network check, so the action dialog closes even when no request is
		// sent.
		activity.actionDialog.dismiss();

		if (activity.netManager.isOpenNetwork()) {
			activity.showProgress(activity.context.getResources().getString(
					R.string.submit_hint));
			new DeleteTask(this).execute();
		} else {
			Toast.makeText(
					activity.context,
					activity.context.getResources().getString(
							R.string.network_error), Toast.LENGTH_SHORT).show();
		}

	}

}
