/*
 * Stand-in for Play services' MessageApi, with the paired phone's side: what is sent to the phone
 * is kept per path (sent), and deliver hands a message from the phone to the listeners.
 */
package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageApi {

	public interface MessageListener {
		void onMessageReceived(MessageEvent messageEvent);
	}

	public static class SendMessageResult {
		private final Status status;

		SendMessageResult(Status status) {
			this.status = status;
		}

		public Status getStatus() {
			return status;
		}
	}

	private final List<MessageListener> listeners = new ArrayList<>();
	private final Map<String, List<byte[]>> received = new HashMap<>();

	/**
	 * The client goes unused and nothing is returned, where the real addListener returns a
	 * PendingResult of Status.
	 */
	public synchronized void addListener(GoogleApiClient client, MessageListener listener) {
		listeners.add(listener);
	}

	public synchronized void removeListener(GoogleApiClient client, MessageListener listener) {
		listeners.remove(listener);
	}

	public synchronized PendingResult<SendMessageResult> sendMessage(GoogleApiClient client, String nodeId,
			String path, byte[] data) {
		boolean delivered = client.isConnected() && NodeApi.PHONE.getId().equals(nodeId);
		if (delivered) {
			if (!received.containsKey(path)) {
				received.put(path, new ArrayList<byte[]>());
			}
			received.get(path).add(data);
		}
		return new PendingResult<>(new SendMessageResult(new Status(delivered)));
	}

	/** What the phone has received on the path, oldest first. */
	public synchronized List<byte[]> sent(String path) {
		List<byte[]> messages = received.get(path);
		return messages == null ? new ArrayList<byte[]>() : new ArrayList<>(messages);
	}

	/** The phone sends a message on the path to the watch's listeners. */
	public void deliver(final String path, final byte[] data) {
		MessageEvent event = new MessageEvent() {
			@Override
			public String getPath() {
				return path;
			}

			@Override
			public byte[] getData() {
				return data;
			}
		};
		List<MessageListener> targets;
		synchronized (this) {
			targets = new ArrayList<>(listeners);
		}
		// Listeners run on the thread that calls deliver; Play services calls them on the main
		// thread.
		for (MessageListener listener : targets) {
			listener.onMessageReceived(event);
		}
	}
}
