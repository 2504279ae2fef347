/*
 * Dialog button handler that exits the app. It stores isHome as false, broadcasts the app's exit
 * action to any registered receivers, and finishes the activity.
 */
package com.valroto.exercisewell;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

class ExitDialogListener implements android.content.DialogInterface.OnClickListener{

	final MainFragmentActivity activity;
	final SharedPreferences.Editor editor;
	
	ExitDialogListener(MainFragmentActivity mainfragmentactivity,SharedPreferences.Editor editer){
		activity=mainfragmentactivity;
		editor=editer;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		editor.putBoolean("isHome", false);
		// commit writes synchronously, so the flag is saved before the activity goes away.
		editor.commit();
	    Intent exitintent = new Intent();
	    exitintent.setAction("com.valroto.exercisewell.exits");
	    activity.sendBroadcast(exitintent);
	    activity.finish();
	}

}
