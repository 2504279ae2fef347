/*
 * Deletes a reply on the server in the background. Back on the UI thread it updates the activity's
 * comment: it removes the reply at the stored position from the replies list and from
 * replyContainer, decrements the reply count and shows a toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class DeleteCommentTask extends AsyncTask<Void, Void, ApiResponse> {
	final DeleteCommentClickListener parent;

	DeleteCommentTask(DeleteCommentClickListener parent) {
		this.parent = parent;
	}

	protected ApiResponse requestDelete(Void... params) {
		// Stays null when the API throws ApiException, and onDeleteResult reports that as a
		// failure.
		ApiResponse apiResponse = null;
		try {
			apiResponse = ApiClient.deleteReply(parent.activity.application.getSessionId(), parent.commentId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	protected void onDeleteResult(ApiResponse apiResponse) {
		super.onPostExecute(apiResponse);
		// Only a non-null response with code 0 counts as success, and any other result shows the
		// failure toast.
		if (apiResponse != null && apiResponse.getCode() == 0) {
			// position must still index the same reply in both the replies list and
			// replyContainer, or a different item is removed.
			parent.activity.comment.getReplies()
					.remove(parent.position);
			int count = parent.activity.comment.getReplyCount() - 1;
			parent.activity.comment.setReplyCount(count);
			parent.activity.viewHolder.replyContainer
					.removeViewAt(parent.position);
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
