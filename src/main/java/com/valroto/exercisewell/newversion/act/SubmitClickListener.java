/*
 * Submits itemId: if a network is open it closes actionDialog, shows the submit progress dialog
 * and starts a SubmitTask, otherwise it only shows a short network-error toast and leaves the
 * dialog open.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class SubmitClickListener implements View.OnClickListener {
	final UserActivityMainActivity activity;
	final String itemId;

	SubmitClickListener(UserActivityMainActivity activity, String itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {

		if (activity.netManager.isOpenNetwork()) {
			activity.actionDialog.dismiss();
			activity.showProgress(activity.context.getResources().getString(
					R.string.submit_hint));
			new SubmitTask(this).execute();
		} else {
			Toast.makeText(
					activity.context,
					activity.context.getResources().getString(
							R.string.network_error), Toast.LENGTH_SHORT).show();
		}

	}
}
