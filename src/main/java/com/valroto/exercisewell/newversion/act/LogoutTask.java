/*
 * Logs the user out by sending the session id and client id to the server on a background thread.
 * Back on the UI thread it resets the app's login state and closes the settings activity. The
 * server response is never inspected, so local logout happens even when the request fails.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;

import com.valroto.exercisewell.AppConstants;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class LogoutTask extends AsyncTask<Integer, Void, ApiResponse>{
   
	final FoxSportsSettingsActivity activity;
	LogoutTask(FoxSportsSettingsActivity activity){
		this.activity=activity;
	}
	
	@Override
	protected ApiResponse doInBackground(Integer... params) {
		// Stays null if either exception is thrown, and onPostExecute receives that null.
		ApiResponse response = null;
		try {
			// Without a session there is nothing to log out, so it returns null without a request.
			if("".equals(activity.app.getSessionId()) ||
					activity.app.getSessionId() == null)
			{
				return null;
			}
			response = ApiClient.logout(activity.app.getSessionId(), activity.getClientId());
		} 
		catch (ApiException e) 
		{		
			e.printStackTrace();		
		}
		catch (NetworkException e) 
		{			
			e.printStackTrace();
		}
		return response;
	}


	@Override
	protected void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		// The dialog may never have been created or may already be closed.
		if ((activity.loadingDialog != null) && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		// Local cleanup runs whatever the result, matching the offline branch of
		// LogoutClickListener.
		activity.app.LoginOption = true;
		activity.app.StartMessageTask();
		activity.app.setLogin(false);
		activity.app.setDataToLocal(activity.app.getSportUser());
		// Empties the static session fields as well as the app's own login flag.
		AppConstants.sessionId = "";
    	AppConstants.userName = "";
		activity.finish();
	}

}
