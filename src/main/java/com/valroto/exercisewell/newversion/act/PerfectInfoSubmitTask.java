/*
 * Sends the profile held in activity.sportUser to the server in the background and reports the
 * result. submitPerfectInfo turns the user's fields into strings, using "" for any text field that
 * is null or empty, and sends them with the session id, category id and the fixed avatar path. On
 * an API or network error it dismisses the dialog, posts message code 1 to the activity's handler
 * and returns null. showSubmitResult then picks the outcome: code 0 shows success and closes the
 * activity, any other code shows the login failure text, and null shows the submit failure text.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class PerfectInfoSubmitTask extends AsyncTask<Void, Void, ApiResponse> {

	final PerfectMainActivity activity;
	
	PerfectInfoSubmitTask(PerfectMainActivity perfectActivity) {
		activity = perfectActivity;
	}

	@Override
	protected ApiResponse doInBackground(Void... args) {
		return submitPerfectInfo(args);
	}

	/**
	 * The varargs are not read. Height, weight and age are converted by concatenation with "", so
	 * a height of 175 becomes "175".
	 */
	protected ApiResponse submitPerfectInfo(Void... args) {
		ApiResponse response = null;
		String avatarPath = PerfectMainActivity.AVATAR_PATH;
		String email    = "";
		String height   = activity.sportUser.getHeight() + "";
		String weight   = activity.sportUser.getWeight() + "";
		String cityName = "";
		String provinceName = "";
		String address = "";
		String hobby = "";
		String age = activity.sportUser.getAge() + "";
		
		// The same rule holds for hobby, address, province, city, email and sex: a null or empty
		// value leaves the field as "".
		if (activity.sportUser.getHobby() != null && !"".equals(activity.sportUser.getHobby())) {
			hobby = activity.sportUser.getHobby();
		}
		
		if (activity.sportUser.getAddress() != null && !"".equals(activity.sportUser.getAddress())) {
			address = activity.sportUser.getAddress();
		}
		
		if (activity.sportUser.getProvince() != null && !"".equals(activity.sportUser.getProvince())) {
			provinceName = activity.sportUser.getProvince();
		}
		
		if (activity.sportUser.getCity() != null && !"".equals(activity.sportUser.getCity())) {
			cityName = activity.sportUser.getCity();
		}
		
		if (activity.sportUser.getEmail() != null && !"".equals(activity.sportUser.getEmail())) {
			email = activity.sportUser.getEmail();
		}
		 
		String sex = "";                 
		if (activity.sportUser.getSex() != null && !"".equals(activity.sportUser.getSex())) {
			sex = activity.sportUser.getSex();
		}
		
		try {
			// The argument order must match ApiClient.submitPerfectInfo, and the literal ""
			// arguments are sent as empty values in every call.
			response = ApiClient.submitPerfectInfo(activity.app.getSessionId(), activity.categoryId, "", "", 
					avatarPath, sex, email, "", "", height, weight, 
					cityName, provinceName, address, hobby, age);
		} catch (ApiException e) {
			// On failure, the dialog is dismissed and code 1 is posted to the activity's handler,
			// which only dismisses the dialog (its 2 is success); onPostExecute shows the failure.
			// SportsApp.eMsg keeps the last one sent.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			
			Log.e("PerfectMainActivity", "---网络错误");
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
			
			e.printStackTrace();
		} catch (NetworkException e) {
			// This path matches the API error path without the log line, so both failures reach
			// onPostExecute as null.
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			
			e.printStackTrace();
			SportsApp.eMsg = Message.obtain(activity.handler, 1);
			SportsApp.eMsg.sendToTarget();
		}
		
		return response;
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		showSubmitResult(result);
	}

	/**
	 * The error path may already have closed the dialog, and the isShowing check turns a second
	 * dismiss into a no-op.
	 */
	protected void showSubmitResult(ApiResponse result) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		
		// A non-null response with code 3 shows the login failure text and keeps the activity
		// open; only code 0 finishes it.
		if (result != null) {
			if (result.getCode() == 0) {
				Toast.makeText(activity,
						activity.getResources().getString(R.string.user_inforsubmit_suc),
						Toast.LENGTH_SHORT).show();
				activity.finish();
			} else {
				Toast.makeText(
						activity,
						activity.getResources().getString(
								R.string.newversion_login_failed), Toast.LENGTH_SHORT)
						.show();
			}
			
		} else {
			Toast.makeText(
					activity,
					activity.getResources().getString(
							R.string.user_inforsubmit_failed), Toast.LENGTH_SHORT)
					.show();
		}
	}

}
