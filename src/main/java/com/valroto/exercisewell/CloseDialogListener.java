/*
 * Click listener that only dismisses the adapter's confirmDialog, which must be set before any
 * click since it is not null-checked.
 */
package com.valroto.exercisewell;

import android.view.View;

class CloseDialogListener implements View.OnClickListener{

    		private final FindOtherMoreAdapter adapter;

    		CloseDialogListener(FindOtherMoreAdapter adapter) {
    			this.adapter = adapter;
    		}

    		@Override
    		public void onClick(View v) {
    			adapter.confirmDialog.dismiss();
    		}
    }
