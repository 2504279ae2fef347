/*
 * Drives the running feature on Robolectric's clock, from the launcher to a saved run.
 * Screens.next() hands over each newly opened screen in order, and controller() reaches a screen's
 * lifecycle. GPS fixes, accelerometer samples and the run screen's one-second update are fed by
 * fix, samples and tick, all timed against start, the shadow-clock moment the run screen opened. A
 * finished run is checked three ways: the single row in DianDianSportsDB, the '|'-separated
 * message on the "/db" path, and the totals in shared preferences. startRun or startStepRun must
 * come before tick, since tick counts from start.
 */
package com.valroto.exercisewell.running;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.DianDianSportsTaskDetail;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.Screens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A run from the launcher's running row to the saved row, the message to the phone and the totals.
 * The running screens (and the upload, to share one sandbox with the sync test) are instrumented
 * so that their clock is the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.valroto.exercisewell.running", "com.valroto.exercisewell.upload"})
public class RunningRunTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    // Set only by startStepRun, and samples sends every event from this sensor, so a step test
    // must begin through startStepRun.
    private Sensor accelerometer;
    // Shadow-clock millis taken once the run screen exists; tick aims at start plus the given
    // number of seconds.
    private long start;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Every test begins here, and each one then takes RunningMainActivity as the first screen
        // from screens.next().
        Activity launcher = screens.open(new Intent(app, DianDianSportsActivity.class));
        ListView list = ((DianDianSportsActivity) launcher).getListView();
        list.performItemClick(null, 1, 0);
    }

    @Test
    public void mainScreenAsksForGpsStartsARunAndFlings() throws Exception {
        RunningMainActivity main = (RunningMainActivity) screens.next();
        // With GPS off, Start opens no run: it shows a dialog, and the dialog's positive button
        // sends the user to the system location settings while the main screen stays open.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        main.findViewById(R.id.ib_start).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("开启GPS定位？", shadowOf(dialog).getMessage());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).getNextStartedActivity().getAction());
        assertFalse(main.isFinishing());

        // With GPS on, Start opens the run screen with FROM set to onClick and finishes the main
        // screen.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.ib_start).performClick();
        Intent run = shadowOf(main).getNextStartedActivity();
        assertEquals(RunningRunningData.class.getName(), run.getComponent().getClassName());
        assertEquals("onClick", run.getStringExtra("FROM"));
        assertTrue(main.isFinishing());

        ((DianDianSportsActivity) screens.controller(DianDianSportsActivity.class).get()).getListView().performItemClick(null, 1, 0);
        main = (RunningMainActivity) screens.next();
        // A fling with true also opens the run screen, tagged onFling; a fling with false closes
        // the main screen and leaves the launcher's runningActivity empty.
        Screens.fling(main, main.findViewById(R.id.ib_background), true);
        assertEquals("onFling", shadowOf(main).getNextStartedActivity().getStringExtra("FROM"));
        Screens.fling(main, main.findViewById(R.id.ib_background), false);
        assertTrue(main.isFinishing());
        assertEquals("", DianDianSportsActivity.runningActivity);
    }

    @Test
    public void gpsRunDropsFarFixesAndSavesSendsAndTotalsIt() throws Exception {
        RunningRunningData run = startRun();
        // Fixes come one second apart (see fix); of the four, the 500.9 m jump is refused, so the
        // distance is the two 100.2 m legs, 0.2004 km, shown as 0.20.
        fix(39.9, 116.4);
        fix(39.9009, 116.4);    // 100.2 m
        fix(39.9054, 116.4);    // 500.9 m in a second: dropped
        fix(39.9063, 116.4);    // 100.2 m
        tick(run, 60);
        assertEquals("0.20", text(run, R.id.tv_distance_value));
        // The speed shown is the fix's own 2.5 m/s times 3.6, or 9.00 km/h, and not distance over
        // time, which would be 0.2004 km in 60 s, or 12.02.
        assertEquals("9.00", text(run, R.id.tv_speed_value));
        assertEquals("00:01:00", text(run, R.id.tv_time_value));
        assertEquals("14", text(run, R.id.tv_calories_value));

        // Flinging the run screen with false opens the pause screen; its stop button ends the run
        // and returns to the same run screen, after which the row, the message and the totals are
        // checked.
        Screens.fling(run, null, false);
        Activity pause = screens.next();
        pause.findViewById(R.id.b_pause_stop).performClick();
        assertSame(run, screens.next());

        DianDianSportsTaskDetail row = savedRowAndMessage(0.2004, 60, 14, 9.0);
        assertEquals(2, row.getSportLatLng().split(";").length);
        // The stored track has two points, and it does not start with the second fix written as
        // degrees times a million (39.9009 gives 39900900).
        assertFalse(row.getSportLatLng().startsWith("39900900,116400000"));
        assertTotals(0.2004, 1);
        // Flinging with true opens the totals screen, which shows the one saved run.
        Screens.fling(run, null, true);
        Activity totals = screens.next();
        assertEquals("0.20", text(totals, R.id.tv_totaldistance_value));
        assertEquals("14", text(totals, R.id.tv_totalcalories_value));
        assertEquals("1", text(totals, R.id.tv_totaltimes_value));

        Screens.fling(totals, null, false);            // back to the run screen, then Back to the launcher,
        run.onBackPressed();                           // which reopens the run screen without the FROM extra
        // Once the run screen is destroyed and the launcher comes back to the front, the launcher
        // opens the run screen again; the run stays stopped and the count stays at 1, so reopening
        // adds no run.
        screens.controller(RunningRunningData.class).pause().stop().destroy();
        screens.controller(DianDianSportsActivity.class).pause().stop().restart().resume();
        Activity again = screens.next();
        assertEquals(RunningRunningData.class, again.getClass());
        assertEquals(RunningRunningData.TIMER_STOP, RunningRunningData.getRunningFlag());
        assertEquals(1, RunningUtils.total_times);
    }

    @Test
    public void stepRunCountsDipThenRiseAndPauseAddsNoTime() throws Exception {
        RunningRunningData run = startStepRun();
        tick(run, 10);
        // Each value is a magnitude on the z axis only.
        samples(9.0f, 8.0f, 10.0f, 10.0f, 9.0f, 8.0f, 9.9f);    // two steps
        // Two steps are 1.2 m (a single step is saved as 0.0006 km in the last test), and 1.2 m in
        // 10 s is 0.12 m/s, or 0.432 km/h, shown as 0.43.
        assertEquals("0.43", text(run, R.id.tv_speed_value));

        Screens.fling(run, null, false);
        // The pause button opens the resume screen; while it is open, the clock moves 100 s and a
        // further dip and rise arrive.
        screens.next().findViewById(R.id.b_pause_pause).performClick();
        Activity resume = screens.next();
        tick(run, 110);
        samples(8.0f, 10.0f);
        // Still 10 s, because the paused 100 s are not counted.
        assertEquals("00:00:10", text(run, R.id.tv_time_value));
        resume.findViewById(R.id.b_continue_continue).performClick();
        assertSame(run, screens.next());
        // Five more seconds after Continue bring the run to 15 s.
        tick(run, 115);
        assertEquals("00:00:15", text(run, R.id.tv_time_value));

        Screens.fling(run, null, false);
        screens.next().findViewById(R.id.b_pause_pause).performClick();
        screens.next().findViewById(R.id.b_continue_stop).performClick();
        assertSame(run, screens.next());
        // The step sent during the pause is not saved: the distance is still the two steps, 0.0012
        // km.
        savedRowAndMessage(0.0012, 15, 0, 0.432);
        assertTotals(0.0012, 1);
    }

    @Test
    public void stepModeWithoutSensorStartsNoRunAndFirstSecondSpeedIsZero() throws Exception {
        RunningMainActivity main = (RunningMainActivity) screens.next();
        // Step mode without a registered accelerometer: Start opens a screen that shows a toast
        // and finishes at once, no run begins and no run is counted.
        DianDianSportsActivity.sportsVersion = false;
        main.findViewById(R.id.ib_start).performClick();
        Activity none = screens.next();
        assertEquals("sensor not support", ShadowToast.getTextOfLatestToast());
        assertTrue(none.isFinishing());
        assertEquals(RunningRunningData.TIMER_STOP, RunningRunningData.getRunningFlag());
        assertEquals(0, RunningUtils.total_times);

        ((DianDianSportsActivity) screens.controller(DianDianSportsActivity.class).get()).getListView().performItemClick(null, 1, 0);
        // With the sensor registered, one dip and rise before any tick is saved as 0.0006 km in 0
        // s, with a speed of 0.0.
        RunningRunningData run = startStepRun();
        samples(8.0f, 10.0f);
        Screens.fling(run, null, false);
        screens.next().findViewById(R.id.b_pause_stop).performClick();
        savedRowAndMessage(0.0006, 0, 0, 0.0);
    }

    private RunningRunningData startRun() throws Exception {
        // Opens the run through the main screen's Start button and records start only after the
        // run screen has opened.
        RunningMainActivity main = (RunningMainActivity) screens.next();
        main.findViewById(R.id.ib_start).performClick();
        RunningRunningData run = (RunningRunningData) screens.next();
        start = ShadowSystem.currentTimeMillis();
        return run;
    }

    private RunningRunningData startStepRun() throws Exception {
        // Step mode is chosen by clearing sportsVersion, and the accelerometer must be added to
        // the sensor manager before the run screen starts, or no run begins (see the test without
        // a sensor).
        DianDianSportsActivity.sportsVersion = false;
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        return startRun();
    }

    /** The clock reaches the given second of the run, and the one-second tick comes. */
    private void tick(RunningRunningData run, long seconds) {
        // Advances by the gap still left to the target rather than by seconds, so the second each
        // fix spends is not counted twice: after four fixes, tick(run, 60) moves 56 s.
        ShadowLooper.idleMainLooper(start + seconds * 1000 - ShadowSystem.currentTimeMillis(), TimeUnit.MILLISECONDS);
        // Message 0 on the run screen's handler is the one-second update, and the idle that
        // follows lets it refresh the views.
        run.handler.sendEmptyMessage(0);
        ShadowLooper.idleMainLooper();
    }

    private void fix(double lat, double lng) {
        // One second before each fix, so two fixes 500.9 m apart read as a jump of about 500 m/s.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        // This speed is what the run screen shows: 2.5 m/s is 9.00 km/h.
        location.setSpeed(2.5f);
        // Both stamps come from the shadow clock, which keeps them in step with the one-second
        // spacing.
        location.setTime(ShadowSystem.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
        ShadowLooper.idleMainLooper();
    }

    private void samples(float... magnitudes) {
        // x and y are zero, so each event's magnitude is exactly the given value.
        for (float g : magnitudes) {
            shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0, 0, g}).build());
        }
    }

    // Requires exactly one saved row of type 1 and device 1, not yet uploaded, with the given km,
    // seconds, calories and speed, and exactly one "/db" message that carries the same values;
    // returns the row.
    private DianDianSportsTaskDetail savedRowAndMessage(double km, int seconds, int kcal, double speed) throws Exception {
        List<DianDianSportsTaskDetail> rows = DianDianSportsDB.getInstance(app).getTasksList();
        assertEquals(1, rows.size());
        DianDianSportsTaskDetail row = rows.get(0);
        assertEquals(1, row.getSportType());
        assertEquals(1, row.getSportDevice());
        assertEquals(0, row.getSportIsUpload());
        assertEquals(km, row.getSportDistance(), 0.0001);
        assertEquals(seconds, row.getSportTimeLen());
        assertEquals(kcal, row.getSportCalories());
        assertEquals(speed, row.getSportSpeed(), 0.001);

        // The message is polled every 20 ms for up to 5 s of real time, and only then must there
        // be exactly one.
        long wait = System.nanoTime() + 5_000_000_000L;
        while (Wearable.MessageApi.sent("/db").isEmpty() && System.nanoTime() < wait) {
            Thread.sleep(20);
        }
        List<byte[]> sent = Wearable.MessageApi.sent("/db");
        assertEquals(1, sent.size());
        // A limit of -1 keeps the empty field after the last '|', so the 12 fields are 0, type,
        // device, start time, km, seconds, calories, speed, two zeros, the track and an empty
        // f[11].
        String[] f = new String(sent.get(0)).split("\\|", -1);
        assertEquals("0|1|1|" + row.getSportStartTime(), f[0] + "|" + f[1] + "|" + f[2] + "|" + f[3]);
        assertEquals(km, Double.parseDouble(f[4]), 0.0001);
        assertEquals(seconds + "|" + kcal + "|", f[5] + "|" + f[6] + "|");
        assertEquals(speed, Double.parseDouble(f[7]), 0.001);
        assertEquals("0|0|" + row.getSportLatLng() + "|", f[8] + "|" + f[9] + "|" + f[10] + "|" + f[11]);
        return row;
    }

    private void assertTotals(double km, int runs) {
        SharedPreferences totals = app.getSharedPreferences("running_data.xml", Context.MODE_PRIVATE);
        // Total distance is stored as a string, so if no run was ever saved, the empty default
        // makes parseDouble throw.
        assertEquals(km, Double.parseDouble(totals.getString("total_distance", "")), 0.0001);
        assertEquals(runs, totals.getInt("total_times", 0));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
