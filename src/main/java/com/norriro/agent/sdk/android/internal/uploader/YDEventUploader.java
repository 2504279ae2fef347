/*
 * Sends one batch of events through an EventManager and sorts the failures. 4xx service errors are
 * logged and swallowed, while other service errors and all client errors are rethrown to the
 * caller. The nested Builder creates an HTTP client for the endpoint and config and passes it into
 * an EventManagerImpl that shares it.
 */
package com.norriro.agent.sdk.android.internal.uploader;

import android.util.Log;

import core.ClientConfig;
import core.ClientException;
import core.ServiceException;

import http.HttpClient;

import norriro.client.ClientFactory;
import norriro.util.Preconditions;

import com.norriro.agent.sdk.android.internal.manager.Event;
import com.norriro.agent.sdk.android.internal.manager.EventManager;
import com.norriro.agent.sdk.android.internal.manager.EventManagerImpl;

import java.net.SocketTimeoutException;
import java.net.URI;

import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;

public class YDEventUploader implements EventUploader{
    static final String TAG = YDEventUploader.class.getName();

    EventManager eventManager;
    HttpClient restClient;

    /**
     * Package-private; outside code gets instances from Builder, which fills the two fields.
     */
    YDEventUploader() {
    }


    @Override
    public void upload(Event[] events, int numFromEvents) {
        // Copies only the filled slots, so a 20-slot batch holding 7 events sends an array of 7.
        Event[] uploadEvent = new Event[numFromEvents];
        for (int i = 0; i < numFromEvents; i++) {
            uploadEvent[i] = events[i];
            Log.d(TAG, uploadEvent[i].toString());
        }

        try {
            eventManager.uploadEvent(uploadEvent);
        } catch (ServiceException e) {
            // A 404 is logged and returns normally, so the caller commits and drops the batch; a
            // 500 is rethrown.
            if (e.getStatusCode() >= 400 && e.getStatusCode() < 500) {
                Log.e(TAG, e.getMessage());
            } else {
                throw e;
            }
        } catch (ClientException e) {
            // Connection and timeout failures are logged; every client error propagates, so the
            // batch is not committed and stays buffered for a later upload.
            if (e.getCause() instanceof HttpHostConnectException
                    || e.getCause() instanceof SocketTimeoutException
                    || e.getCause() instanceof ConnectTimeoutException) {
                Log.e(TAG, e.getMessage());
            }
            throw e;
        }
    }

    public static class Builder {
        /**
         * Used by build whenever no endpoint was set.
         */
        public static URI DEFAULT_ENDPOINT = URI.create("http://api.events.example/");

        private ClientConfig config;
        private URI endpoint;
        private String productId;

        public YDEventUploader build() {
            Preconditions.checkNotNull(productId, "productId");
            // A missing endpoint falls back to DEFAULT_ENDPOINT and a missing config to a new
            // ClientConfig; only productId is required.
            endpoint = (endpoint == null) ? DEFAULT_ENDPOINT : endpoint;
            config = (config == null) ? new ClientConfig() : config;
            YDEventUploader uploader = new YDEventUploader();
            // The same client is kept on the uploader and handed to the event manager.
            uploader.restClient = ClientFactory.create(endpoint, config);
            uploader.eventManager = new EventManagerImpl(productId, uploader.restClient);
            Log.d(YDEventUploader.TAG, "Build YDEventUploader,productId = " + productId + ",endpoint = " + endpoint);
            return uploader;
        }

        public Builder setConfig(ClientConfig config) {
            this.config = config;
            return this;
        }

        public Builder setEndpoint(URI endpoint) {
            this.endpoint = endpoint;
            return this;
        }

        public Builder setProductId(String productId) {
            this.productId = productId;
            return this;
        }
    }
}
