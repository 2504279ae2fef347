package com.valroto.exercisewell.util;

import java.util.Locale;

/** Texts of durations and scores. */
public class DurationFormatter {
  /** A score with two decimals: 0.7777 gives "0.78". */
  public static String format(double value) {
    return String.format(Locale.US, "%.2f", value);
  }

  /** Whole seconds as H:mm:ss: 3725 gives "1:02:05". */
  public static String format(long seconds) {
    return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
        seconds % 60);
  }
}
