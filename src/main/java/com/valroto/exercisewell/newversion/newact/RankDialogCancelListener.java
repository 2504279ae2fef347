/*
 * Whenever the dialog it is attached to is cancelled, dismisses the ranks activity's
 * loadingDialog, whichever dialog raised the callback.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.DialogInterface;

class RankDialogCancelListener implements DialogInterface.OnCancelListener {
	final NewRanksActivity activity;
	RankDialogCancelListener(NewRanksActivity activity){
		this.activity = activity;
	}
	@Override
	public void onCancel(DialogInterface dialog) {

		activity.loadingDialog.dismiss();

	}
}
