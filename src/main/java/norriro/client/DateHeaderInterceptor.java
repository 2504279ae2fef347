/*
 * Stamps each outgoing request with a GMT date header and a fixed API-version header. It sets a
 * JSON UTF-8 Content-Type only when the request has none, so a caller's own Content-Type is kept.
 */
package norriro.client;

import http.HttpRequest;
import http.RequestInterceptor;

import norriro.util.DateHeaders;

import java.util.Date;

public class DateHeaderInterceptor implements RequestInterceptor {
    @Override
    public void onRequest(HttpRequest request) {
        assert (request != null && request.getHeaders() != null);
        request.setHeader("x-norriro-date", DateHeaders.formatHttpDate(new Date()));
        request.setHeader("x-norriro-api-version", "1.0");
        if (!request.containsHeader("Content-Type")) {
            request.setHeader("Content-Type", "application/json;charset=utf-8");
        }
    }
}
