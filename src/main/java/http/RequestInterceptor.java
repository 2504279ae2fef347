/*
 * Callback that changes a request in place before it is sent. It is called once per execute, not
 * once per retry.
 */
package http;

public interface RequestInterceptor {
	void onRequest(HttpRequest request);
}
