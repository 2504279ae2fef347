package com.valroto.exercisewell.util;

/** Rules and formats for sport records. */
public class DurationFormatter {
  /**
   * Whether a record counts towards the day's progress: it lasted, and a walk or run (types 0
   * and 1) took steps.
   */
  public static boolean isValid(int sportType, int duration, int steps) {
    return duration > 0 && (sportType == 3 || steps > 0);
  }
}
