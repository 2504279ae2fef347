/*
 * Retries submitting itemId: with a network open it closes actionDialog, shows the submit progress
 * dialog and starts a RetrySubmitTask; otherwise it shows a network-error toast.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class RetrySubmitClickListener implements View.OnClickListener {
	final UserActivityMainActivity activity;
	final String itemId;

	RetrySubmitClickListener(UserActivityMainActivity activity, String itemId) {
		this.activity = activity;
		this.itemId = itemId;
	}

	@Override
	public void onClick(View v) {

		// Unlike a delete, the action dialog stays open when there is no network.
		if (activity.netManager.isOpenNetwork()) {
			activity.actionDialog.dismiss();
			activity.showProgress(activity.context.getResources().getString(
					R.string.submit_hint));
			new RetrySubmitTask(this).execute();
		} else {
			Toast.makeText(
					activity.context,
					activity.context.getResources().getString(
							R.string.network_error), Toast.LENGTH_SHORT).show();
		}

	}
}
