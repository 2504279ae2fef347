/*
 * Performs the delete request off the main thread and reports the outcome on it. doInBackground
 * calls ApiClient.delete with the session id and itemId, giving null if an ApiException is thrown,
 * and onPostExecute hands the result to showResult. A code of 0 counts as success: the progress
 * dialog closes, message 123 carrying itemId goes to netManager's find handler if one is set, a
 * confirmation toast shows and the activity finishes. A null response or any other code closes the
 * progress dialog and shows an error toast.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class DeleteTask extends AsyncTask<Void, Void, ApiResponse> {
	final DeleteClickListener listener;

	DeleteTask(DeleteClickListener listener) {
		this.listener = listener;
	}

	protected ApiResponse fetchResult(Void... params) {
		ApiResponse response = null;
		try {
			response = ApiClient.delete(listener.activity.netManager.getSessionId(),
					listener.itemId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return response;
	}

	protected void showResult(ApiResponse response) {
		super.onPostExecute(response);
		if (response != null && response.getCode() == 0) {
			listener.activity.progressDialog.dismiss();
			Message message = new Message();
			message.what = 123;
			message.obj = listener.itemId;
			Handler handler = listener.activity.netManager.getFindHandler();
			if (null != handler) {
				handler.sendMessage(message);
			}
			Toast.makeText(
					listener.activity.context,
					listener.activity.context.getResources().getString(
							R.string.bookmark_confirm_hint), Toast.LENGTH_SHORT)
					.show();
			listener.activity.finish();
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
