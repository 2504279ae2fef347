/*
 * A request or response body as a stream. isRepeatable tells whether that stream can be rewound
 * for another send.
 */
package http;

import java.io.InputStream;

/** The body of a request or response. */
public interface HttpEntity {
	InputStream getContent();

	boolean isRepeatable();
}
