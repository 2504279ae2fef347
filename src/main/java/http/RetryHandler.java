/*
 * Decides whether HttpClient.execute sends a failed request again, and after how long.
 */
package http;

public interface RetryHandler {
	/** requestCount: how many times the request has been retried so far. */
	RetryDecision shouldRetry(HttpRequest request, HttpResponse response, Exception lastException, int requestCount);
}
