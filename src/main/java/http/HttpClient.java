/*
 * Sends HttpRequest objects to one base address through a subclass's send. execute runs every
 * interceptor once, joins the base address with the request path, and loops: it sends, asks the
 * retry handler for a decision, and either sleeps and resends or ends. A transport failure ends in
 * ClientException. Otherwise the response handlers see the final response and it is returned.
 */
package http;

import core.ClientException;

import norriro.util.UrlUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends requests to one endpoint: the interceptors prepare each request once, the retry handler
 * decides on failures, the response handlers see the final response.
 */
public abstract class HttpClient {
	private final URI endpoint;
	/**
	 * Run in the order they were added.
	 */
	private final List<RequestInterceptor> requestInterceptors = new ArrayList<RequestInterceptor>();
	private final List<ResponseHandler> responseHandlers = new ArrayList<ResponseHandler>();
	/**
	 * With none set, a failure is never retried: an error status is returned as is and an
	 * IOException is thrown at once.
	 */
	private RetryHandler retryHandler;

	protected HttpClient(URI endpoint) {
		this.endpoint = endpoint;
	}

	public void addRequestInterceptor(RequestInterceptor interceptor) {
		requestInterceptors.add(interceptor);
	}

	public void addResponseHandler(ResponseHandler handler) {
		responseHandlers.add(handler);
	}

	public void setRetryHandler(RetryHandler retryHandler) {
		this.retryHandler = retryHandler;
	}

	/** Sends the request once to the given address. */
	protected abstract HttpResponse send(String url, HttpRequest request) throws IOException;

	public HttpResponse execute(HttpRequest request) {
		// Interceptors run once, before the loop, so a retry resends the same prepared request and
		// headers are not added twice.
		for (RequestInterceptor interceptor : requestInterceptors) {
			interceptor.onRequest(request);
		}
		// The address is built once and reused on every attempt.
		String url = UrlUtils.joinUrl(endpoint.toString(), request.getPath());
		// retries counts earlier attempts, so the handler sees 0 on the first failure. A handler
		// that retries while retries < 2 gives three sends in all. The loop has no limit of its
		// own, so the handler must eventually stop.
		for (int retries = 0; ; retries++) {
			HttpResponse response = null;
			ClientException error = null;
			try {
				response = send(url, request);
			} catch (IOException e) {
				error = new ClientException(e);
			}
			// A 2xx response never consults the handler. Any other status, or a send that threw,
			// goes to the handler with whichever of response and error is non-null.
			RetryDecision decision = (response != null && response.isSuccessful()) || retryHandler == null
					? RetryDecision.doNotRetry()
					: retryHandler.shouldRetry(request, response, error, retries);
			if (!decision.shouldRetry()) {
				// When the last attempt threw, the error is rethrown and the response handlers
				// don't run.
				if (error != null) {
					throw error;
				}
				// Only the final response reaches the handlers, not the ones that were retried.
				for (ResponseHandler handler : responseHandlers) {
					handler.handleResponse(response);
				}
				return response;
			}
			try {
				Thread.sleep(decision.getDelayMillis());
				// Rewinds the body so the next send starts from its first byte. A JsonBody rewinds
				// to its start; a stream that can't reset ends the call with ClientException.
				if (request.getEntity() != null) {
					request.getEntity().getContent().reset();
				}
			} catch (InterruptedException e) {
				throw new ClientException(e);
			} catch (IOException e) {
				throw new ClientException(e);
			}
		}
	}

	/**
	 * A null stream gives an empty array, which HttpResponse turns into no entity.
	 */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		if (in != null) {
			byte[] chunk = new byte[4096];
			for (int n; (n = in.read(chunk)) > 0; ) {
				out.write(chunk, 0, n);
			}
			// The stream is closed here, so a response body can be read through this only once.
			in.close();
		}
		return out.toByteArray();
	}
}
