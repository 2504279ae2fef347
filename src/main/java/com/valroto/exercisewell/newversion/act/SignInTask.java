/*
 * Toggles the user's sign-in state. onPreExecute copies the helper's state into
 * activity.appointmentState, and doInBackground asks the server for the opposite state. On a code
 * 0 response the icon animation starts and, one second later, SignInToggleRunnable flips the local
 * state, icon and count. A failed or null response only shows a toast and leaves the local state
 * as it was.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.os.Handler;
import android.view.animation.Animation;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class SignInTask extends AsyncTask<Void, Void, ApiResponse> {

	final PersonalPageMainActivity activity;
	final Animation animation;
	
	SignInTask(PersonalPageMainActivity personalPageMainActivity, Animation anim) {
		activity = personalPageMainActivity;
		animation = anim;
	}
	
	protected void showSignInResult(ApiResponse response) {
		super.onPostExecute(response);
		if (response != null && response.getCode() == 0) {	
			activity.signInIcon.startAnimation(animation);
			// The Handler is created in onPostExecute on the UI thread, so the delayed toggle runs
			// there 1000 ms after the animation starts.
			Handler uiHandler = new Handler();
			uiHandler.postDelayed(new SignInToggleRunnable(this), 1000);	
		} else {
			Toast.makeText(activity, activity.getResources().getString(R.string.pps_signin_failed), 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * With appointmentState 2 the request sends 1, and any other state, including 1, sends 2; the
	 * last argument is always 1.
	 */
	protected ApiResponse submitSignIn(Void... args) {
		ApiResponse response = null;
		try {
			// request the state opposite to the current one
			response = ApiClient.signIn(activity.app.getSessionId(),
					activity.userId, activity.appointmentState == 2 ? 1 : 2, 1);
		} catch (ApiException e) {
			
			e.printStackTrace();
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected ApiResponse doInBackground(Void... args) {
		return submitSignIn(args);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		showSignInResult(result);
	}

	@Override
	protected void onPreExecute() {
		activity.appointmentState = activity.appointmentHelper.getState();
	}

}
