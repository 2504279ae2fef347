/*
 * Sends a text message on the path /message to every connected Wearable node and logs success or
 * failure for each node.
 */
package com.valroto.exercisewell.map;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

class SendMessageTask implements Runnable {
    final SportingMapActivityGaode activity;
    final String message;

    SendMessageTask(SportingMapActivityGaode sportingMapActivityGaode, String str) {
        this.activity = sportingMapActivityGaode;
        this.message = str;
    }

    @Override
    public void run() {
        // Both await() calls block, so run() belongs on a background thread; with no connected
        // nodes nothing is sent.
        for (Node node : Wearable.NodeApi.getConnectedNodes(this.activity.googleApiClient).await().getNodes()) {
            // getBytes() uses the platform default charset.
            if (Wearable.MessageApi.sendMessage(this.activity.googleApiClient, node.getId(), "/message", this.message.getBytes()).await().getStatus().isSuccess()) {
                Log.e("SportingMapActivityGaode", "发送消息成功");
            } else {
                Log.e("SportingMapActivityGaode", "发送消息失败");
            }
        }
    }
}
