/*
 * Buffers incoming events and decides when to push them to the server. Each upload call first
 * writes its events into the EventBuffer. It uploads only if a minute has passed since the last
 * upload or the buffer holds more than 100 events, and the network is up. Uploading drains the
 * buffer in batches of 20, each read, then sent, then committed, limited to 100 events per
 * one-minute window.
 */
package com.norriro.agent.sdk.android.internal.uploader;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import core.ClientConfig;

import com.norriro.agent.sdk.android.internal.buffer.EventBuffer;
import com.norriro.agent.sdk.android.internal.manager.Event;

import java.net.URI;

public class EventUploaderProxy implements EventUploader {
    private static final String TAG = EventUploaderProxy.class.getName();
    private static final int MAX_EVENT_NUM = 100;
    private static final long UPLOAD_EVENT_DURATION = 60*1000;
    private static final long CHECK_NETWORK_DURATION = 5*1000;
    private static final int MAX_NUM_PER_TIME = 100;
    private static final long UNIT_TIME = 60 * 1000;

    private EventBuffer eventBuffer;
    private YDEventUploader uploader;
    private Context context;

    /**
     * All timestamps start at 0, so the first call checks the network and opens a fresh rate
     * window.
     */
    private long lastUploadTime;
    private long lastCheckNetWorkTime;
    private long fromTime;
    private long uploadNum;
    private boolean isConnected;

    public EventUploaderProxy(Context context, String productId, URI endpoint, EventBuffer eventBuffer) {
        assert (context != null && productId != null && eventBuffer != null);
        //Init config
        ClientConfig config = new ClientConfig();
        config.setGzipEnabled(true);

        this.uploader = new YDEventUploader.Builder()
                .setProductId(productId)
                .setEndpoint(endpoint)
                .setConfig(new ClientConfig(config))
                .build();
        this.eventBuffer = eventBuffer;
        this.context = context;
    }

    public boolean isNetworkConnected(Context context) {
        if (System.currentTimeMillis() - lastCheckNetWorkTime < CHECK_NETWORK_DURATION) {
            // Reuses the last result for 5 seconds; with a null context the previous value,
            // initially false, is returned.
            return isConnected;
        } else {
            lastCheckNetWorkTime = System.currentTimeMillis();
            // 验证是否联网
            if (context != null) {
                ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
                isConnected = (mNetworkInfo != null && mNetworkInfo.isConnected()) ? true : false;
            }
            Log.i(TAG, "Network isConnected " + isConnected);
            return isConnected;
        }
    }

    @Override
    public void upload(Event[] events, int numFromEvents) {
        for (int i = 0; i < numFromEvents; i++) {
            eventBuffer.write(events[i]);
        }

        if (((System.currentTimeMillis() - lastUploadTime > UPLOAD_EVENT_DURATION)
                || (eventBuffer.count() > MAX_EVENT_NUM))
                && isNetworkConnected(context)) {

            Log.d(TAG, "Start upload events.");
            // Set before sending, so a failed upload still waits a minute unless the buffer passes
            // 100 events.
            lastUploadTime = System.currentTimeMillis();

            if (System.currentTimeMillis() - fromTime > UNIT_TIME) {
                fromTime = System.currentTimeMillis();
                uploadNum = 0;
            }

            // With 250 buffered events and a fresh window, five batches of 20 bring uploadNum to
            // 100 and the loop stops; the rest wait for a later call after the window resets.
            while (eventBuffer.count() > 0 && uploadNum < MAX_NUM_PER_TIME) {
                // Resets inside the loop so a drain that outlasts the minute starts counting a new
                // window.
                if (System.currentTimeMillis() - fromTime > UNIT_TIME) {
                    fromTime = System.currentTimeMillis();
                    uploadNum = 0;
                }

                Event[] batch = new Event[20];
                int numFromLocal = eventBuffer.read(batch);
                uploadNum += numFromLocal;
                uploader.upload(batch, numFromLocal);
                // Runs only if upload returns normally; 4xx answers, which YDEventUploader logs
                // instead of rethrowing, are committed and so dropped.
                eventBuffer.commit();
            }
        }
    }
}
