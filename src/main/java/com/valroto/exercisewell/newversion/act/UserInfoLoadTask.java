/*
 * Loads the signed-in user's profile for PerfectMainActivity and fills its header. loadUserInfo
 * fetches the user in the background, and applyUserInfo on the UI thread dismisses the progress
 * dialog and stores the user in activity.sportUser. It sets the name if one is present and then
 * either starts an AvatarLoadTask for a non-empty avatar URL or picks a default drawable by sex. A
 * null result changes nothing beyond closing the dialog.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.SportUser;

class UserInfoLoadTask extends AsyncTask<Integer, Void, SportUser> {

	final PerfectMainActivity activity;
	
	UserInfoLoadTask(PerfectMainActivity perfectActivity) {
		activity = perfectActivity;
	}
	
	/**
	 * activity.sportUser is replaced only on success, so PerfectInfoSubmitTask sends whichever
	 * user was last loaded.
	 */
	protected void applyUserInfo(SportUser info) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		if (info != null) {
			activity.sportUser = info;
			if (activity.sportUser.getName() != null && !"".equals(activity.sportUser.getName())) {
				activity.nameView.setText(activity.sportUser.getName());
			}
			
			if (activity.sportUser.getAvatarUrl() != null && !"".equals(activity.sportUser.getAvatarUrl())) {
				AvatarLoadTask avatarTask = new AvatarLoadTask(this, activity.sportUser);
				avatarTask.execute();
			} else {
				// gender is set only on this path; when an avatar download starts instead,
				// AvatarLoadTask's fallback reads whatever activity.gender already held.
				activity.gender = activity.sportUser.getSex();
				if ("woman".equals(activity.gender)) {
					activity.avatarView.setImageResource(R.drawable.default_woman);
				} else if ("man".equals(activity.gender)) {
					activity.avatarView.setImageResource(R.drawable.default_man);
				}
			}
		}
	}
	
    /**
     * The Integer arguments are not read.
     */
    protected SportUser loadUserInfo(Integer... args) {
    	SportUser sportUser = null;
    	try {
			// Errors post code 1 to the activity's handler, which only dismisses the dialog (its 2
			// is success), and return null.
			sportUser = ApiClient.getSportUser(activity.app.getSessionId());
		} catch (ApiException e) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
		} catch (NetworkException e) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
		}
	
		return sportUser;
    }
    
	@Override
	protected SportUser doInBackground(Integer... args) {
		return loadUserInfo(args);
	}

	@Override
	protected void onPostExecute(SportUser result) {
		applyUserInfo(result);
	}
	
}
