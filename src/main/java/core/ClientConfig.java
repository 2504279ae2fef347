/*
 * Holds the HTTP client's settings. The copy constructor copies both fields, so later changes to
 * the copy leave the source unchanged.
 */
package core;

/**
 * Settings of the HTTP client; the callers name it as both core.ClientConfig and
 * client.ClientConfig, and this one class serves both.
 */
public class ClientConfig {
	private boolean gzipEnabled;
	/**
	 * No setter exists, so every instance, including copies, holds 3.
	 */
	private int maxRetries = 3;

	public ClientConfig() {
	}

	/**
	 * other must be non-null.
	 */
	public ClientConfig(ClientConfig other) {
		this.gzipEnabled = other.gzipEnabled;
		this.maxRetries = other.maxRetries;
	}

	/** Turns gzip compression of request bodies on or off. */
	public void setGzipEnabled(boolean gzipEnabled) {
		this.gzipEnabled = gzipEnabled;
	}

	public boolean isGzipEnabled() {
		return gzipEnabled;
	}

	public int getMaxRetries() {
		return maxRetries;
	}
}
