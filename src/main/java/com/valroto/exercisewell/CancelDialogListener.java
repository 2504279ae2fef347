/*
 * Click listener that only dismisses the adapter's confirmDialog, which must already exist because
 * it is used without a null check.
 */
package com.valroto.exercisewell;

import android.view.View;

class CancelDialogListener implements View.OnClickListener{

    		private final FindOtherMoreAdapter adapter;

    		CancelDialogListener(FindOtherMoreAdapter adapter) {
    			this.adapter = adapter;
    		}

    		@Override
    		public void onClick(View v) {
    			adapter.confirmDialog.dismiss();
    		}
    }
