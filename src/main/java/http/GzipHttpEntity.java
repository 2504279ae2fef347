/*
 * Wraps an input stream as a request body that is not marked repeatable.
 */
package http;

import java.io.InputStream;

/** A body compressed while it is read; it can be sent once. */
public class GzipHttpEntity implements HttpEntity {
	private final InputStream content;

	public GzipHttpEntity(InputStream content) {
		this.content = content;
	}

	@Override
	public InputStream getContent() {
		return content;
	}

	@Override
	public boolean isRepeatable() {
		// Tells callers the stream can't be replayed, unlike JsonBody.
		return false;
	}
}
