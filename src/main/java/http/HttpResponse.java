/*
 * Holds a status code and a fully read body. Non-2xx statuses are not errors here; the caller or a
 * response handler decides.
 */
package http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class HttpResponse {
	private final int statusCode;
	private final HttpEntity entity;

	/** An empty body gives no entity. */
	public HttpResponse(int statusCode, final byte[] body) {
		this.statusCode = statusCode;
		// The body is already in memory, so its entity is repeatable. Callers must check for null,
		// which means an empty or missing body.
		this.entity = body == null || body.length == 0 ? null : new HttpEntity() {
			private final InputStream content = new ByteArrayInputStream(body);

			@Override
			public InputStream getContent() {
				return content;
			}

			@Override
			public boolean isRepeatable() {
				return true;
			}
		};
	}

	public int getStatusCode() {
		return statusCode;
	}

	public boolean isSuccessful() {
		// Only 2xx counts, so a 304 or a redirect is not successful and goes to the retry handler.
		return statusCode >= 200 && statusCode < 300;
	}

	public HttpEntity getEntity() {
		return entity;
	}
}
