package com.valroto.exercisewell;

import android.os.AsyncTask;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class LogoutTask extends AsyncTask<Integer, Void, ApiResponse>{
   
	final MainFragmentActivity activity;
	LogoutTask(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	
	@Override
	protected ApiResponse doInBackground(Integer... params) {
		ApiResponse apiresponse = null;
		try {
			// Without a session there is nothing to log out, so it returns null without a request.
			if("".equals(activity.sportsApp.getSessionId()) ||
					activity.sportsApp.getSessionId() == null)
			{
				return null;
			}
			apiresponse = ApiClient.logout(activity.sportsApp.getSessionId(), activity.getClientId());
		} 
		catch (ApiException e) 
		{		
			e.printStackTrace();		
		}
		catch (NetworkException e) 
		{			
			e.printStackTrace();
		}
		return apiresponse;
	}


	@Override
	protected void onPostExecute(ApiResponse result) {
		super.onPostExecute(result);
		if ((activity.progressDialog != null) && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// Local cleanup runs whatever the result, matching the offline branch of
		// LogoutClickListener.
		activity.sportsApp.LoginOption = true;
		activity.sportsApp.StartMessageTask();
		activity.sportsApp.setLogin(false);
		activity.sportsApp.setDataToLocal(activity.sportUser);
		AppConstants.sessionId = "";
    	AppConstants.userName = "";
		activity.finish();
	}

}
