/*
 * Submits an appointment for the viewed user in the background and reports the outcome on the UI
 * thread. onPreExecute sets the loading text and shows the activity's progress dialog if it is not
 * already showing. doInBackground calls the API with the session id, the signed-in user's uid and
 * activity.userId. onPostExecute dismisses the dialog and shows a result toast, and API or network
 * errors surface there as a null response.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;
import stats.EventStatistics;

class AppointmentTask extends AsyncTask<Integer, Void, ApiResponse> {

	final PersonalPageMainActivity activity;
	
	AppointmentTask(PersonalPageMainActivity personalPageMainActivity) {
		activity = personalPageMainActivity;
	}

	/**
	 * Success needs a non-null response with code 0, and only then is the "appointrun" event
	 * recorded; any other code, or null, gives the failure toast.
	 */
	protected void showAppointmentResult(ApiResponse response) {
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}	
		
		if (response != null && response.getCode() == 0) {	
			Toast.makeText(activity, activity.getString(R.string.appointment_success), 
					Toast.LENGTH_SHORT).show();
			
			EventStatistics.record(activity, "appointrun");
		} else {
			Toast.makeText(activity, activity.getString(R.string.appointment_failed), 
					Toast.LENGTH_SHORT).show();
		}
	}
	
	/**
	 * The varargs are not read; every input comes from the activity.
	 */
	protected ApiResponse submitAppointment(Integer... args) {
		ApiResponse response = null;
		try {
			response = ApiClient.submitAppointment(activity.app.getSessionId(),
					activity.app.getSportUser().getUid(), activity.userId);
		} catch (ApiException e) {
			e.printStackTrace();
			
		} catch (NetworkException e) {
			e.printStackTrace();
		}
		return response;
	}

	@Override
	protected ApiResponse doInBackground(Integer... args) {
		return submitAppointment(args);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		showAppointmentResult(result);
	}

	@Override
	protected void onPreExecute() {
		if (activity.progressDialog != null && !activity.progressDialog.isShowing()) {
			activity.progressText.setText(R.string.pps_appointment_loading_text);
			activity.progressDialog.show();
		}
	}
	
}
