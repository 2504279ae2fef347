package norriro.client;

import http.HttpMethod;
import http.HttpRequest;
import http.HttpResponse;
import http.RetryDecision;
import http.RetryHandler;

import core.ClientConfig;
import core.ClientException;

import java.io.InputStream;

import org.apache.http.NoHttpResponseException;

/**
 * Implementation of the default retry policy. Retryable are 5xx responses and
 * requests that got no HTTP response, as long as the request is a GET, PUT or
 * DELETE whose content can be sent again. A retry waits 3 seconds.
 */
public class RetryPolicy implements RetryHandler {

    /**
     * The maximum number of times that a request is retried. The default value is 3.
     */
    private int maxRetries = 3;

    /**
     * Creates a retry policy with the maximum retries from the configuration.
     *
     * @param config -
     * <p/>
     * The service client configuration to use.
     * @return The retry policy.
     */
    public static RetryPolicy fromConfig(ClientConfig config) {
        // The config must not be null, because it is dereferenced here.
        RetryPolicy policy = new RetryPolicy();
        policy.maxRetries = config.getMaxRetries();
        return policy;
    }

    @Override
    public RetryDecision shouldRetry(HttpRequest request, HttpResponse response, Exception lastException, int requestCount) {

        // With maxRetries 3, no further retry is allowed once requestCount reaches 3. Zero or a
        // negative value means no retries.
        if (requestCount >= this.maxRetries) {
            return RetryDecision.doNotRetry();
        }

        assert(request != null);
        // A non-repeatable entity cannot be sent a second time.
        if (request.getEntity() != null && !request.getEntity().isRepeatable()) {
            return RetryDecision.doNotRetry();
        }
        // Only GET, PUT and DELETE are retried; any other method fails on its first error.
        if (request.getMethod() != HttpMethod.GET
                && request.getMethod() != HttpMethod.PUT
                && request.getMethod() != HttpMethod.DELETE) {
            return RetryDecision.doNotRetry();
        }
        if (request.getEntity() != null) {
            InputStream input = request.getEntity().getContent();
            // The content must be rewindable through mark/reset to be resent; a stream without
            // mark support stops the retry.
            if (input != null && !input.markSupported()) {
                return RetryDecision.doNotRetry();
            }
        }

        if (lastException != null) {
            // A ClientException wraps the transport error, so one level is unwrapped before the
            // check.
            Throwable cause = lastException instanceof ClientException 
                    ? lastException.getCause() : lastException;
            if (cause instanceof NoHttpResponseException) {
                return RetryDecision.retryAfter(3000L);
            }
        }

        // The exception is checked first; a 5xx response is retried only when the exception check
        // did not already decide.
        if (response != null && response.getStatusCode() >= 500) {
            // server errors are retried after 3 seconds
            return RetryDecision.retryAfter(3000L);
        }

        return RetryDecision.doNotRetry();
    }

}
