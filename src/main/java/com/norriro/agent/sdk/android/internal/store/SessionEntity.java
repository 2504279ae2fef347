/*
 * A mutable session record whose setters return the same object, so a caller can build one in a
 * single chained expression. SessionStore writes its three fields to preferences and reads them
 * back.
 */
package com.norriro.agent.sdk.android.internal.store;

/** A session: its id, when it started and when it was last paused (0 while open). */
public class SessionEntity {
	/**
	 * Null only on a fresh object; SessionStore.find never returns an entity with a null id.
	 */
	private String sessionId;
	private long startTime;
	private long endTime;

	public String getSessionId() {
		return sessionId;
	}

	public SessionEntity setSessionId(String sessionId) {
		this.sessionId = sessionId;
		return this;
	}

	public long getStartTime() {
		return startTime;
	}

	public SessionEntity setStartTime(long startTime) {
		this.startTime = startTime;
		return this;
	}

	public long getEndTime() {
		return endTime;
	}

	public SessionEntity setEndTime(long endTime) {
		this.endTime = endTime;
		return this;
	}
}
