/*
 * Sends the submit request for itemId off the main thread through ApiClient.submit and handles the
 * reply on it, with an ApiException leaving the result null. Code 0 is success: a RefreshThread
 * starts for the user id parsed from userInfo and a confirmation toast shows, while null or any
 * other code closes the progress dialog and shows an error toast.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class RetrySubmitTask extends AsyncTask<Void, Void, ApiResponse> {
	final RetrySubmitClickListener listener;

	RetrySubmitTask(RetrySubmitClickListener listener) {
		this.listener = listener;
	}

	protected ApiResponse fetchResult(Void... params) {
		ApiResponse response = null;
		try {
			response = ApiClient.submit(
					listener.activity.netManager.getSessionId(), listener.itemId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void showResult(ApiResponse response) {
		super.onPostExecute(response);
		if (response != null && response.getCode() == 0) {
			// userInfo.getId() must parse as a decimal int, or parseInt throws
			// NumberFormatException here.
			new RefreshThread(listener.activity, Integer.parseInt(listener.activity.userInfo.getId())).start();
			Toast.makeText(
					listener.activity.context,
					listener.activity.context.getResources().getString(
							R.string.bookmark_confirm_hint), Toast.LENGTH_SHORT)
					.show();
		} else {
			listener.activity.progressDialog.dismiss();
			Toast.makeText(
					listener.activity.context,
					listener.activity.context.getResources().getString(
							R.string.onmark_error_hint), Toast.LENGTH_SHORT)
					.show();
		}

	}

	protected ApiResponse doInBackground(Void... params) {
		return fetchResult(params);
	}

	protected void onPostExecute(ApiResponse response) {
		showResult(response);
	}
}
