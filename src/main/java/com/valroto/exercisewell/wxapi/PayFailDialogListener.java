/*
 * Button handler for the failed-payment dialog that opens a failure page for the fetched order in
 * an external viewer and notifies the app-wide handler.
 */
package com.valroto.exercisewell.wxapi;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PayFailDialogListener implements DialogInterface.OnClickListener {

    final WXPayResultHandler handler;

    PayFailDialogListener(WXPayResultHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        // The query carries the order id from payOrder and the session id, so payOrder must
        // already be set by PayOrderFetchTask before this dialog is shown.
        Uri uri = Uri
                .parse("http://run.example/Beauty/index.php?m=Webactivity&a=falsehtml&id="
                        + handler.activity.payOrder.getId()
                        + "&session_id="
                        + handler.activity.sessionId);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        handler.activity.startActivity(intent);
        handler.activity.app.getmYePaoHandler();

        // The app handler may be absent, so message 500 is sent only when it exists; unlike the
        // success path, the activity is not finished here.
        if (handler.activity.app.getmYePaoHandler() != null) {

            handler.activity.app.getmYePaoHandler().sendEmptyMessage(500);
        }
    }
}
