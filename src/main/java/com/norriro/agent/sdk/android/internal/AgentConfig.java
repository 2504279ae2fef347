/*
 * Carries the values YDAgent fixes at start: the device serial, an optional channel id, two
 * feature switches and the session continuation window, plus the end user's id. Only enduserId can
 * change after construction.
 */
package com.norriro.agent.sdk.android.internal;

/** The agent's settings and the device's fixed facts that go with every event. */
public class AgentConfig {
	private final String serial;
	/**
	 * May be null; YDAgent passes null.
	 */
	private final String channelId;
	private final boolean reportLocation;
	private final boolean openActivityDuration;
	private final long sessionContinueMillis;
	private String enduserId;

	public AgentConfig(String serial, String channelId, boolean reportLocation,
			boolean openActivityDuration, long sessionContinueMillis) {
		this.serial = serial;
		this.channelId = channelId;
		this.reportLocation = reportLocation;
		this.openActivityDuration = openActivityDuration;
		this.sessionContinueMillis = sessionContinueMillis;
	}

	public String getSerial() {
		return serial;
	}

	public String getChannelId() {
		return channelId;
	}

	public boolean isReportLocation() {
		return reportLocation;
	}

	public boolean isOpenActivityDuration() {
		return openActivityDuration;
	}

	/**
	 * In milliseconds; YDAgent passes 30 000.
	 */
	public long getSessionContinueMillis() {
		return sessionContinueMillis;
	}

	public String getEnduserId() {
		return enduserId;
	}

	public void setEnduserId(String enduserId) {
		this.enduserId = enduserId;
	}
}
