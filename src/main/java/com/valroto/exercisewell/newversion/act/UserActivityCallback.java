/*
 * Callback that passes each int result it receives straight to the activity's updateImage method.
 */
package com.valroto.exercisewell.newversion.act;

import com.valroto.exercisewell.util.IntCallback;

class UserActivityCallback implements IntCallback {
	final UserActivityMainActivity activity;

	UserActivityCallback(UserActivityMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int result) {
		activity.updateImage(result);

	}

}
