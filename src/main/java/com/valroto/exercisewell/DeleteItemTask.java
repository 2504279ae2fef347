package com.valroto.exercisewell;

import android.os.AsyncTask;
import android.widget.Toast;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

import model.SportItem;

/**
 * Deletes a shared item on the server and removes it from the adapter on code 0.
 */
class DeleteItemTask extends AsyncTask<Void,Void,ApiResponse>{
		private DeleteItemListener p4;
		
		DeleteItemTask(DeleteItemListener deleteItemListener){
			this.p4=deleteItemListener;
		}
		protected ApiResponse requestDelete(Void... params) {
			ApiResponse response = null;
			try {
				// An ApiException yields null, which goes to the failure toast.
				response = ApiClient.deleteShare(p4.owner.app.getSessionId(),p4. item_id);

			} catch (ApiException e) {
				e.printStackTrace();
			} 
			return response;	
		}

		protected void applyDeleteResult(ApiResponse result) {
			super.onPostExecute(result);
			if (result != null && result.getCode() == 0) {
				p4.owner.progressDialog.dismiss();
				if(p4.owner.onDeleteListener!=null){
					// The listener is called before the removal because the id is read at
					// position. Removing first would shift a different item into that index.
					p4.owner.onDeleteListener.onDelete(((SportItem) p4.owner.dataList.get(p4.position)).getId());
				}
				// position must still point at the same item as when the dialog opened.
				p4.owner.dataList.remove(p4.position);
				p4.owner.notifyDataSetChanged();
				Toast.makeText(p4.owner.context, p4.owner.context.getResources().getString(R.string.myshare_delete_success), Toast.LENGTH_SHORT).show();
				
			} else {
				p4.owner.progressDialog.dismiss();
				Toast.makeText(p4.owner.context, p4.owner.context.getResources().getString(R.string.myshare_delete_fail), Toast.LENGTH_SHORT).show();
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
