package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

/**
 * Removes a favorite on the server and updates the adapter's list when the result code is 0.
 */
class DeleteFavoriteTask extends AsyncTask<Void,Void,ApiResponse>{
		
		private DeleteFavoriteListener p4;
		
		DeleteFavoriteTask(DeleteFavoriteListener deleteItemListener){
			this.p4=deleteItemListener;
		}
		
		protected ApiResponse requestDeleteFavorite(Void... params) {
			ApiResponse response = null;
			try {
				// An ApiException yields null, which goes to the failure toast.
				response = ApiClient.deleteFavorite(p4.owner.app.getSessionId(),p4. item_id);
			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applyDeleteFavoriteResult(ApiResponse result) {
			super.onPostExecute(result);
			if (result != null && result.getCode() == 0) {
				// The progress dialog from DeleteFavoriteListener is dismissed on both the success
				// and the failure path.
				p4.owner.progressDialog.dismiss();
				SportItem item=(SportItem) p4.owner.dataList.get(p4.position);
				p4.owner.dataList.remove(p4.position);
				p4.owner.notifyDataSetChanged();
				Toast.makeText(p4.owner.context, p4.owner.context.getResources().getString(R.string.myshare_delete_favorite_success), Toast.LENGTH_SHORT).show();
				
			} else {
				p4.owner.progressDialog.dismiss();
				Toast.makeText(p4.owner.context, p4.owner.context.getResources().getString(R.string.myshare_delete_favorite_fail), Toast.LENGTH_SHORT).show();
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
