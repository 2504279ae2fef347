/*
 * Tests the tennis, badminton and golf session screens, each listed in SPORTS. Samples go through
 * a shadow linear-acceleration sensor, and `advance` steps the clock to the absolute time in `at`,
 * so each swing's rise and its gap from the previous peak are exact. `open` and `next` record
 * controllers in `started` for teardown, and a test that destroys a session itself first removes
 * it from that list. The full-session test goes from the launcher through tips, session, pause and
 * continue to the totals, and checks the database row, the "/db" message and the saved totals.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Tennis, badminton and golf: swing sessions from the launcher to the totals, and the swing rules. */
@RunWith(RobolectricTestRunner.class)
// the sports' System.currentTimeMillis then reads the test's clock
@Config(instrumentedPackages = {"com.valroto.exercisewell.tennis", "com.valroto.exercisewell.badminton",
        "com.valroto.exercisewell.golf"})
public class SwingSportsTest {

    /** Launcher row, class prefix, sport_type, lockout in ms, name of the swing total. */
    private static final Object[][] SPORTS = {
        {2, "tennis.Tennis", 7, 2000L, "tennis"},
        {3, "badminton.Badminton", 8, 1000L, "badmintons"},
        {4, "golf.Golf", 4, 3000L, "golfs"},
    };

    // The application context, used for Intents, the sensor service and preferences.
    private final Context app = RuntimeEnvironment.getApplication();
    // Every controller built here, in order, so teardown can destroy the latest first.
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    // Set to uptime when a session starts and then only raised by advance, which moves the real
    // clock to it.
    private long at; // the samples' clock, in ms

    @Before
    public void reset() throws Exception {
        // Static singletons left by a prior test are cleared, so each session gets a fresh
        // database and wrapper.
        ReflectionHelpers.setStaticField(DianDianSportsDB.class, "mInstance", null);
        ReflectionHelpers.setStaticField(GoogleApiWrapper.class, "mInstance", null);
        DianDianSportsActivity.runningActivity = "";
        for (Object[] sport : SPORTS) {
            // timeRunningFlag is static for each sport, so it is reset to keep the last test's
            // value from carrying over.
            ReflectionHelpers.setStaticField(type(sport, "RunningData"), "timeRunningFlag", 3);
        }
    }

    @After
    public void destroy() {
        // Destroys in reverse, so later screens go before the screens that started them.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    @Test
    public void tennisSessionFromTheLauncherToTheTotals() throws Exception {
        playSession(SPORTS[0]);
    }

    @Test
    public void badmintonSessionFromTheLauncherToTheTotals() throws Exception {
        playSession(SPORTS[1]);
    }

    @Test
    public void golfSessionFromTheLauncherToTheTotals() throws Exception {
        playSession(SPORTS[2]);
    }

    /** Three swings 5 s apart, rising 300 ms to 40 m/s²: speed 43, band 0.28; the first swing counts 0. */
    private void playSession(Object[] sport) throws Exception {
        // The sensor must exist before the session screen is created, or that screen closes, as
        // the sensorless test shows.
        addSensor();
        ActivityController<? extends Activity> home = open(new Intent(app, DianDianSportsActivity.class));
        Activity launcher = home.get();
        ((ListView) launcher.findViewById(android.R.id.list)).performItemClick(null, (Integer) sport[0], 0);
        Activity main = next(launcher).get();
        main.findViewById(R.id.ib_start).performClick();
        Activity tips = next(main).get();
        tips.findViewById(R.id.b_tips_submit).performClick();
        ActivityController<? extends Activity> data = next(tips);
        Activity run = data.get();
        // Swings are timed from the session's start.
        at = SystemClock.uptimeMillis();
        for (int i = 0; i < 3; i++) {
            // Three swings 5000 ms apart move the clock 15 s. The count starts at -1, so the
            // screen reads 2.
            swing(5000, 300, 40);
        }
        // the session's timer ticks each real second and shows the time of the test's clock
        for (int i = 0; i < 60 && "00:00:00".equals(text(run, R.id.tv_time_value)); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Each counted swing adds 1635 × 0.28 / 3600000 × 5000 ≈ 0.6358 kcal. Two swings give ≈
        // 1.2717, which the screen shows as 1.
        double kcal = 2 * (1635f * 0.28f / 3600000f * 5000);
        assertEquals("2", text(run, R.id.tv_times_value));
        assertEquals("00:00:15", text(run, R.id.tv_time_value));
        assertEquals("1", text(run, R.id.tv_calories_value));

        // A right swipe on the session screen opens the pause screen.
        Screens.fling(run, null, false);
        Activity pause = next(run).get();
        pause.findViewById(R.id.b_pause_pause).performClick();
        Activity cont = next(pause).get();
        // Counts the messages on "/db" before Stop, so lastMessage can pick out the one that Stop
        // sends.
        int sent = Wearable.MessageApi.sent("/db").size();
        cont.findViewById(R.id.b_continue_stop).performClick();
        // Stop's Intent has no FROM extra and resolves to a singleTask activity. It is therefore
        // handed to the live session through newIntent, as the system would do.
        Intent back = shadowOf(cont).getNextStartedActivity();
        assertNull(back.getStringExtra("FROM"));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().resolveActivity(back, 0).activityInfo.launchMode);
        data.newIntent(back);

        // The newest row holds the sport's type, 2 swings and 15 s.
        DianDianSportsTaskDetail row = DianDianSportsDB.getInstance(app).getTasksList().get(0);
        assertEquals(sport[2], row.getSportType());
        assertEquals(2, row.getSportBallTimes());
        assertEquals(15, row.getSportTimeLen());
        assertEquals("0|" + sport[2] + "|1|" + row.getSportStartTime() + "|0|15|1|0|0|2|0|", lastMessage(sent));
        // The file name is the prefix before the dot followed by _running_data.xml, for example
        // tennis_running_data.xml.
        SharedPreferences file = app.getSharedPreferences(sport[1].toString().split("\\.")[0]
                + "_running_data.xml", Context.MODE_PRIVATE);
        assertEquals(2, file.getInt("total_" + sport[4], 0));
        // One session is saved, with its two swings and its calories stored as a string.
        assertEquals(1, file.getInt("total_times", 0));
        assertEquals(kcal, Double.parseDouble(file.getString("total_calories", "")), 1e-9);

        // A left swipe opens the totals screen.
        Screens.fling(run, null, true);
        Activity total = next(run).get();
        assertEquals("2", text(total, R.id.tv_totaldistance_value));
        assertEquals("1", text(total, R.id.tv_totalcalories_value));
        assertEquals("1", text(total, R.id.tv_totaltimes_value));

        Screens.fling(total, null, false);                    // back to the session screen, then Back to the launcher,
        started.remove(data);                     // which comes back to the sport without the FROM extra
        data.pause().stop().destroy();
        // Once the session is destroyed and the launcher restarted, the launcher must start a
        // screen of the session's class again, and that screen must not be finishing.
        home.pause().stop().restart().resume();
        Activity again = next(launcher).get();
        assertEquals(run.getClass(), again.getClass());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aSwingIsAPeakAbove30EndedAtOrBelow30_thenTheSportsLockout() throws Exception {
        addSensor();
        for (Object[] sport : SPORTS) {
            // The sport's lockout in ms, for example 2000 for tennis.
            long lockout = (Long) sport[3];
            ActivityController<? extends Activity> data = startSession(sport);
            Activity run = data.get();
            swing(5000, 200, 40);                 // first swing shows 0 (the count starts at -1)
            swing(lockout - 1, 0, 40);            // inside the lockout: ignored
            assertEquals("0", text(run, R.id.tv_times_value));
            swing(1, 0, 40);                      // at the lockout's end: counted
            assertEquals("1", text(run, R.id.tv_times_value));
            // Waits out the lockout, so the next peaks are judged only by the 30 threshold.
            advance(lockout);
            sample(18, 24, 0);                    // exactly 30: no peak
            sample(0, 0, 0);
            assertEquals("1", text(run, R.id.tv_times_value));
            sample(18, 24, 0.5f);                 // 30.004: a peak, ended by a sample of exactly 30
            assertEquals("1", text(run, R.id.tv_times_value));
            sample(18, 24, 0);
            assertEquals(sport[1].toString(), "2", text(run, R.id.tv_times_value));
            // Removed from started because it is destroyed here, before the next sport's session
            // begins.
            started.remove(data);
            data.pause().stop().destroy();
        }
    }

    @Test
    public void kcalIs1635TimesTheSpeedBandTimesTheSwingInterval() throws Exception {
        addSensor();
        // rise in ms at a 40 m/s² peak: speed = rise * 40 * 3.6 / 1000, cut to an int
        long[] rises = {210, 220, 350, 360, 630, 640, 840, 850};
        float[] bands = {0.18f, 0.28f, 0.28f, 0.38f, 0.38f, 0.42f, 0.42f, 0.49f};
        for (Object[] sport : SPORTS) {
            ActivityController<? extends Activity> data = startSession(sport);
            // The first swing isn't counted and must add no calories, which the next assert
            // checks.
            swing(5000, 200, 40);
            Class<?> utils = type(sport, "Utils");
            assertEquals(0.0, (Double) ReflectionHelpers.getStaticField(utils, "last_calories"), 0);
            for (int i = 0; i < rises.length; i++) {
                double before = ReflectionHelpers.getStaticField(utils, "last_calories");
                swing(5000, rises[i], 40);
                double added = (Double) ReflectionHelpers.getStaticField(utils, "last_calories") - before;
                // Each counted swing 5000 ms after the previous one adds 1635 × band / 3600000 ×
                // 5000. For example, band 0.18 gives 0.40875.
                assertEquals(sport[1] + " rise " + rises[i], 1635f * bands[i] / 3600000f * 5000, added, 1e-6);
            }
            started.remove(data);
            data.pause().stop().destroy();
        }
    }

    /** Paused at 10 s; while paused the pause screen is opened again and Pause pressed; 5 s after Continue. */
    @Test
    public void aSecondPauseWhilePausedAddsNoTime() throws Exception {
        addSensor();
        for (Object[] sport : SPORTS) {
            ActivityController<? extends Activity> data = startSession(sport);
            Activity run = data.get();
            // tick calls the handler directly, so the shown time reaches 10 s without waiting real
            // seconds.
            tick(run, 10000);
            Activity cont = null;
            // Two rounds of swipe, Pause and 30 s paused; the second Pause is pressed while the
            // session is already paused.
            for (int i = 0; i < 2; i++) {
                Screens.fling(run, null, false);
                Activity pause = next(run).get();
                pause.findViewById(R.id.b_pause_pause).performClick();
                cont = next(pause).get();
                tick(run, 30000);
            }
            cont.findViewById(R.id.b_continue_continue).performClick();
            // Continue's Intent goes to the live session through newIntent.
            data.newIntent(shadowOf(cont).getNextStartedActivity());
            tick(run, 5000);
            // 10 s before the pause plus 5 s after Continue; the 60 s spent paused add nothing.
            assertEquals(sport[1].toString(), "00:00:15", text(run, R.id.tv_time_value));
            started.remove(data);
            data.pause().stop().destroy();
        }
    }

    @Test
    public void withoutTheSensorTheScreenSaysSoAndCloses() throws Exception {
        for (Object[] sport : SPORTS) {
            // No sensor was added in this test.
            Activity run = startSession(sport).get();
            assertTrue(run.isFinishing());
            assertEquals("sensor not support", ShadowToast.getTextOfLatestToast());
            // runningActivity stays empty because the session never started.
            assertEquals("", DianDianSportsActivity.runningActivity);
        }
    }

    @Test
    public void runningMoreScreensCloseOnARightFlingAndPauseOnALeftOneDuringASession() throws Exception {
        addSensor();
        // Tennis and golf only.
        for (Object[] sport : new Object[][] {SPORTS[0], SPORTS[2]}) {
            Activity more = open(new Intent(app, type(sport, "RunningMore"))).get();
            // A leftward swipe (x 300 to 20) starts nothing while no session runs.
            Screens.fling(more, null, true);
            assertNull(shadowOf(more).getNextStartedActivity());
            startSession(sport);
            Screens.fling(more, null, true);
            // During a session the same swipe opens that sport's pause screen.
            assertEquals(type(sport, "PauseRunning").getName(),
                    shadowOf(more).getNextStartedActivity().getComponent().getClassName());
            Screens.fling(more, null, false);
            // A rightward swipe closes the screen.
            assertTrue(more.isFinishing());
        }
    }

    private ActivityController<? extends Activity> startSession(Object[] sport) throws Exception {
        // not made visible: a shown text would then wait for a frame, which moves the clock on
        ActivityController<? extends Activity> data = Robolectric.buildActivity(type(sport, "RunningData")
                .asSubclass(Activity.class), new Intent().putExtra("FROM", "BeforeRunningTips")).create().start().resume();
        // Tracked here so teardown destroys it.
        started.add(data);
        // Swing times are counted from this point.
        at = SystemClock.uptimeMillis();
        return data;
    }

    private static Class<?> type(Object[] sport, String suffix) throws Exception {
        // For example, "tennis.Tennis" with "RunningData" gives
        // com.valroto.exercisewell.tennis.TennisRunningData.
        return Class.forName("com.valroto.exercisewell." + sport[1] + suffix);
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        started.add(controller);
        return controller;
    }

    private ActivityController<? extends Activity> next(Activity from) throws Exception {
        // Fails when the screen started nothing. The Intent is taken off the queue, so it is
        // opened only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        return open(intent);
    }

    private SensorManager sensors() {
        return (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
    }

    private void addSensor() {
        // Sessions are driven by this linear-acceleration sensor, whose events go to every
        // registered listener.
        shadowOf(sensors()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_LINEAR_ACCELERATION));
    }

    private void sample(float x, float y, float z) {
        // The timestamp comes from the shadow clock, so event times follow advance.
        shadowOf(sensors()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors().getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION))
                .setValues(new float[] {x, y, z}).setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
    }

    /** A quiet sample, then rise ms later a peak and a quiet sample, gap ms after the last peak. */
    private void swing(long gap, long rise, float peak) {
        // The quiet sample comes rise ms before the peak, and the peak lands gap ms after the
        // previous one. With rise 0, both samples share one time.
        advance(gap - rise);
        sample(0, 0, 0);
        advance(rise);
        // The peak lies along x only, so its magnitude equals peak.
        sample(peak, 0, 0);
        sample(0, 0, 0);
    }

    /** The clock moves ms on and the screen's one-second tick comes. */
    private void tick(Activity run, long ms) {
        // Then message what 0 goes straight to the screen's handler, as its one-second tick would.
        advance(ms);
        ((Handler) ReflectionHelpers.getField(run, "handler")).handleMessage(Message.obtain(null, 0));
    }

    /** Moves the clock ms on from the last step (a shown text also moves it a little). */
    private void advance(long ms) {
        at += ms;
        // Moves the clock to the absolute target instead of by ms, so a small move from a shown
        // text is absorbed rather than added.
        ShadowSystemClock.advanceBy(at - SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The record the phone received on "/db" after the first `before` ones (sent from a thread). */
    private static String lastMessage(int before) throws InterruptedException {
        // Waits up to 100 × 50 ms, about 5 s, for the sending thread.
        for (int i = 0; i < 100 && Wearable.MessageApi.sent("/db").size() <= before; i++) {
            Thread.sleep(50);
        }
        List<byte[]> sent = Wearable.MessageApi.sent("/db");
        // Exactly one new record must have arrived.
        assertEquals(before + 1, sent.size());
        // The bytes are decoded with the platform's default charset.
        return new String(sent.get(before));
    }
}
