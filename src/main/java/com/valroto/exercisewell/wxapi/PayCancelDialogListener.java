/*
 * Button handler for the cancelled-payment dialog; it finishes the pay result activity without
 * opening a page or sending any message.
 */
package com.valroto.exercisewell.wxapi;

import android.content.DialogInterface;

class PayCancelDialogListener implements DialogInterface.OnClickListener {

    final WXPayResultHandler handler;

    PayCancelDialogListener(WXPayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        handler.activity.finish();
        handler.activity.app.getmYePaoHandler();
    }
}
