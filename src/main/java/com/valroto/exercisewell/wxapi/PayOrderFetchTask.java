/*
 * Runs on a background thread to load the pay order with the activity's session id and access
 * token, then reports to the activity's resultHandler.
 */
package com.valroto.exercisewell.wxapi;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

class PayOrderFetchTask implements Runnable {
    final WXPayEntryActivity activity;

    PayOrderFetchTask(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.payOrder = ApiClient.getPayOrder(activity.sessionId,
                    activity.accessToken);
            // payOrder is written before message 200 is sent, so the handler can read it on the
            // main thread.
            activity.resultHandler.sendEmptyMessage(200);
        } catch (ApiException e) {
            e.printStackTrace();
            // Any API or network failure reports 0, which WXPayResultHandler does not match, so
            // the only effect is that the progress dialog is dismissed.
            activity.resultHandler.sendEmptyMessage(0);
        } catch (NetworkException e) {
            e.printStackTrace();
            activity.resultHandler.sendEmptyMessage(0);
        }
    }
}
