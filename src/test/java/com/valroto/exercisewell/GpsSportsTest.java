/*
 * Drives the cycling and mountain screens with Robolectric. Launcher rows open a session screen
 * and simulated GPS fixes feed it. Screens.fling and the buttons then move through pause, stop and
 * totals, and the test checks the saved database row, the "/db" message and the shared
 * preferences. Without a GPS provider, the same rows open a mirror that takes "/message" frames
 * from the phone. Singletons and message listeners are cleared by reflection before each test so
 * that no state carries over.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.wearable.Wearable;
import com.valroto.exercisewell.cycling.CyclingTipsBeforeRunning;
import com.valroto.exercisewell.cycling.CyclingUtils;
import com.valroto.exercisewell.google.GoogleApiWrapper;
import com.valroto.exercisewell.mountain.MountainUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.List;

/** Cycling and mountain: GPS sessions from the launcher, and the mirror of a phone's session. */
@RunWith(RobolectricTestRunner.class)
public class GpsSportsTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Fix time in milliseconds. fix adds 2000 before each use, so successive fixes are two seconds
     * apart.
     */
    private long fixTime = 1000000;

    @Before
    public void reset() throws Exception {
        // Clearing the singletons makes each test start with a fresh database and a fresh Google
        // API wrapper.
        field(DianDianSportsDB.class, "mInstance").set(null, null);
        field(GoogleApiWrapper.class, "mInstance").set(null, null);
        ((List<?>) field(Wearable.MessageApi.getClass(), "listeners").get(Wearable.MessageApi)).clear();
        DianDianSportsActivity.runningActivity = "";
    }

    @Test
    public void cyclingRideOnFixesIsSavedSentAndTotalled() throws Exception {
        // Taken before the ride, so awaitSent can pick out the one new message.
        int sent = Wearable.MessageApi.sent("/db").size();
        // Row 5 opens the cycling start screen.
        Activity main = open(row(5));
        main.findViewById(R.id.ib_start).performClick();
        Activity ride = open(next());
        // 0.0015 degrees of latitude is about 167 m, and the third fix jumps twice that in one
        // two-second step.
        fix(39.9, 116.4, 4, 0);          // anchor
        fix(39.9015, 116.4, 5, 0);       // 167 m
        fix(39.9045, 116.4, 9, 0);       // 334 m jump: dropped
        fix(39.9060, 116.4, 6, 0);       // 167 m
        // The speed shown is the last fix's 6 m/s in km/h: 6 * 3.6 = 21.6.
        assertEquals("21.600", text(ride, R.id.tv_speed_value));
        // Only the two kept 167 m steps count: 0.167 + 0.167 = 0.334 km.
        assertEquals("0.334", text(ride, R.id.tv_distance_value));
        assertEquals("10", text(ride, R.id.tv_calories_value));

        Screens.fling(ride, null, false);
        Activity pause = open(next());
        pause.findViewById(R.id.b_pause_stop).performClick();
        Intent back = next();
        // Stopping returns to a singleTask screen without the FROM extra.
        assertNull(back.getStringExtra("FROM"));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK,
                app.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);

        String message = awaitSent(sent);
        // The record is sent as not uploaded (0), sport type 6, device 1, in the same field order
        // as the sync lines.
        assertTrue(message, message.startsWith("0|6|1|"));
        assertEquals("10", message.split("\\|")[6]);
        // Field 10 holds the track as points separated by ";".
        assertEquals(2, message.split("\\|")[10].split(";").length);
        DianDianSportsTaskDetail row = DianDianSportsDB.getInstance(app).getTasksList().get(0);
        assertEquals(6, row.getSportType());
        assertEquals(0.334, row.getSportDistance(), 0.001);

        // The other fling direction opens the totals screen for the finished ride.
        Screens.fling(ride, null, true);
        Activity total = open(next());
        assertEquals("0.334", text(total, R.id.tv_totaldistance_value));
        assertEquals("10", text(total, R.id.tv_totalcalories_value));
        assertEquals("1", text(total, R.id.tv_totaltimes_value));
        assertEquals("1", String.valueOf(app.getSharedPreferences("cycling_running_data.xml", 0).getInt("total_times", 0)));

        Screens.fling(total, null, false);
        // After leaving the totals, the reopened launcher returns to the ride's class.
        assertEquals(ride.getClass(), reopenedByLauncher().getClass());
        assertEquals(1, CyclingUtils.total_times);
    }

    @Test
    public void mountainAsksForGpsShowsAltitudeIgnoresPausedFixesAndStopsFromContinue() throws Exception {
        LocationManager lm = app.getSystemService(LocationManager.class);
        // With GPS off, start asks for it in a dialog and opens no screen.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        Activity main = open(row(6));
        main.findViewById(R.id.ib_start).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.findViewById(R.id.ib_start).performClick();
        Activity climb = open(next());
        fix(30.0, 110.0, 0, 500);
        // 0.0017 degrees of latitude is about 189 m.
        fix(30.0017, 110.0, 0, 520);     // 189 m
        assertEquals("520", text(climb, R.id.tv_haiba_value));
        assertEquals("0.189", text(climb, R.id.tv_distance_value));
        assertEquals("25", text(climb, R.id.tv_calories_value));

        Screens.fling(climb, null, false);
        open(next()).findViewById(R.id.b_pause_pause).performClick();
        Activity cont = open(next());
        // This fix arrives while paused, so the shown distance stays the same.
        fix(30.0030, 110.0, 0, 560);     // paused: ignored
        assertEquals("0.189", text(climb, R.id.tv_distance_value));
        cont.findViewById(R.id.b_continue_stop).performClick();
        // Stopping from the continue screen leaves the mountain screen recorded as the running
        // one.
        assertEquals(".mountain.MountainRunningData", DianDianSportsActivity.runningActivity);

        DianDianSportsTaskDetail row = DianDianSportsDB.getInstance(app).getTasksList().get(0);
        // The mountain row is saved as sport type 3, unlike cycling's 6.
        assertEquals(3, row.getSportType());
        assertEquals(520, row.getSportAltitude());
        assertEquals(25, row.getSportCalories());
        // The distance is kept as a string in km, and its first seven characters show the 189 m
        // step.
        assertEquals("0.18924", app.getSharedPreferences("mountain_running_data.xml", 0)
                .getString("total_distance", "").substring(0, 7));
        assertEquals(climb.getClass(), reopenedByLauncher().getClass());
        assertEquals(1, MountainUtils.total_times);
    }

    @Test
    public void mirrorsAPhoneMountainSessionIntoTheTotals() throws Exception {
        // With no GPS provider the row opens the mirror of a phone session, which shows tips until
        // the first frame arrives.
        shadowOf(app.getSystemService(LocationManager.class)).removeProvider(LocationManager.GPS_PROVIDER);
        Activity mirror = open(row(6));
        assertEquals(View.VISIBLE, mirror.findViewById(R.id.rl_tips).getVisibility());

        // The fields are distance, altitude, speed (null here), calories and seconds; 3725 s is 1
        // h 2 min 5 s, shown as 01:02:05.
        Wearable.MessageApi.deliver("/message", "1.250|1830|null|273|3725".getBytes());
        assertEquals(View.GONE, mirror.findViewById(R.id.rl_tips).getVisibility());
        assertEquals("1830", text(mirror, R.id.tv_haiba_value));
        assertEquals("1.250", text(mirror, R.id.tv_distance_value));
        assertEquals("01:02:05", text(mirror, R.id.tv_time_value));
        // "mountainstop" ends the mirrored session and adds it into the totals.
        Wearable.MessageApi.deliver("/message", "mountainstop".getBytes());

        Screens.fling(mirror, null, true);
        Activity total = open(next());
        assertEquals("1.250", text(total, R.id.tv_totaldistance_value));
        assertEquals("273", text(total, R.id.tv_totalcalories_value));
        assertEquals("1", text(total, R.id.tv_totaltimes_value));
    }

    @Test
    public void cyclingMirrorTakesOnlyItsFramesAndCountsEachSessionOnce() throws Exception {
        shadowOf(app.getSystemService(LocationManager.class)).removeProvider(LocationManager.GPS_PROVIDER);
        Intent cycling = row(5);
        ActivityController<? extends Activity> left = Robolectric.buildActivity(
                Class.forName(cycling.getComponent().getClassName()).asSubclass(Activity.class), cycling).setup();
        // One frame carries an altitude and the other has only four fields. The cycling mirror
        // takes neither, so its tips stay showing.
        Wearable.MessageApi.deliver("/message", "1.0|1830|null|50|60".getBytes());
        Wearable.MessageApi.deliver("/message", "1.0|null|20.0|50".getBytes());
        assertEquals(View.VISIBLE, left.get().findViewById(R.id.rl_tips).getVisibility());
        Screens.fling(left.get(), null, false);
        assertTrue(left.get().isFinishing());
        // The first mirror is finished and destroyed before a second one opens, and the later stop
        // must still add exactly one session.
        left.destroy();

        Activity mirror = open(cycling);
        // A cycling frame with a null altitude; 600 s shows as 00:10:00.
        Wearable.MessageApi.deliver("/message", "2.500|null|20.5|81|600".getBytes());
        assertEquals(View.VISIBLE, mirror.findViewById(R.id.rl_running).getVisibility());
        assertEquals("20.5", text(mirror, R.id.tv_speed_value));
        assertEquals("00:10:00", text(mirror, R.id.tv_time_value));
        Wearable.MessageApi.deliver("/message", "cyclingstop".getBytes());
        assertEquals(1, app.getSharedPreferences("cycling_running_data.xml", 0).getInt("total_times", 0));
        // Totals are stored as strings, so 2.500 is stored as "2.5".
        assertEquals("2.5", app.getSharedPreferences("cycling_running_data.xml", 0).getString("total_distance", ""));
    }

    @Test
    public void tipsScreenOpensTheRideOnALeftFling() throws Exception {
        Activity tips = Robolectric.buildActivity(CyclingTipsBeforeRunning.class).setup().get();
        Screens.fling(tips, null, true);
        Intent ride = next();
        // Opened from the tips screen, the ride carries FROM "BeforeRunningTips" and starts at
        // zero distance.
        assertEquals("BeforeRunningTips", ride.getStringExtra("FROM"));
        assertTrue(tips.isFinishing());
        assertEquals("0", text(open(ride), R.id.tv_distance_value));
    }

    private Intent row(int position) {
        Activity launcher = Robolectric.buildActivity(DianDianSportsActivity.class).setup().get();
        ListView list = launcher.findViewById(android.R.id.list);
        // Clicking the row records the started intent, which next() then returns.
        list.performItemClick(list, position, position);
        return next();
    }

    /** After Back on a session screen, the launcher comes back and reopens it without the FROM extra. */
    private Activity reopenedByLauncher() throws Exception {
        // A fresh launcher taken through pause, stop, restart and resume starts the screen it has
        // recorded as running.
        Robolectric.buildActivity(DianDianSportsActivity.class).setup().pause().stop().restart().resume();
        return open(next());
    }

    private Intent next() {
        // Each call takes the next recorded intent, and the test fails if none is left.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertNotNull(intent);
        return intent;
    }

    private Activity open(Intent intent) throws Exception {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
    }

    private void fix(double lat, double lng, float speed, double altitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setSpeed(speed);
        fix.setAltitude(altitude);
        fix.setTime(fixTime += 2000);
        // Elapsed time is the same milliseconds expressed in nanoseconds, so fixes are two seconds
        // apart on both clocks.
        fix.setElapsedRealtimeNanos(fixTime * 1000000L);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        // Idling the main looper delivers the fix to the screen's listener before the caller reads
        // the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String awaitSent(int before) throws InterruptedException {
        // Polls for up to five seconds, since the record is sent off the main thread.
        for (int i = 0; i < 100 && Wearable.MessageApi.sent("/db").size() == before; i++) {
            Thread.sleep(50);
        }
        List<byte[]> sent = Wearable.MessageApi.sent("/db");
        // Asserts exactly one new message and returns it as text.
        assertEquals(before + 1, sent.size());
        return new String(sent.get(before));
    }

    private static Field field(Class<?> type, String name) throws Exception {
        // The fields are not public, so access is opened through reflection.
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
