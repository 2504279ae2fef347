/*
 * Sends the favourite deletion in the background and applies the outcome on the UI thread.
 * doInBackground calls requestDeleteFavorite, and onPostExecute hands the response to
 * applyDeleteFavoriteResult. It reaches the owning adapter's dataList, progressDialog and context
 * through the listener that started it.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

class DeleteFavoriteTask extends AsyncTask<Void,Void,ApiResponse>{
		
		private DeleteFavoriteListener listener;
		
		DeleteFavoriteTask(DeleteFavoriteListener listener){
			this.listener=listener;
		}
		
		protected ApiResponse requestDeleteFavorite(Void... params) {
			ApiResponse response = null;
			try {
				// An ApiException is only logged, leaving response null, which the result step
				// treats as failure.
				response = ApiClient.deleteFavorite(listener.owner.app.getSessionId(),listener.item_id);
			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applyDeleteFavoriteResult(ApiResponse result) {
			super.onPostExecute(result);
			// Only a non-null response with code 0 counts as success; both branches dismiss the
			// progress dialog opened by the listener.
			if (result != null && result.getCode() == 0) {
				listener.owner.progressDialog.dismiss();
				SportItem item=(SportItem) listener.owner.dataList.get(listener.position);
				// remove(int) drops the row at the stored index and shifts every later row up by
				// one.
				listener.owner.dataList.remove(listener.position);
				listener.owner.notifyDataSetChanged();
				Toast.makeText(listener.owner.context, listener.owner.context.getResources().getString(R.string.myshare_delete_favorite_success), Toast.LENGTH_SHORT).show();
				
			} else {
				listener.owner.progressDialog.dismiss();
				Toast.makeText(listener.owner.context, listener.owner.context.getResources().getString(R.string.myshare_delete_favorite_fail), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			return requestDeleteFavorite(params);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			applyDeleteFavoriteResult(result);
		}
	}
