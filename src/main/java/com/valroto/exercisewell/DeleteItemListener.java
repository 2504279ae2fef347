/*
 * Confirm-button handler for deleting a shared item. It closes the confirmation dialog, then
 * either shows a no-network toast or shows a deleting hint and starts DeleteItemTask, which uses
 * this listener as its source of owner, item_id and position.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Toast;

class DeleteItemListener implements View.OnClickListener {    		
        DeleteItemListener(FindOtherMoreAdapter owner, String item_id, int position){
        	this.owner=owner;
        	this.item_id=item_id;
        	this.position=position;
        }
        final FindOtherMoreAdapter owner;
        final String item_id;
        final  int position;
    	@Override
    	public void onClick(View v) {
    		owner.confirmDialog.dismiss();
    		if (owner.app.isOpenNetwork() == false) {
    			Toast.makeText(owner.context, owner.context.getResources().getString(R.string.network_unavailable_hint), Toast.LENGTH_SHORT).show();	
    		} else {
    			owner.showProgressDialog(owner.context.getResources().getString(R.string.delete_tip_hint));
    			new DeleteItemTask(DeleteItemListener.this).execute();
    		}
    	}
    }
