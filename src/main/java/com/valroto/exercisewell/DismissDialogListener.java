/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked, whichever
 * button it is attached to.
 */
package com.valroto.exercisewell;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener{

	final MainFragmentActivity activity;
	
	DismissDialogListener(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
