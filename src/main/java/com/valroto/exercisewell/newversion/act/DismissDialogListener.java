/*
 * Dialog button listener that just dismisses the dialog whose button was pressed, whichever button
 * it was.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.DialogInterface;

class DismissDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final MainFragment fragment;

	DismissDialogListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
