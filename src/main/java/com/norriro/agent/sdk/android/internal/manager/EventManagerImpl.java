/*
 * Sends events to the server: uploadEvent serialises the whole array to one JSON body and POSTs it
 * through the HTTP client to the product's events path.
 */
package com.norriro.agent.sdk.android.internal.manager;

import http.HttpClient;
import http.HttpMethod;
import http.HttpRequest;
import http.JsonBody;

import norriro.util.JsonUtils;
import norriro.util.Preconditions;

public class EventManagerImpl implements EventManager {
    private final String productId;
    private final HttpClient   restClient;

    public EventManagerImpl(String productId, final HttpClient restClient) {
        // Both arguments are checked for null before being stored.
        Preconditions.checkNotNull(productId, "productId");
        Preconditions.checkNotNull(restClient, "restClient");
        this.productId = productId;
        this.restClient = restClient;
    }

    public static String getPath(String productId) {
        // For productId "abc" this gives "/products/abc/events".
        return "/products/" + productId + "/events";
    }

    @Override
    public void uploadEvent(Event... events) {
        String json = JsonUtils.toJson(events);
        HttpRequest request = new HttpRequest(HttpMethod.POST, getPath(this.productId))
                .setBody(new JsonBody(json));

        restClient.execute(request);
    }
}
