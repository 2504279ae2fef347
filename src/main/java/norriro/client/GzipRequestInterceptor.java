/*
 * Replaces a request body with a gzip-compressed stream of the same content and marks it with
 * Content-Encoding: gzip. Requests with no entity or no content are left as they are. Compression
 * happens as the new entity is read.
 */
package norriro.client;

import http.GzipHttpEntity;
import http.HttpRequest;
import http.RequestInterceptor;

import core.ClientException;

import norriro.util.GzipCompressingStream;

import java.io.IOException;

public class GzipRequestInterceptor implements RequestInterceptor {
    @Override
    public void onRequest(HttpRequest request) {
        if (request.getEntity() == null || request.getEntity().getContent() == null) {
            return;
        }

        request.setHeader("Content-Encoding", "gzip");

        try {
            GzipCompressingStream gzipStream = new GzipCompressingStream(request.getEntity().getContent());
            request.setEntity(new GzipHttpEntity(gzipStream));
        } catch (IOException e) {
            // An IOException while setting up the gzip stream is rethrown as the unchecked
            // ClientException.
            throw new ClientException(e);
        }
    }
}
