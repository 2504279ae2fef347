/*
 * Handles the pin choice in the popup: it dismisses the popup, then, if online, shows a loading
 * dialog and starts both PutOnTopTask and SendTopNoticeTask, which run on their own.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.Toast;

class TopClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    /**
     * itemId goes to the pin request, position to the local list update, and index to the notice
     * lookup.
     */
    final String itemId;
    final int position;
    final int index;

    TopClickListener(FindOtherMoreAdapter adapter, String itemId, int position, int index) {
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        adapter.popupDialog.dismiss();
        if (adapter.sessionManager.isOpenNetwork()) {
            adapter.showLoading(adapter.context.getResources().getString(R.string.title_top));
            new PutOnTopTask(this).execute();
        } else {
            Toast.makeText(
                    adapter.context,
                    adapter.context.getResources().getString(
                            R.string.network_exception_msg),
                    Toast.LENGTH_SHORT).show();
        }
        // The network state is checked a second time here; offline, the loading dialog is
        // dismissed, so it must already exist on the adapter.
        if (adapter.sessionManager.isOpenNetwork()) {
            new SendTopNoticeTask(this).execute();
        } else {
            adapter.loadingDialog.dismiss();
        }

    }

}
