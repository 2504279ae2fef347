/*
 * Stands in for EventStatistics, a second, outside analytics service that the screens tell of
 * pages and events beside YDAgent, and that no registry serves. Plain stand-in: it logs each call.
 * Its callers' imports (stats., analytics., statistics., an.) point here.
 */
package stats;

import android.content.Context;
import android.util.Log;

public class EventStatistics {
    private static final String TAG = "EventStatistics";

    public static void onPageStart(String pageName) {
        Log.d(TAG, "page start " + pageName);
    }

    public static void onPageEnd(String pageName) {
        Log.d(TAG, "page end " + pageName);
    }

    public static void record(Context context, String eventId) {
        Log.d(TAG, "event " + eventId);
    }

    public static void record(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, String label) {
        Log.d(TAG, "event " + eventId + " " + label);
    }
}
