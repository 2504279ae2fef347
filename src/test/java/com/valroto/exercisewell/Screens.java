/*
 * Opens activities for tests through Robolectric controllers and keeps one controller per activity
 * class name in `live`, so a later Intent can reach a running instance instead of building a new
 * one. `next` takes the Intent the last action started and passes it to `open`, and `controller`
 * returns the kept controller for lifecycle steps. `fling` plays a three-event horizontal swipe.
 * `reset` clears static fields through reflection so one test's singletons, timers and message
 * records don't leak into the next.
 */
package com.valroto.exercisewell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.wearable.Wearable;
import com.valroto.exercisewell.google.GoogleApiWrapper;
import com.valroto.exercisewell.running.RunningRunningData;
import com.valroto.exercisewell.upload.DianDianUpload;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Test support: opens the screens the app starts, as the system would (an Intent for a singleTask
 * screen, or one with FLAG_ACTIVITY_REORDER_TO_FRONT, goes to the live instance), and resets the
 * static state that outlives a test.
 */
public class Screens {
    /**
     * Keyed by class name; a screen of the same class that is built anew replaces the entry, so
     * only the latest instance is reachable.
     */
    private final Map<String, ActivityController<? extends Activity>> live = new HashMap<>();

    public Activity open(Intent intent) throws Exception {
        String name = intent.getComponent().getClassName();
        ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
        ActivityController<? extends Activity> controller = live.get(name);
        // Reuse needs a live, unfinished instance and either singleTask launch mode or the reorder
        // flag. Otherwise a second instance is built and set up through create, start, resume and
        // visible, as happens for a standard activity opened twice.
        if (controller != null && !controller.get().isFinishing()
                && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0)) {
            // newIntent delivers the Intent to the existing activity, and the same object is
            // returned.
            return controller.newIntent(intent).get();
        }
        controller = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        live.put(name, controller);
        return controller.get();
    }

    /** Opens the screen that the last action started. */
    public Activity next() throws Exception {
        // Robolectric takes the Intent off its queue, so each started screen is opened once;
        // returns null when nothing was started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent == null ? null : open(intent);
    }

    public ActivityController<? extends Activity> controller(Class<?> type) {
        return live.get(type.getName());
    }

    /** A quick swipe to the left or to the right, given to a view (or an activity when view is null). */
    public static void fling(Activity activity, View view, boolean left) {
        // All three events share the down time t and are 10 ms apart at y 100. A left swipe runs x
        // from 300 to 20 and a right one from 20 to 300, both with the move at 160.
        long t = SystemClock.uptimeMillis();
        float from = left ? 300 : 20;
        float to = left ? 20 : 300;
        MotionEvent[] events = {
                MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 100, 0),
                MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (from + to) / 2, 100, 0),
                MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, to, 100, 0)};
        for (MotionEvent event : events) {
            if (view != null) {
                view.dispatchTouchEvent(event);
            } else {
                activity.dispatchTouchEvent(event);
            }
        }
    }

    public static void reset() throws Exception {
        set(DianDianSportsDB.class, "mInstance", null);
        // The wrapper is read before its instance is cleared, because it is needed to take it off
        // the message listeners.
        GoogleApiWrapper wrapper = (GoogleApiWrapper) get(GoogleApiWrapper.class, "mInstance", null);
        if (wrapper != null) {
            Wearable.MessageApi.removeListener(null, wrapper);
        }
        set(GoogleApiWrapper.class, "mInstance", null);
        ((Map<?, ?>) get(Wearable.MessageApi.getClass(), "received", Wearable.MessageApi)).clear();
        DianDianSportsActivity.runningActivity = "";
        // Cancelling these static timers stops ticks from a past session firing into the next
        // test.
        for (Class<?> type : new Class<?>[]{RunningRunningData.class, DianDianUpload.class}) {
            Timer timer = (Timer) get(type, "timer", null);
            if (timer != null) {
                timer.cancel();
            }
        }
        set(RunningRunningData.class, "timeRunningFlag", RunningRunningData.TIMER_STOP);
        ((List<?>) get(RunningRunningData.class, "mGeoPoints", null)).clear();
    }

    /**
     * A null owner reads a static field.
     */
    private static Object get(Class<?> type, String name, Object owner) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /**
     * Always writes the static field, since the target passed to Field.set is null.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }
}
