/*
 * Deletes a shared item via ApiClient.deleteShare on a worker thread. Then, on the UI thread, it
 * removes the row from the adapter when the server returns code 0, or shows a failure toast. A
 * null response, from an ApiException or otherwise, is handled as a failure.
 */
package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

class DeleteItemTask extends AsyncTask<Void,Void,ApiResponse>{
		private DeleteItemListener listener;
		
		DeleteItemTask(DeleteItemListener listener){
			this.listener=listener;
		}
		protected ApiResponse requestDelete(Void... params) {
			ApiResponse response = null;
			try {
				response = ApiClient.deleteShare(listener.owner.app.getSessionId(),listener.item_id);

			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applyDeleteResult(ApiResponse result) {
			super.onPostExecute(result);
			// Either way, the progress dialog opened by DeleteItemListener is dismissed.
			if (result != null && result.getCode() == 0) {
				listener.owner.progressDialog.dismiss();
				// The callback reads the item's id before removal; after remove(position) that
				// index would hold the next row, or be out of range for the last one.
				if(listener.owner.onDeleteListener!=null){
					listener.owner.onDeleteListener.onDelete(((SportItem) listener.owner.dataList.get(listener.position)).getId());
				}
				listener.owner.dataList.remove(listener.position);
				listener.owner.notifyDataSetChanged();
				Toast.makeText(listener.owner.context, listener.owner.context.getResources().getString(R.string.myshare_delete_success), Toast.LENGTH_SHORT).show();
				
			} else {
				listener.owner.progressDialog.dismiss();
				Toast.makeText(listener.owner.context, listener.owner.context.getResources().getString(R.string.myshare_delete_fail), Toast.LENGTH_SHORT).show();
			}
		}

		@Override
		protected ApiResponse doInBackground(Void... params) {
			return requestDelete(params);
		}

		@Override
		protected void onPostExecute(ApiResponse result) {
			applyDeleteResult(result);
		}
	}
