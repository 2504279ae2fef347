/*
 * Implements send on top of an Apache HttpClient. It copies the method name, URL, headers and body
 * into an Apache request, executes it, and reads the whole response body into an HttpResponse.
 */
package http;

import java.io.IOException;
import java.net.URI;
import java.util.Map;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.methods.RequestBuilder;
import org.apache.http.entity.InputStreamEntity;

/** The client over Apache HttpClient, for platforms below API level 23. */
public class LegacyHttpClient extends HttpClient {
	private final org.apache.http.client.HttpClient client;

	public LegacyHttpClient(URI endpoint, org.apache.http.client.HttpClient client) {
		super(endpoint);
		this.client = client;
	}

	@Override
	protected HttpResponse send(String url, HttpRequest request) throws IOException {
		RequestBuilder builder = RequestBuilder.create(request.getMethod().name()).setUri(url);
		for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
			builder.setHeader(header.getKey(), header.getValue());
		}
		if (request.getEntity() != null) {
			// InputStreamEntity is given no length, so the body's size is not known in advance.
			builder.setEntity(new InputStreamEntity(request.getEntity().getContent()));
		}
		HttpUriRequest apacheRequest = builder.build();
		org.apache.http.HttpResponse response = client.execute(apacheRequest);
		// Reading the body fully means the returned HttpResponse holds no open stream. No entity
		// gives null, and so a response without an entity.
		byte[] body = response.getEntity() == null ? null : readAll(response.getEntity().getContent());
		return new HttpResponse(response.getStatusLine().getStatusCode(), body);
	}
}
