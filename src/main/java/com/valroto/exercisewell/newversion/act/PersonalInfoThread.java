/*
 * Fetches a user's profile on a worker thread and hands it to the personal page's handler. It
 * calls updatePersonalInfo and then getSportUserById, both with the app's session id and
 * activity.userId. A message with what 1 carrying the user, or null if either call threw, is sent
 * in every case. Errors also dismiss the progress dialog.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.SportUser;

class PersonalInfoThread extends Thread {

	final PersonalPageMainActivity activity;
	
	PersonalInfoThread(PersonalPageMainActivity personalPageMainActivity) {
		activity = personalPageMainActivity;
	}

	@Override
	public void run() {
		SportUser userInfo = null;
		try {
			ApiClient.updatePersonalInfo(((SportsApp) activity.getApplication()).getSessionId(), activity.userId);
			userInfo = ApiClient.getSportUserById(((SportsApp) activity.getApplication()).getSessionId(), 
					activity.userId);		
		} catch (ApiException e) {
			e.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} catch (NetworkException e) {
			e.printStackTrace();
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		}
		
		// If updatePersonalInfo throws, getSportUserById is skipped and obj stays null, so the
		// receiver must accept a null user.
		Message msg = activity.handler.obtainMessage();
		msg.what = 1;
		msg.obj  = userInfo;
		activity.handler.sendMessage(msg);
	}
	
}
