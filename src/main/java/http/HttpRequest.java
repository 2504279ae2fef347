/*
 * A request with a method and a path relative to the client's base address. It carries ordered
 * headers and an optional body, and interceptors change it in place before it is sent.
 */
package http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpRequest {
	private final HttpMethod method;
	private final String path;
	/**
	 * Keeps insertion order, so headers are sent in the order they were first set. Setting a name
	 * again replaces its value but keeps its place.
	 */
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	private HttpEntity entity;

	public HttpRequest(HttpMethod method, String path) {
		this.method = method;
		this.path = path;
	}

	/**
	 * Same effect as setEntity, but returns the request so calls can be chained.
	 */
	public HttpRequest setBody(HttpEntity body) {
		this.entity = body;
		return this;
	}

	public HttpEntity getEntity() {
		return entity;
	}

	public void setEntity(HttpEntity entity) {
		this.entity = entity;
	}

	public HttpMethod getMethod() {
		return method;
	}

	public String getPath() {
		return path;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeader(String name, String value) {
		headers.put(name, value);
	}

	public boolean containsHeader(String name) {
		return headers.containsKey(name);
	}
}
