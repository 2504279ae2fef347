/*
 * Confirm-button handler for removing a favourite. It closes the confirmation dialog, then either
 * shows a no-network toast or shows a loading dialog and starts DeleteFavoriteTask, which reads
 * owner, item_id and position back from this listener.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Toast;

class DeleteFavoriteListener implements View.OnClickListener {    		
        DeleteFavoriteListener(FindOtherMoreAdapter owner,String item_id,int position,int count){
        	this.owner=owner;
        	this.item_id=item_id;
        	this.position=position;
        	this.count=count;
        }
        final FindOtherMoreAdapter owner;
        final String item_id;
        final  int count;
        final  int position;
    	@Override
    	public void onClick(View v) {
    		// The dialog is dismissed first, so it closes whether or not the request starts.
    		owner.confirmDialog.dismiss();
    		if (owner.app.isOpenNetwork() == false) {
    			Toast.makeText(owner.context, owner.context.getResources().getString(R.string.network_unavailable_hint), Toast.LENGTH_SHORT).show();	
    		} else {
    			owner.showProgressDialog(owner.context.getResources().getString(R.string.data_loading_hint));
    			new DeleteFavoriteTask(DeleteFavoriteListener.this).execute();
    		}
    	}
    }
