/*
 * Callback for the coins request sent after a QQ share. It shows a non-null server answer as a
 * short toast on the main thread.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valroto.exercisewell.StringCallback;

/** Shows the server's answer to the coins request of a QQ share. */
class ShareQqCallback implements StringCallback {
	final Context context;

	ShareQqCallback(ShareDialogMainActivity activity) {
		// The application context keeps a late callback from holding on to the activity.
		context = activity.getApplicationContext();
	}

	@Override
	public void onResult(final String result) {
		// A null answer shows nothing.
		if (result == null) {
			return;
		}
		// Posting to the main Looper lets onResult be called from any thread, since toasts must be
		// shown from a Looper thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(context, result, Toast.LENGTH_SHORT).show();
			}
		});
	}
}
