/*
 * Keeps one process-wide Wearable connection and uses it to push text to connected devices and to
 * handle their replies. getInstance builds a GoogleApiClient on the first call and starts
 * connecting. onConnected then registers this object as the message listener, so replies can only
 * arrive after that callback. sendMessage returns false until the client is connected; otherwise
 * it starts a thread that finds the connected nodes and sends the bytes to each on the "/db" path.
 * Replies on "/dbAck" reach onMessageReceived, which marks a record as uploaded in
 * DianDianSportsDB, counts the reply and shows a toast.
 */
package com.valroto.exercisewell.google;

import android.content.ContentValues;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.DianDianSportsDB;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

/**
 * 该类管理google Api，里面包括连接Api，和发送数据等一系列方法。
 * Wearable.MessageApi : 监听相关的监听器，主要是处理接收到的消息。
 * @see com.google.android.gms.common.api.GoogleApiClient
 * @see com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks
 * @see com.google.android.gms.wearable.Wearable
 */
public class GoogleApiWrapper implements GoogleApiClient.ConnectionCallbacks, MessageApi.MessageListener {

	/**
	 * 当前类的Tag
	 */
	private static final String TAG = "GoogleApiWrapper";
	
	/**
	 * Wearable消息的路径 :   /message
	 */
	public static final String WEAR_MESSAGE_PATH = "/message";
	
	/**
	 * Wearable消息的路径 :   /db
	 */
	public static final String WEAR_MESSAGE_DB = "/db";
	
	/**
	 * The only path onMessageReceived acts on; messages on any other path are ignored.
	 */
	public static final String WEAR_MESSAGE_DB_ACK = "/dbAck";
	
	/**
	 * 本类的一个实例，提供给外部调用。
	 * @see GoogleApiWrapper
	 */
	private static GoogleApiWrapper mInstance = null;

	/**
	 * GoogleAPI 
	 * @see GoogleApiClient
	 */
	private GoogleApiClient mApiClient;
	
	/**
	 * 上下文对象
	 * @see Context
	 */
	private Context mContext;
	
	/**
	 * Incremented once for each non-empty "/dbAck" message handled.
	 */
	public int receiveNum = 0;
	
	/*
	 * 初始化实例
	 */
	public static GoogleApiWrapper getInstance(Context context) {
		// Only the first call builds and connects the client, so the context passed then is the
		// one kept; later calls ignore their argument.
		if (mInstance == null) {
			mInstance = new GoogleApiWrapper();
			mInstance.initGoogleApiClient(context);
		}
		return mInstance;
	}

	/**
	 * 构建GoogleApiClient，并且连接Api
	 * @param context 传递过来的Context
	 * @see Wearable#API
	 */
	private void initGoogleApiClient(Context context) {
		// Registering this object as the connection callbacks is what makes onConnected run and
		// attach the message listener.
		this.mApiClient = new GoogleApiClient.Builder(context)
				.addApi(Wearable.API).addConnectionCallbacks(this)
				.build();
		this.mContext = context;
		// connect() is asynchronous and returns before the link is up, so isConnected() may still
		// be false right after this.
		if (mApiClient != null && !(mApiClient.isConnected() || mApiClient.isConnecting())) {
			Log.e(TAG, "Google Api connect.......");
			mApiClient.connect();
		}
	}

	/**
	 * @see GoogleApiClient.ConnectionCallbacks#onConnected(Bundle)
	 * 在Api连接成功时，设置他为消息监听器。
	 * @param arg0
	 */
	@Override
	public void onConnected(Bundle arg0) {
		Log.e(TAG, "onConnected");
		// 设置消息监听器
		Wearable.MessageApi.addListener(mApiClient, this);
	}

	/**
	 * @see GoogleApiClient.ConnectionCallbacks#onConnectionSuspended(int)
	 * @param i
	 */
	@Override
	public void onConnectionSuspended(int i) {
		Log.e(TAG, "onConnectionSuspended");
	}
	
	/*
	 * 连接是否成功
	 */
	public boolean isConnected() {
		return this.mApiClient.isConnected();
	}
	
	/**
	 * 获得当前的GoogleApiClient对象
	 * @return GoogleApiClient
	 * @see GoogleApiClient
	 */
	public GoogleApiClient getGoogleApiClient() {
		return this.mApiClient;
	}

	// 存放发送的接点个数
	public static int sendNode;
	
	/**
	 * 发送消息。
	 * @param message 要发送的消息
	 * @return true or false. true 表示已连接并开始在后台发送；false 表示未连接
	 */
	public boolean sendMessage(final String message) {
		boolean result = true;
		// A true result only means a send thread was started, not that any node received the
		// message.
		if (!isConnected()) {
			result = false;
		} else {
			Log.e(TAG, "发送消息" + message);
			// The await() calls block until the Wearable API answers, so they run on this new
			// thread instead of the caller's.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					NodeApi.GetConnectedNodesResult res = Wearable.NodeApi.getConnectedNodes(mApiClient).await();
					Log.e(TAG, "当前节点数据" + res.getNodes().size());
					// Static and overwritten on every send, so it holds the node count from the
					// most recent send by any caller.
					sendNode = res.getNodes().size();
					if (res.getNodes() == null || res.getNodes().size() == 0) {
						Log.e(TAG, "没有可链接的节点");
						return;
					}
						// 循环发送消息到所有连接的节点
						for (Node node : res.getNodes()) {
							Log.e(TAG, "==》节点ID" + node.getId() + " name" + node.getDisplayName());
							// Each send is awaited before the next node is tried, so nodes are
							// served one after another; a failed send is only logged and the loop
							// goes on.
							MessageApi.SendMessageResult sendMessageResult = Wearable.MessageApi
									.sendMessage(mApiClient, node.getId(), GoogleApiWrapper.WEAR_MESSAGE_DB, message.getBytes()).await();
							
								if(sendMessageResult.getStatus().isSuccess()) {
									Log.e(TAG, "发送消息成功");
								} else {
									Log.e(TAG, "发送消息失败");
								}
								
						}
				}
			}).start();
		}
		return result;
	}

	@Override
	public void onMessageReceived(MessageEvent messageEvent) {
		// The comparison ignores case, so "/DBACK" is handled the same as "/dbAck".
		if (messageEvent.getPath().equalsIgnoreCase(WEAR_MESSAGE_DB_ACK)) {
			Log.e(TAG, "收到消息，保存数据库啦" + new String(messageEvent.getData()));
			final String result = new String(messageEvent.getData());
			if (!TextUtils.isEmpty(result)) {
				// The pipe is escaped because split takes a regex. "a|b|c|t" gives four fields
				// with "t" at index 3; a payload with fewer than four fields throws
				// ArrayIndexOutOfBoundsException on the next lines.
				String[] resultArry = result.split("\\|");
				
				DianDianSportsDB db = DianDianSportsDB.getInstance(mContext);
				
				ContentValues values = new ContentValues();
				values.put("sport_is_upload", 1);
				values.put("sport_start_time", resultArry[3]);
				// Which rows these values change is decided inside DianDianSportsDB.update; this
				// code only supplies the upload flag and the start time from the reply.
				db.update(values);
				receiveNum ++;
				Log.e(TAG, "receiveNum : " + receiveNum);
				Toast.makeText(mContext, "同步成功", Toast.LENGTH_SHORT).show();
				// The database is fetched again and closed for every acknowledgement.
				db.close();
				
			}
		}
	}

}
