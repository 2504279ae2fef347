/*
 * Toggles the like state of one list item through ApiClient.praise. onPreExecute shows a like or
 * unlike hint depending on the item's current state, doInBackground sends the request, and
 * onPostExecute flips the item's praised flag and count on code 0. position must still point to
 * the same dataList item when the task finishes.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

class LikeToggleTask extends AsyncTask<Void,Void,ApiResponse>{
		private final FindOtherMoreAdapter adapter;
		private int count;
		private String likeKey;
		private  int position;
		LikeToggleTask(FindOtherMoreAdapter adapter, int position, String likeKey, int count){
			this.adapter=adapter;
			this.likeKey=likeKey;
			this.position=position;
			this.count=count;
		}
		protected ApiResponse requestLike(Void... params) {
			ApiResponse response = null;
			try {
				response = ApiClient.praise(adapter.app.getSessionId(), likeKey);

			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applyLikeResult(ApiResponse result) {
			super.onPostExecute(result);
			// Failure covers a null response from a logged ApiException as well as any non-zero
			// code; the item is then left unchanged.
			if (result != null && result.getCode() == 0 ) {
				adapter.progressDialog.dismiss();
				// The new count comes from the count given at construction, not the item's stored
				// one. With count 5, an unliked item becomes liked with 6, and a liked one becomes
				// unliked with 4.
				if(((SportItem) adapter.dataList.get(position)).isPraised()){
					((SportItem) adapter.dataList.get(position)).setPraised(false);
					((SportItem) adapter.dataList.get(position)).setPraiseCount(count-1);
					Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.myshare_unpraise), Toast.LENGTH_SHORT).show();
				}else{
					((SportItem) adapter.dataList.get(position)).setPraised(true);
					((SportItem) adapter.dataList.get(position)).setPraiseCount(count+1);
					Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.myshare_praise), Toast.LENGTH_SHORT).show();
				}
				adapter.notifyDataSetChanged();
				
			} else {
				adapter.progressDialog.dismiss();
				Toast.makeText(adapter.context, adapter.context.getResources().getString(R.string.network_praise_failed), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			return requestLike(params);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			applyLikeResult(result);
		}
		@Override
		protected void onPreExecute() {
			if(((SportItem) adapter.dataList.get(position)).isPraised()){
				adapter.showProgressDialog(adapter.context.getResources().getString(R.string.myshare_unpraise_hint));
			}else{
				adapter.showProgressDialog(adapter.context.getResources().getString(R.string.myshare_praise_hint));
			}

		}
	}
