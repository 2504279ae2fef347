/*
 * Applies loaded focus data on the handler's thread: for message 1 it binds or refreshes the list
 * adapter, then ends any loading dialog and pull-to-refresh still in progress.
 */
package com.valroto.exercisewell;

import android.os.Handler;
import android.os.Message;

class FocusMessageHandler extends Handler {

    final FoxSportsFocus focus;

    FocusMessageHandler(FoxSportsFocus focus) {
        this.focus = focus;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The adapter is built lazily on the first message and set on the list view once;
                // later messages only notify it that the shared items list changed.
                if (focus.adapter == null) {
                    focus.adapter = new FocusAdapter(focus.items, focus);
                    focus.listView.setAdapter(focus.adapter);
                } else {
                    focus.adapter.notifyDataSetChanged();

                }
                if (focus.loadingDialog != null && focus.loadingDialog.isShowing()) {
                    focus.loadingDialog.dismiss();
                }
                if (focus.refreshView != null) {
                    focus.refreshView.finishRefresh();
                }
                break;

            default:
                break;
        }
    }
}
