/*
 * Turns a JSON string into a body that HttpClient can resend after a reset.
 */
package http;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** A JSON text as a request body; its stream can be reset and sent again. */
public class JsonBody implements HttpEntity {
	private final ByteArrayInputStream content;

	public JsonBody(String json) {
		// ByteArrayInputStream's mark is at 0 by default, so reset() returns to the first byte on
		// each retry.
		this.content = new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
	}

	@Override
	public InputStream getContent() {
		return content;
	}

	@Override
	public boolean isRepeatable() {
		return true;
	}
}
