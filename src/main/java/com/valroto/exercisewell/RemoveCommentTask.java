/*
 * Deletes a reply on the server using the holder's activity, comment id and position. On success
 * it removes that entry from the comment's reply list and decrements the reply count, and it shows
 * a toast either way.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class RemoveCommentTask extends AsyncTask<Void, Void, ApiResponse> {
	final CommentHolder holder;

	RemoveCommentTask(CommentHolder holder) {
		this.holder = holder;
	}

	protected ApiResponse requestDelete(Void... params) {
		// Stays null when the API throws, and the result handler reports that as a failure.
		ApiResponse apiResponse = null;
		try {
			apiResponse = ApiClient.deleteReply(holder.activity.application
					.getSessionId(), holder.commentId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	protected void onDeleteResult(ApiResponse apiResponse) {
		super.onPostExecute(apiResponse);
		// Success means a non-null response with code 0.
		if (apiResponse != null && apiResponse.getCode() == 0) {
			// position must be a valid index into the replies list, or remove throws
			// IndexOutOfBoundsException.
			holder.activity.comment.getReplies().remove(holder.position);
			int count = holder.activity.comment.getReplyCount() - 1;
			holder.activity.comment.setReplyCount(count);
			Toast.makeText(holder.activity.context,
					holder.activity.context.getResources().getString(R.string.comment_delete_success), Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(holder.activity.context,
					holder.activity.context.getResources().getString(R.string.comment_delete_failed), Toast.LENGTH_SHORT).show();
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
