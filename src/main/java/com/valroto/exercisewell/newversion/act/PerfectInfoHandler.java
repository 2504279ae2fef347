/*
 * Handles result messages for PerfectMainActivity on the thread of its Looper. Each message first
 * dismisses any showing progress dialog. what 2 shows a success toast, stores the session id taken
 * from the "msg" data string and closes the activity. 3 and 101 show failure toasts, and other
 * codes do nothing more.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.R;

class PerfectInfoHandler extends Handler {

	final PerfectMainActivity activity;
	
	PerfectInfoHandler(PerfectMainActivity perfectActivity) {
		activity = perfectActivity;
	}

    @Override  
    public void handleMessage(Message msg) {
    	if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
        switch (msg.what) {  
        case 2:   	
        	Toast.makeText(activity,
        			activity.getResources().getString(R.string.user_inforsubmit_suc),
        			10).show();
        	String sessionId = msg.getData().getString("msg");
        	// the session id follows a 7 character prefix; a missing or shorter string gives none
        	sessionId = sessionId != null && sessionId.length() >= 7 ? sessionId.substring(7) : null;
        	 
        	Log.e("PerfectMainActivity", "session_id received");
        	// Without a parsed id the stored session id is replaced by an empty string rather than
        	// kept.
        	if (activity.app != null && sessionId != null) {
        		activity.app.setSessionId(sessionId);
        	} else {
        		activity.app.setSessionId("");
        	}
        	
        	activity.finish();
        	break;
        case 3:
        	Toast.makeText(
        			activity,
        			activity.getResources().getString(
        					R.string.user_inforsubmit_failed), 10)
        			.show();
        	break;
        case 101:
        	Toast.makeText(
        			activity,
        			activity.getResources().getString(
        					R.string.newversion_login_failed), 10)
        			.show();
        	break;  
        }  
    }

}
