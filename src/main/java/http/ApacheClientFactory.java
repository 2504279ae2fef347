/*
 * Builds an Apache HttpClient with default settings, of the kind LegacyHttpClient takes.
 */
package http;

import core.ClientConfig;

import org.apache.http.impl.client.HttpClients;

public class ApacheClientFactory {
	public static org.apache.http.client.HttpClient create(ClientConfig config) {
		return HttpClients.createDefault();
	}
}
