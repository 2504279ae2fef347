/*
 * An immutable retry verdict and its delay, made only through the two factory methods.
 */
package http;

public class RetryDecision {
	private final boolean retry;
	private final long delayMillis;

	/**
	 * Private, so doNotRetry and retryAfter are the only ways to build one. A no-retry verdict
	 * always has delay 0.
	 */
	private RetryDecision(boolean retry, long delayMillis) {
		this.retry = retry;
		this.delayMillis = delayMillis;
	}

	public static RetryDecision doNotRetry() {
		return new RetryDecision(false, 0);
	}

	public static RetryDecision retryAfter(long delayMillis) {
		return new RetryDecision(true, delayMillis);
	}

	public boolean shouldRetry() {
		return retry;
	}

	public long getDelayMillis() {
		return delayMillis;
	}
}
