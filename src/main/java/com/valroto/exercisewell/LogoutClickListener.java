/*
 * Click handler for the logout dialog's two buttons. Confirm hides the dialog and mask, marks the
 * user as logged out, and broadcasts the exit action. Then, when online, it runs LogoutTask behind
 * a progress dialog; when offline, it logs out locally and finishes. Cancel only hides the dialog
 * and mask.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;

import com.valroto.exercisewell.login.LoginActivity;

class LogoutClickListener implements android.view.View.OnClickListener{

	final MainFragmentActivity activity;
	LogoutClickListener(MainFragmentActivity mainfragmentactivity){
		activity=mainfragmentactivity;
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		  case R.id.btn_logout_ok:
			  activity.logoutDialog.dismiss();
			  activity.logoutLayout.setVisibility(View.GONE);
				activity.maskView.setVisibility(View.GONE);
				LoginActivity.isLoggedIn = false;
		        Intent exitintent = new Intent();
		        exitintent.setAction("com.valroto.exercisewell.exits");
		      	activity.sendBroadcast(exitintent);
		      	if(activity.sportsApp.isOpenNetwork())
				{
		      		activity.showProgressDialog();
		      		new LogoutTask(activity).execute(new Integer[0]);
				}
		      	else
		      	{
		      		// With no server call, this path clears the app's login state, saves the user
		      		// locally, and empties the shared session id and user name itself.
		      		activity.sportsApp.LoginOption = true;
		      		activity.sportsApp.StartMessageTask();
		      		activity.sportsApp.setLogin(false);
		      		activity.sportsApp.setDataToLocal(activity.sportUser);
		      		AppConstants.sessionId = "";
			    	AppConstants.userName = "";
		      		activity.finish();
		      	}
				break;
		   case R.id.btn_logout_cancel:
			   activity.logoutDialog.dismiss();
			    activity.logoutLayout.setVisibility(View.GONE);
				activity.maskView.setVisibility(View.GONE);
				break;
		}
	}

}
