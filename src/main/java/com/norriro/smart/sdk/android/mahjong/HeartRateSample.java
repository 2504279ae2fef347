/*
 * Immutable pair of a reading time and a heart rate, set once in the constructor.
 */
package com.norriro.smart.sdk.android.mahjong;

/**
 * One heart-rate reading: when it was taken (ms) and the beats per minute.
 */
public class HeartRateSample {
	private final long timestamp;
	private final int bpm;

	public HeartRateSample(long timestamp, int bpm) {
		this.timestamp = timestamp;
		this.bpm = bpm;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public int getBpm() {
		return bpm;
	}
}
