/*
 * Turns numbers into display text and decides whether a sport record counts. All formatting uses
 * Locale.US, so the decimal separator is always a dot.
 */
package com.valroto.exercisewell.util;

import java.util.Locale;

/** Texts of durations and scores, and the rule of sport records. */
public class DurationFormatter {
  /** A score with two decimals: 0.7777 gives "0.78". */
  public static String format(double value) {
    // With an int argument Java picks format(long), because long is the more specific widening, so
    // an int count of seconds never comes here.
    return String.format(Locale.US, "%.2f", value);
  }

  /** Whole seconds as H:mm:ss: 3725 gives "1:02:05". */
  public static String format(long seconds) {
    // Hours are not wrapped or padded, so 90000 gives "25:00:00".
    return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60,
        seconds % 60);
  }

  /**
   * Whether a record counts towards the day's progress: it lasted, and a walk or run (types 0
   * and 1) took steps.
   */
  public static boolean isValid(int sportType, int duration, int steps) {
    // Type 3 needs only a positive duration, while every other type also needs steps. isValid(3,
    // 20, 0) is true and isValid(0, 20, 0) is false.
    return duration > 0 && (sportType == 3 || steps > 0);
  }
}
