package com.valroto.exercisewell;

import android.util.Log;

import com.google.android.gms.wearable.r_2;

import java.util.List;

/**
 * Sends one message to every listed node on the thread started by WearManager.sendMessage.
 */
class MessageSender
    implements Runnable {
    final WearManager owner;
    final String message;
    final SendResultListener callback;
    
    MessageSender(WearManager wearmanager, String s, SendResultListener sendresultlistener) {
        super();
        owner = wearmanager;
        message = s;
        callback = sendresultlistener;
    }

    @Override
    public void run() {
        
            // The callback fires once per node. With several nodes it fires several times, and
            // with no nodes it never fires.
            for (com.google.android.gms.wearable.p_2 node : (List<com.google.android.gms.wearable.p_2>) ((r_2) (com.google.android.gms.wearable.u_2.d.a(owner.client).a())).b()) {
                // The bytes come from getBytes(), which uses the platform default charset, and go
                // to the path "/dbAck".
                if (((com.google.android.gms.wearable.n_2) com.google.android.gms.wearable.u_2.c.a(owner.client, node.a(), "/dbAck", message.getBytes()).a()).a().e()) {
                	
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
