/*
 * Dialog button handler that closes the dialog and opens the system location source settings,
 * expecting the result under request code 1 in the activity's onActivityResult.
 */
package com.valroto.exercisewell;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsListener implements android.content.DialogInterface.OnClickListener{

	final MainFragmentActivity activity;
	
	LocationSettingsListener(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent i = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		activity.startActivityForResult(i, 1);
	}

}
