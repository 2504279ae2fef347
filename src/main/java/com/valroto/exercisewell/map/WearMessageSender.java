/*
 * Sends a text message on path "/message" to every connected Wear node and logs success or failure
 * for each node; with no connected nodes nothing is sent.
 */
package com.valroto.exercisewell.map;

import android.util.Log;

import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

class WearMessageSender implements Runnable {

	final SportingMapActivity activity;

	final String message;

	WearMessageSender(SportingMapActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		// await() blocks until the result arrives, so this runnable must run off the main thread.
		NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(activity.wearApi)
				.await();
		for (Node node : nodes.getNodes()) {
			MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(activity.wearApi,
					node.getId(), "/message", message.getBytes()).await();
			if (result.getStatus().isSuccess()) {
				Log.e("SportingMapActivity", "发送消息成功");
			} else {
				Log.e("SportingMapActivity", "发送消息失败");
			}
		}
	}
}
