/*
 * Builds the HTTP client for one endpoint. A null endpoint throws NullPointerException, and a null
 * config is replaced by a default ClientConfig. The platform's API level picks the client class.
 * Every client then gets the date-header interceptor, the gzip interceptor when the config enables
 * it, the error handler and a retry policy.
 */
package norriro.client;

import android.os.Build;

import http.ApacheClientFactory;
import http.HttpClient;
import http.LegacyHttpClient;
import http.ModernHttpClient;

import core.ClientConfig;

import norriro.util.Preconditions;

import java.net.URI;

public class ClientFactory {

	public static HttpClient create(URI endpoint, ClientConfig config) {
		Preconditions.checkNotNull(endpoint, "endpoint");
		if (config == null) {
			config = new ClientConfig();
		}

		HttpClient client = null;
		// platforms below API level 23 use the Apache-based client
		if (Build.VERSION.SDK_INT < 23) {
			client = new LegacyHttpClient(endpoint, ApacheClientFactory.create(config));
		} else {
			client = new ModernHttpClient(endpoint, config);
		}
		
		client.addRequestInterceptor(new DateHeaderInterceptor());
		if (config.isGzipEnabled()) {
			client.addRequestInterceptor(new GzipRequestInterceptor());
		}
		client.addResponseHandler(new ErrorHandler());
		// The retry limit comes from config.getMaxRetries(), so a default config gives whatever
		// limit the default ClientConfig carries.
		client.setRetryHandler(RetryPolicy.fromConfig(config));
		return client;
	}
}
