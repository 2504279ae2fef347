/*
 * Toggles the like on the activity's comment through the server in the background. On success it
 * flips the local liked flag and moves the like count by one, and it shows a toast for each
 * outcome.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class LikeCommentTask extends AsyncTask<Void, Void, ApiResponse> {
	final CommentsDetailActivity activity;
	final int position;
	final String commentId;

	LikeCommentTask(CommentsDetailActivity activity, String commentId,
			int position) {
		this.activity = activity;
		this.commentId = commentId;
		this.position = position;
	}

	@Override
	protected void onPreExecute() {
	}

	protected ApiResponse requestLike(Void... params) {
		// Stays null when ApiException is thrown, and onLikeResult reports that as a failure.
		ApiResponse apiResponse = null;
		try {
			apiResponse = ApiClient.toggleLike(activity.application.getSessionId(), commentId);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return apiResponse;
	}

	protected void onLikeResult(ApiResponse apiResponse) {
		super.onPostExecute(apiResponse);
		// Only a non-null response with code 0 counts; otherwise the local flag and count stay as
		// they were.
		if (apiResponse != null && apiResponse.getCode() == 0) {
			// The local flag decides the direction. Liked becomes unliked with the count minus
			// one, for example 5 to 4; unliked becomes liked with the count plus one, for example
			// 5 to 6.
			if (activity.comment.isLiked()) {
				activity.comment.setLiked(false);
				int likeCount = activity.comment.getLikeCount() - 1;
				activity.comment.setLikeCount(likeCount);
				Toast.makeText(activity.context,
                        this.activity.context.getResources().getString(R.string.comment_like_canceled), Toast.LENGTH_SHORT).show();
			} else {
				activity.comment.setLiked(true);
				int likeCount = activity.comment.getLikeCount() + 1;
				activity.comment.setLikeCount(likeCount);
				Toast.makeText(activity.context,
                        this.activity.context.getResources().getString(R.string.comment_like_success), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(activity.context,
					this.activity.context.getResources().getString(R.string.comment_like_failed), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected ApiResponse doInBackground(Void... arg0) {
		return requestLike(arg0);
	}

	@Override
	protected void onPostExecute(ApiResponse result) {
		onLikeResult(result);
	}
}
