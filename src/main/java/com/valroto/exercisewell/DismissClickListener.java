/*
 * Click handler that closes the adapter's shared popupDialog; the adapter must have created that
 * dialog before any click arrives.
 */
package com.valroto.exercisewell;

import android.view.View;

class DismissClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    DismissClickListener(FindOtherMoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.popupDialog.dismiss();
    }

}
