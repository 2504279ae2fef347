/*
 * Posts a reply through the API in the background. When the server returns a non-empty id, it
 * builds a CommentItem from the constructor values and appends it to the activity's comment. It
 * then bumps the reply count and adds a new reply view, with its own click listener, to the reply
 * container.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;

import java.util.ArrayList;
import java.util.List;

import model.CommentItem;

class PostCommentTask extends
		AsyncTask<Void, Void, String> {

	final CommentsDetailActivity activity;

	/**
	 * These values are sent with the request and copied into the local item, while replyTo is used
	 * only on the local item and listener.
	 */
	final String content;
	final String userName;
	final String userId;
	final String createTime;
	final String userHead;
	final String replyTo;

	PostCommentTask(CommentsDetailActivity activity,
					String content, String userName, String userId,
					String createTime, String userHead,
					String replyTo) {
		this.activity = activity;
		this.content = content;
		this.userName = userName;
		this.userId = userId;
		this.createTime = createTime;
		this.userHead = userHead;
		this.replyTo = replyTo;
	}

	protected String requestPost(Void... params) {
		// Stays null if ApiException is thrown, and the result handler reports that as a failure.
		String commentId = null;
		try {
			commentId = ApiClient.postReply(
					activity.application.getSessionId(),
					content, userName, userId, createTime,
					userHead);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return commentId;
	}

	protected void onPostResult(String commentId) {
		super.onPostExecute(commentId);
		// A null id and an empty id both count as failure.
		if ((commentId != null) && !commentId.equals("")) {
			CommentItem item = new CommentItem();
			item.setId(commentId);
			// The nickname comes from the activity's userInfo, not from the constructor arguments.
			item.setNickname(activity.userInfo
					.getNickname());
			if ((replyTo != null) && !replyTo.equals("")) {
				item.setReplyTo(replyTo);
			}
			item.setUserName(userName);
			item.setUserId(userId);
			item.setCreateTime(createTime);
			// Creates the list on the first reply so the add below works for a comment that has no
			// replies yet.
			if (activity.comment.getReplies() == null) {
				List<CommentItem> list = new ArrayList<CommentItem>();
				activity.comment.setReplies(list);
			}
			activity.comment.getReplies().add(item);
			int count = activity.comment.getReplyCount() + 1;
			activity.comment.setReplyCount(count);

			// The listener and the container below both use activity.replyView right after this
			// call.
			activity.createReplyView(item);
			// Passes type 0 together with the parent comment id, the new reply id and replyTo.
			activity.replyView.setOnClickListener(new CommentItemClickListener(
					activity, 0, activity.comment.getId(), item.getId(),
					replyTo));
			activity.viewHolder.replyContainer
					.addView(activity.replyView);
			Toast.makeText(activity.context,
					activity.context.getResources().getString(R.string.comment_reply_success), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(activity.context,
					activity.context.getResources().getString(R.string.comment_reply_failed), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return requestPost(arg0);
	}

	@Override
	protected void onPostExecute(String result) {
		onPostResult(result);
	}
}
