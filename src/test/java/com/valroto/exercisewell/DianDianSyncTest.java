/*
 * Drives the sync screen and a launcher restart through Robolectric. Sessions are inserted into
 * DianDianSportsDB, the sync button sends them on "/db", and the test answers some of them on
 * "/dbAck". The main looper is then advanced until the result toast shows. Both helpers also poll
 * in real time, because the sending happens on other threads.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.wearable.Wearable;
import com.valroto.exercisewell.running.RunningRunningData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The launcher's sync row sends the stored sessions to the phone, which acknowledges them; and the
 * launcher, restarted, returns to the screen that was open. The upload is instrumented so that its
 * clock is the test's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"com.valroto.exercisewell.running", "com.valroto.exercisewell.upload"})
public class DianDianSyncTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Screens screens = new Screens();
    private DianDianSportsActivity launcher;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        // Every test starts from the launcher opened through Screens, whose next() then returns
        // the screens that the launcher starts.
        launcher = (DianDianSportsActivity) screens.open(new Intent(app, DianDianSportsActivity.class));
    }

    @Test
    public void syncSendsWhatThePhoneHasNotAcknowledged() throws Exception {
        // Three unsent records that differ only in their start times, so sorting the sent lines
        // puts them in start-time order.
        for (String start : new String[]{"2026-03-01 08:00:00", "2026-03-02 08:00:00", "2026-03-03 08:00:00"}) {
            ContentValues values = new ContentValues();
            values.put("sport_is_upload", 0);
            values.put("sport_type", 1);
            values.put("sport_device", 1);
            values.put("sport_start_time", start);
            values.put("sport_distance", 1.5);
            values.put("sport_time_len", 600);
            values.put("sport_calories", 106);
            values.put("sport_speed", 9.0);
            values.put("sport_altitude", 0);
            values.put("sport_ball_times", 0);
            values.put("sport_lat_lng", "39904200,116407400");
            DianDianSportsDB.getInstance(app).insert(values);
        }
        // Position 8 opens the sync screen.
        launcher.getListView().performItemClick(null, 8, 0);
        Activity sync = screens.next();

        sync.findViewById(R.id.btn_sync).performClick();
        assertEquals("正在同步(3)条数据...", ShadowToast.getTextOfLatestToast());
        // Waits for all three messages, which may arrive in any order.
        List<String> lines = sent(3);
        java.util.Collections.sort(lines);    // each record is sent on its own thread
        assertEquals("0|1|1|2026-03-03 08:00:00|1.5|600|106|9.0|0|0|39904200,116407400|", lines.get(2));
        // Only the second and third records are acknowledged. The first stays unacknowledged, so
        // the later report counts one failure.
        Wearable.MessageApi.deliver("/dbAck", lines.get(1).getBytes());
        Wearable.MessageApi.deliver("/dbAck", lines.get(2).getBytes());
        assertEquals("同步成功", ShadowToast.getTextOfLatestToast());
        report(6, "1条数据同步失败");

        // The second click sends only the record that is still unacknowledged.
        sync.findViewById(R.id.btn_sync).performClick();
        assertEquals("正在同步(1)条数据...", ShadowToast.getTextOfLatestToast());
        // The message API keeps every message sent on "/db", so this round's message is the
        // fourth.
        lines = sent(4);
        assertTrue(lines.get(3).startsWith("0|1|1|2026-03-01 08:00:00|"));
        Wearable.MessageApi.deliver("/dbAck", lines.get(3).getBytes());
        report(2, "全部同步成功");

        sync.findViewById(R.id.btn_sync).performClick();
        // With every record acknowledged, a third click finds nothing to send.
        assertEquals("未发现需要同步的数据", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLateCheckPastTheWaitStillReports() throws Exception {
        ContentValues values = new ContentValues();
        values.put("sport_is_upload", 0);
        values.put("sport_start_time", "2026-03-01 08:00:00");
        DianDianSportsDB.getInstance(app).insert(values);
        launcher.getListView().performItemClick(null, 8, 0);
        screens.next().findViewById(R.id.btn_sync).performClick();
        Wearable.MessageApi.deliver("/dbAck", sent(1).get(0).getBytes());
        ShadowSystemClock.advanceBy(3, TimeUnit.SECONDS);   // one record is checked at 2 s; the first check comes at 3 s
        report(0, "全部同步成功");
    }

    @Test
    public void restartedLauncherReturnsToTheOpenScreen() throws Exception {
        launcher.getListView().performItemClick(null, 8, 0);
        Activity sync = screens.next();
        // Stopping and restarting the launcher makes it return to the screen recorded as open,
        // here the same sync activity.
        screens.controller(DianDianSportsActivity.class).pause().stop().restart();
        assertSame(sync, screens.next());

        launcher.getListView().performItemClick(null, 1, 0);
        // Row 1's start button starts a run, and the restarted launcher must come back to that run
        // while it is still timing.
        screens.next().findViewById(R.id.ib_start).performClick();
        Activity run = screens.next();
        screens.controller(DianDianSportsActivity.class).pause().stop().restart();
        assertSame(run, screens.next());
        assertEquals(RunningRunningData.TIMER_RUNNING, RunningRunningData.getRunningFlag());
    }

    /** What the phone has received on "/db", once it is n messages. */
    private static List<String> sent(int n) throws InterruptedException {
        // Waits up to five seconds of real time, since the records are sent from other threads.
        long wait = System.nanoTime() + 5_000_000_000L;
        while (Wearable.MessageApi.sent("/db").size() < n && System.nanoTime() < wait) {
            Thread.sleep(20);
        }
        List<byte[]> sent = Wearable.MessageApi.sent("/db");
        // Asserts exactly n, so a missing or extra send fails.
        assertEquals(n, sent.size());
        List<String> lines = new java.util.ArrayList<>();
        for (byte[] data : sent) {
            lines.add(new String(data));
        }
        return lines;
    }

    /** The sync's clock runs on by the given seconds; its next one-second check toasts the result. */
    private static void report(int seconds, String toast) throws InterruptedException {
        // Advancing the main looper's clock runs the sync's pending checks. The loop then keeps
        // idling for up to three seconds until the toast appears, since the toast can depend on
        // background threads.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        long wait = System.nanoTime() + 3_000_000_000L;
        while (!toast.equals(ShadowToast.getTextOfLatestToast()) && System.nanoTime() < wait) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }
}
