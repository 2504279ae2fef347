/*
 * Turns each camera preview frame into a mean colour and, from it, the state the heart-rate screen
 * reads through XinlvActivity's static fields: meanRed, gainFactor, lineColor, the beat count and
 * intervals, and the rate text. onPreviewFrame handles one frame at a time, checks for a finger,
 * updates the running mean and calls beat on each downward crossing. SurfaceHolderCallback calls
 * reset whenever a new preview begins.
 */
package com.example.xinlv;

import android.hardware.Camera;
import android.os.SystemClock;

import java.util.Arrays;

/**
 * Reads the pulse from the preview frames of a finger held over the lens and the torch. Each
 * frame's mean colour is taken; while it is a finger's red, the red level's running mean is kept
 * and each fall of the level below it is a beat. The rate shown is the beats of the last four beat
 * intervals over their time.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
	/** The lowest mean red of a frame that shows a lit finger (the trace takes the same bound). */
	static final int FINGER_RED = 150;
	/** Frames over which the running mean settles before beats count. */
	static final int SETTLE_FRAMES = 15;
	/** A fall sooner than this after the last beat (above 200 a minute) is noise. */
	static final long MIN_INTERVAL = 300;
	/** A gap longer than this (below 30 a minute) starts the count again. */
	static final long MAX_INTERVAL = 2000;

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		if (data == null || camera == null) {
			return;
		}
		// A frame that arrives while another is still being processed is dropped; the finally
		// below always clears the flag, even when a step throws.
		if (!XinlvActivity.running.compareAndSet(false, true)) {
			return;
		}
		try {
			Camera.Size size = camera.getParameters().getPreviewSize();
			double red = meanColour(data, size.width, size.height, XinlvActivity.rgbMeans);
			XinlvActivity.meanRed = XinlvActivity.rgbMeans[0];
			// A lit finger is bright and mostly red: red must reach FINGER_RED and be at least
			// twice both green and blue. So a mean of (180, 100, 60) fails and (180, 80, 60)
			// passes.
			if (red < FINGER_RED
					|| red < 2 * Math.max(XinlvActivity.rgbMeans[1], XinlvActivity.rgbMeans[2])) {
				// No finger: the trace hears of it and the count starts again.
				XinlvActivity.gainFactor = 0;
				reset();
				return;
			}
			long now = SystemClock.elapsedRealtime();
			XinlvActivity.frameCounter++;
			// The first frame after a reset seeds the mean with its own red, so the mean never
			// starts from an old value.
			if (XinlvActivity.frameCounter == 1) {
				XinlvActivity.averageValue = red;
			}
			// An exponential running mean with weight 1/16: a mean of 200 and a red of 216 give
			// 201.
			XinlvActivity.averageValue += (red - XinlvActivity.averageValue) / 16;
			boolean below = red < XinlvActivity.averageValue;
			// A beat counts only on the step from at-or-above the mean to below it, and only once
			// the mean has settled. lineColor stays RED while the level is below, so one dip
			// counts once.
			if (below && XinlvActivity.lineColor == ChartColor.GREEN
					&& XinlvActivity.frameCounter > SETTLE_FRAMES) {
				beat(now, red);
			}
			XinlvActivity.lineColor = below ? ChartColor.RED : ChartColor.GREEN;
		} finally {
			XinlvActivity.running.set(false);
		}
	}

	/** The time of the last beat (elapsed real time); beatCount counts the beats since then. */
	private static long lastBeat;

	private static void beat(long now, double red) {
		long interval = now - lastBeat;
		// A second fall within MIN_INTERVAL is ignored and leaves lastBeat unchanged. The first
		// beat of a count skips both gap checks.
		if (XinlvActivity.beatCount > 0 && interval < MIN_INTERVAL) {
			return;
		}
		if (XinlvActivity.beatCount > 0 && interval > MAX_INTERVAL) {
			// After restart, beatCount is 0, so this beat becomes the first and its long gap is
			// not stored: a 2500 ms gap starts a fresh count.
			restart();
		}
		if (XinlvActivity.beatCount > 0) {
			// Ring slot for the interval that ends at this beat: the gap before the second beat
			// goes to slot 0, and later gaps wrap around the array.
			XinlvActivity.beatIntervals[(XinlvActivity.beatCount - 1)
					% XinlvActivity.beatIntervals.length] = (int) interval;
		}
		XinlvActivity.beatCount++;
		lastBeat = now;
		// Below 1.0: the trace plays one pulse.
		XinlvActivity.gainFactor = red / XinlvActivity.averageValue;
		// A rate needs at least two intervals, so it first shows at the third beat. Four intervals
		// of 800 ms sum to 3200 and give 60000 × 4 / 3200 = 75.
		int intervals = Math.min(XinlvActivity.beatCount - 1, XinlvActivity.beatIntervals.length);
		if (intervals >= 2) {
			long sum = 0;
			for (int i = 0; i < intervals; i++) {
				sum += XinlvActivity.beatIntervals[i];
			}
			XinlvActivity.tvHeartRate.setText(String.valueOf(Math.round(60000.0 * intervals / sum)));
		}
	}

	/** A new preview, or no finger: the running mean settles again and the count starts again. */
	static void reset() {
		XinlvActivity.frameCounter = 0;
		XinlvActivity.lineColor = ChartColor.GREEN;
		restart();
	}

	private static void restart() {
		XinlvActivity.beatCount = 0;
		Arrays.fill(XinlvActivity.beatIntervals, 0);
	}

	/**
	 * The mean red, green and blue (0-255) of an NV21 frame into rgb; returns the mean red
	 * unrounded.
	 */
	static double meanColour(byte[] yuv, int width, int height, int[] rgb) {
		int frameSize = width * height;
		// A frame too short for NV21 at this size comes out black, which the finger test then
		// rejects.
		if (frameSize == 0 || yuv.length < frameSize * 3 / 2) {
			Arrays.fill(rgb, 0);
			return 0;
		}
		long sumR = 0, sumG = 0, sumB = 0;
		for (int j = 0; j < height; j++) {
			// NV21 keeps one interleaved V,U pair per 2×2 block after the Y plane, so each pair of
			// rows shares one chroma row and each even column reads a fresh pair.
			int uvp = frameSize + (j >> 1) * width;
			int u = 0, v = 0;
			for (int i = 0; i < width; i++) {
				int y = Math.max(0, (yuv[j * width + i] & 0xff) - 16);
				if ((i & 1) == 0) {
					v = (yuv[uvp++] & 0xff) - 128;
					u = (yuv[uvp++] & 0xff) - 128;
				}
				int y1192 = 1192 * y;
				sumR += clamp(y1192 + 1634 * v);
				sumG += clamp(y1192 - 833 * v - 400 * u);
				sumB += clamp(y1192 + 2066 * u);
			}
		}
		// Each channel was summed at 1024 times its value, and clamp caps it below 256 × 1024.
		// Dividing by 1024 and the pixel count therefore gives 0 to 255.
		double scale = 1024.0 * frameSize;
		rgb[0] = (int) (sumR / scale);
		rgb[1] = (int) (sumG / scale);
		rgb[2] = (int) (sumB / scale);
		return sumR / scale;
	}

	private static int clamp(int value) {
		return value < 0 ? 0 : (value > 262143 ? 262143 : value);
	}
}
