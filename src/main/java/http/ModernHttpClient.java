/*
 * Implements send with HttpURLConnection. It opens one connection per attempt, writes the body if
 * there is one, reads the status and the whole body, and always disconnects.
 */
package http;

import core.ClientConfig;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Map;

/** The client over HttpURLConnection. */
public class ModernHttpClient extends HttpClient {

	public ModernHttpClient(URI endpoint, ClientConfig config) {
		super(endpoint);
	}

	@Override
	protected HttpResponse send(String url, HttpRequest request) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setRequestMethod(request.getMethod().name());
			for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
				connection.setRequestProperty(header.getKey(), header.getValue());
			}
			if (request.getEntity() != null) {
				connection.setDoOutput(true);
				// Chunked streaming with 0 uses the platform's default chunk size, so the body's
				// length doesn't need to be known.
				connection.setChunkedStreamingMode(0);
				OutputStream out = connection.getOutputStream();
				try {
					InputStream in = request.getEntity().getContent();
					byte[] chunk = new byte[4096];
					for (int n; (n = in.read(chunk)) > 0; ) {
						out.write(chunk, 0, n);
					}
				} finally {
					out.close();
				}
			}
			int status = connection.getResponseCode();
			// At 400 and above, getInputStream would throw, so the error stream supplies the body.
			// If that stream is null, readAll gives an empty body.
			InputStream body = status < 400 ? connection.getInputStream() : connection.getErrorStream();
			return new HttpResponse(status, readAll(body));
		} finally {
			// Runs after the body is fully read, so the response no longer depends on the
			// connection.
			connection.disconnect();
		}
	}
}
