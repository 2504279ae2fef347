/*
 * Sums each page's visible time in milliseconds in the page_time preferences. The caller keeps
 * currentTime() when a page shows and passes it to record when the page hides; a start of 0 or
 * less adds nothing.
 */
package timing;

import android.content.Context;

/** Times the pages: each visible stretch of a page is added to the page's total on the device. */
public class TimeTracker {
  public static long currentTime() {
    return System.currentTimeMillis();
  }

  /** Adds the time since start to the total of the given page. */
  public static void record(Context context, int page, long start) {
    if (start <= 0) {
      return;
    }
    android.content.SharedPreferences prefs =
        context.getSharedPreferences("page_time", Context.MODE_PRIVATE);
    prefs.edit().putLong("page" + page,
        prefs.getLong("page" + page, 0) + currentTime() - start).commit();
  }
}
