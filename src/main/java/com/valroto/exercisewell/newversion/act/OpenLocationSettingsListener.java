/*
 * Dialog button handler that closes the dialog and opens the system location-source settings with
 * request code 1, so the fragment's activity result arrives with that code.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Intent;
import android.provider.Settings;

class OpenLocationSettingsListener implements android.content.DialogInterface.OnClickListener {
	final MainFragment fragment;

	OpenLocationSettingsListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(android.content.DialogInterface dialog, int which) {
		dialog.dismiss();
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
		fragment.startActivityForResult(intent, 1); // 设置完成后返回到原来的界面
	}

}
