/*
 * Turns millisecond counts into zero-padded clock strings with Locale.US digits. Any part of a
 * second is dropped.
 */
package com.valroto.exercisewell.newversion;

import java.util.Locale;

/** The sleep screen's clock texts. */
public class SleepTimeFormatter {
  /** The time since the night began, HH:mm:ss. */
  public static String formatDuration(long millis) {
    long seconds = millis / 1000L;
    // 3,725,000 ms gives 3725 s, shown as 01:02:05; hours are not capped, so 100 hours prints
    // three hour digits.
    return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
        seconds % 60);
  }

  /** A label of the motion graph's time axis, mm:ss. */
  public static String formatClock(long millis) {
    long seconds = millis / 1000L;
    // Hours are dropped. 3,725,000 ms gives 02:05, and 3,600,000 ms gives 00:00.
    return String.format(Locale.US, "%02d:%02d", seconds / 60 % 60, seconds % 60);
  }
}
