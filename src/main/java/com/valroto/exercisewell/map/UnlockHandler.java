/*
 * Undoes the lock screen when UNLOCK_MSG arrives. It leaves fullscreen and no-limits layout,
 * records lockisopen=false in the user's preferences, resumes map updates and hides lockView. Any
 * other message is only logged.
 */
package com.valroto.exercisewell.map;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

class UnlockHandler extends Handler {

	final SportingMapActivity activity;

	UnlockHandler(SportingMapActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Log.i("SportingMapActivity",
				"handleMessage :  #### " );
		
		if (SportingMapActivity.UNLOCK_MSG == msg.what) {
			WindowManager.LayoutParams lpParams = activity.getWindow().getAttributes();
			// The flag change takes effect once setAttributes applies the attributes to the
			// window.
			lpParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
			activity.getWindow().setAttributes(lpParams);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
			
			// Preferences are per user, named "sports" plus the user id.
			activity.prefs = activity.getSharedPreferences("sports"+activity.sportData.getSportUser().getUserId(), Context.MODE_PRIVATE);
			// Writing false lets TimerHandler's message 2 show the lock screen again.
			activity.lockOpen = false;
			SharedPreferences.Editor lockeditor = activity.prefs.edit();
			lockeditor.putBoolean("lockisopen", activity.lockOpen);
			lockeditor.commit();
			// 解锁的时候，重新更新轨迹
			activity.resumeMapUpdates();
			activity.lockView.setVisibility(View.GONE);
		}
	}
}
