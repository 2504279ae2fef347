/*
 * Sends a text message to every connected wearable node on the path /dbAck and reports each send's
 * outcome to the optional callback. It blocks on await, so it is run on its own thread.
 */
package com.valroto.exercisewell;

import android.util.Log;

import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;

class MessageSender
    implements Runnable {
    final WearManager owner;
    final String message;
    final SendResultListener callback;
    
    MessageSender(WearManager wearmanager, String text, SendResultListener sendresultlistener) {
        super();
        owner = wearmanager;
        message = text;
        callback = sendresultlistener;
    }

    @Override
    public void run() {
        
            // The callback fires once per node: not at all with no connected node, and several
            // times with several nodes.
            for (Node node : Wearable.NodeApi.getConnectedNodes(owner.client).await().getNodes()) {
                if (Wearable.MessageApi.sendMessage(owner.client, node.getId(), "/dbAck", message.getBytes()).await().getStatus().isSuccess()) {
                	
                	Log.e("GoogleApiWrapper","发送消息成功");
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                	
                	Log.e("GoogleApiWrapper","发送消息失败");
                    if (callback != null) {
                        callback.onResult(false);
                    }
                }
            }
    }
}
