/*
 * Posts a comment through ApiClient.submitComment on a worker thread, and on the UI thread treats
 * a non-empty returned string as the new comment's id. On success it builds a CommentItem from
 * that id, the current user's nickname and the constructor values, adds one to the comment count
 * of the item at position and refreshes the adapter. Otherwise it shows a failure toast.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;

import bean.CommentItem;
import model.SportItem;

class SubmitCommentTask extends AsyncTask<Void,Void,String>{
		final FindOtherMoreAdapter adapter;
		final String sessionKey;
		final String content;
		final String userName;
		final String avatar;
		final String time;
		final String replyTo;
		final int position;

		SubmitCommentTask(FindOtherMoreAdapter adapter,String shareKey,String content,String commentName,String head,String time,String replyto,int position){
			this.adapter = adapter;
			// The second constructor argument is kept as sessionKey and sent after the app's own
			// session id.
			sessionKey = shareKey;
			this.content = content;
			this.userName = commentName;
			this.avatar = head;
			this.time = time;
			this.replyTo = replyto;
			this.position = position;
		}
		protected String requestSubmit(Void... params) {
			String response = null;
			try {
				response = ApiClient.submitComment(adapter.app.getSessionId(), sessionKey, content, userName, avatar, time);
			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applySubmitResult(String result) {
			super.onPostExecute(result);
			if (result != null && !result.equals("") ) {
				adapter.progressDialog.dismiss();
				CommentItem comment = new CommentItem();
				comment.setId(result);
				comment.setAuthor(adapter.currentUser.getNickName());
				// replyTo is copied only when non-null and non-empty, so a top-level comment keeps
				// the CommentItem's default.
				if(replyTo!=null&&!replyTo.equals("")){
					comment.setReplyTo(replyTo);
				}
				comment.setContent(content);
				comment.setUserName(userName);
				comment.setAvatar(avatar);
				// The count is read and written back on the same dataList entry, so 3 comments
				// become 4.
				int count = ((SportItem) adapter.dataList.get(position)).getCommentCount();
				((SportItem) adapter.dataList.get(position)).setCommentCount(count+1);
				
				adapter.notifyDataSetChanged();
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.myshare_comment_success), Toast.LENGTH_SHORT).show();
				
			} else {
				adapter.progressDialog.dismiss();
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.myshare_comment_fail), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected String doInBackground(Void... params) {
			return requestSubmit(params);
		}

		@Override
		protected void onPostExecute(String result) {
			applySubmitResult(result);
		}
		
	}
