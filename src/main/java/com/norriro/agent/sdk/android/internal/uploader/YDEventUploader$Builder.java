package com.norriro.agent.sdk.android.internal.uploader;

import android.util.Log;

import core.ClientConfig;

import norriro.client.ClientFactory;
import norriro.util.Preconditions;

import com.norriro.agent.sdk.android.internal.manager.EventManagerImpl;

import java.net.URI;

public class YDEventUploader$Builder {
    /**
     * Used when no endpoint is set.
     */
    public static URI DEFAULT_ENDPOINT = URI.create("http://api.events.example/");

    private ClientConfig config;
    private URI endpoint;
    private String productId;

    public YDEventUploader build() {
        // productId is required; endpoint and config fall back to defaults.
        Preconditions.checkNotNull(productId, "productId");
        endpoint = (endpoint == null) ? DEFAULT_ENDPOINT : endpoint;
        config = (config == null) ? new ClientConfig() : config;
        YDEventUploader clientFactory = new YDEventUploader();
        // eventManager posts through the same HttpClient built here, so both share one endpoint
        // and config.
        clientFactory.restClient = ClientFactory.create(endpoint, config);
        clientFactory.eventManager = new EventManagerImpl(productId, clientFactory.restClient);
        Log.d(YDEventUploader.TAG, "Build YDEventUploader,productId = " + productId + ",endpoint = " + endpoint);
        return clientFactory;
    }

    public YDEventUploader$Builder setConfig(ClientConfig config) {
        this.config = config;
        return this;
    }

    public YDEventUploader$Builder setEndpoint(URI endpoint) {
        this.endpoint = endpoint;
        return this;
    }

    public YDEventUploader$Builder setProductId(String productId) {
        this.productId = productId;
        return this;
    }
}
