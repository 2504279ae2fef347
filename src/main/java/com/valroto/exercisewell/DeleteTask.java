/*
 * Deletes the comment shown by the activity on the server in the background. On success it
 * finishes the activity, sets the static CommentsDetailActivity.resultCode to 100 and shows a
 * toast; otherwise it only shows a failure toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class DeleteTask extends AsyncTask<Void, Void, ApiResponse> {
	final DeleteConfirmClickListener parent;

	DeleteTask(DeleteConfirmClickListener parent) {
		this.parent = parent;
	}

	protected ApiResponse requestDelete(Void... params) {
		// Stays null when the call throws ApiException, and the result handler treats that as a
		// failure.
		ApiResponse apiResponse = null;
		try {
			apiResponse = ApiClient.deleteComment(parent.activity.application
					.getSessionId(), parent.commentId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	protected void onDeleteResult(ApiResponse apiResponse) {
		super.onPostExecute(apiResponse);
		if (apiResponse != null && apiResponse.getCode() == 0) {
			// finish() does not return early from this method, so the result code and the toast
			// below still run.
			parent.activity.finish();
			CommentsDetailActivity.resultCode = 100;
			Toast.makeText(parent.activity.context,
					parent.activity.context.getResources().getString(R.string.comment_delete_success), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.activity.context,
					parent.activity.context.getResources().getString(R.string.comment_delete_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... arg0) {
		return requestDelete(arg0);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		onDeleteResult(result);
	}
}
