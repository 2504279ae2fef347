/*
 * Records a choice from the action dialog: closes it, stores option as selectedOption and sets
 * selectedType to 2 on the activity.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

class SelectOptionClickListener implements View.OnClickListener {
	final UserActivityMainActivity activity;
	final String option;

	SelectOptionClickListener(UserActivityMainActivity activity, String option) {
		this.activity = activity;
		this.option = option;
	}

	@Override
	public void onClick(View v) {
		activity.actionDialog.dismiss();
		activity.selectedOption = option;
		activity.selectedType = 2;
	}
}
