/*
 * Drives the sleep screen through scripted nights and checks how each night is scored, stored,
 * uploaded and refused. Setup resets the RecordStore singleton, starts a local AppServer, logs in,
 * and registers a shadow accelerometer for the test to feed motion samples through. The night
 * helper presses the toggle, then moves the shadow system clock forward between scripted events.
 * At each step it sends an accelerometer sample, a screen broadcast or a second toggle press, and
 * drains the main looper so the activity handles the event at that clock time. Results are read
 * from toasts, the started history intent, the RecordStore, the server's sleep history and the
 * activity's own fields.
 */
package com.valroto.exercisewell.newversion.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.widget.EditText;
import android.widget.TextView;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.ServerLogin;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.login.LoginActivity;

import db.RecordStore;
import model.HeartRateRecord;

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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.function.BooleanSupplier;

// The sleep screen's package is instrumented so that its clock is Robolectric's, which the test advances.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valroto.exercisewell.newversion.act")
public class SleepMainActivityTest {
  private AppServer server;
  private SportsApp app;
  /**
   * Shadow accelerometer added in setup; night sends every motion sample to this same sensor's
   * listeners.
   */
  private Sensor accelerometer;

  @Before
  public void logIn() throws Exception {
    // Nulls the static RecordStore instance by reflection, so getInstance cannot hand back a store
    // left over from an earlier test in the same run.
    Field store = RecordStore.class.getDeclaredField("mInstance");
    store.setAccessible(true);
    store.set(null, null);
    // Login comes after start because it talks to the server just started.
    server = ServerLogin.start(1);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
    accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
    // Registered before any test opens the activity, so the sleep screen has an accelerometer to
    // listen to.
    shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
  }

  @After
  public void stopServer() {
    server.stop();
    // Clearing the property keeps a value set during this test from reaching the next one.
    System.clearProperty("exercisewell.server");
  }

  private SleepMainActivity open() {
    // setup() runs the activity through create, start and resume, so its views exist for
    // findViewById.
    return Robolectric.buildActivity(SleepMainActivity.class,
        new Intent(app, SleepMainActivity.class)).setup().get();
  }

  /**
   * Runs a night: at each listed second (from the start) an event, "m" a motion of the given
   * size in m/s², "off"/"on" the screen, "stop" the toggle.
   */
  private void night(SleepMainActivity activity, Object... script) throws Exception {
    // The first press starts the night, and script time zero is this moment; each call to night
    // starts its script clock at zero again.
    activity.findViewById(R.id.toggle_stop_watch).performClick();
    ShadowLooper.idleMainLooper();
    // now holds the script time already reached, so each step advances only the difference. Events
    // at 60 and 400 advance the clock by 60 and then 340 seconds, so script times must not
    // decrease.
    long now = 0;
    for (int i = 0; i < script.length; i += 2) {
      long at = ((Number) script[i]).longValue();
      ShadowSystemClock.advanceBy(Duration.ofSeconds(at - now));
      now = at;
      Object event = script[i + 1];
      // A number goes on the z axis with x and y at zero, so the sample's magnitude equals the
      // given value, for example 9.0.
      if (event instanceof Number) {
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
            .sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer,
                new float[] {0f, 0f, ((Number) event).floatValue()}).build());
      } else if (event.equals("stop")) {
        activity.findViewById(R.id.toggle_stop_watch).performClick();
      } else {
        // Any other string is taken as a screen event: "off" sends ACTION_SCREEN_OFF and anything
        // else sends ACTION_SCREEN_ON.
        app.sendBroadcast(new Intent(event.equals("off") ? Intent.ACTION_SCREEN_OFF
            : Intent.ACTION_SCREEN_ON));
      }
      // Draining here lets the activity handle the event before the clock moves on.
      ShadowLooper.idleMainLooper();
    }
  }

  @Test
  public void nightIsScoredStoredUploadedAndShownInHistory() throws Exception {
    SleepMainActivity activity = open();
    assertEquals(app.getString(R.string.sleep_tool),
        ((TextView) activity.findViewById(R.id.base_title_text)).getText().toString());
    // Awake 60 s + 10 s with the screen on; motions at 400, 700, 1000 s are three rests.
    night(activity, 0, 9.0, 60, "off", 400, 9.0, 700, 8.6, 1000, 8.0, 1190, "on", 1200, "stop");
    // The history screen does not start at the moment of the stop press, so this polls up to 200
    // times, 50 ms apart (about 10 s), idling the looper each round. If nothing starts, history
    // stays null and the next line throws.
    Intent history = null;
    for (int i = 0; i < 200 && history == null; i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
      history = shadowOf(activity).getNextStartedActivity();
    }
    assertEquals(SleepHistoryActivity.class.getName(), history.getComponent().getClassName());
    HeartRateRecord night = (HeartRateRecord) history.getSerializableExtra("sleepEffect");
    // (1200 - 70 - 120 * (3 - 2)) / 1200
    assertEquals("0.84", night.getQuality());
    // The 70 awake seconds are 60 s from the start to screen off plus 10 s from screen on at 1190
    // to the stop at 1200.
    assertEquals("70", night.getTotalSeconds());
    assertEquals("3", night.getRestCount());
    assertEquals(app.getString(R.string.str_score_eff), ShadowToast.getTextOfLatestToast());

    // Checks the upload by querying the server with the logged-in session: exactly one record with
    // the same session key.
    List<HeartRateRecord> uploaded = ApiClient.getSleepHistory(app.getSessionId(), 0, true);
    assertEquals(1, uploaded.size());
    assertEquals(night.getSessionKey(), uploaded.get(0).getSessionKey());
    assertEquals("0.84", uploaded.get(0).getQuality());

    // Built from the very intent the sleep screen started, so it receives the same sleepEffect
    // record.
    SleepHistoryActivity screen =
        Robolectric.buildActivity(SleepHistoryActivity.class, history).setup().get();
    // The score is the quality times 100: 0.84 becomes 84.
    assertEquals("84", ((TextView) screen.findViewById(R.id.sleep_score)).getText().toString());
    assertEquals("不错", ((TextView) screen.findViewById(R.id.sleep_score_label)).getText()
        .toString());
    assertEquals(night.getStartTime() + " ~ " + night.getEndTime() + "  0.84\n",
        ((TextView) screen.findViewById(R.id.sleep_history_list)).getText().toString());
  }

  @Test
  public void shortOrUnlockedNightsAreRefusedAndLongNightsChargeMorePerRest() throws Exception {
    SleepMainActivity activity = open();
    // A 299-second night is shorter than ten minutes and is refused with that toast.
    night(activity, 0, "off", 290, "on", 299, "stop");
    assertEquals(app.getString(R.string.sleep_less_than10min), ShadowToast.getTextOfLatestToast());
    // This night lasts 1200 s but the screen is never turned off, so it is refused with the
    // operate prompt instead.
    night(activity, 1200, "stop");
    assertEquals(app.getString(R.string.sleep_prompt_operate), ShadowToast.getTextOfLatestToast());
    String uid = String.valueOf(app.getSportUser().getUserId());
    // Neither refused night reached the store.
    assertEquals(0, RecordStore.getInstance(app).getRecords(uid).size());

    // Three hours, awake 40 s (counted as 600), two rests at 240 s each.
    night(activity, 0, 9.0, 30, "off", 3000, 9.0, 6000, 9.0, 10790, "on", 10800, "stop");
    List<HeartRateRecord> stored = RecordStore.getInstance(app).getRecords(uid);
    assertEquals(1, stored.size());
    // (10800 - 600 - 240 * 2) / 10800 = 9720 / 10800 = 0.90.
    assertEquals("0.90", stored.get(0).getQuality());
  }

  @Test
  public void shortNightForgivesItsFirstRest() throws Exception {
    SleepMainActivity activity = open();
    // Awake 170 s + 10 s; the motion at 400 s is one rest.
    night(activity, 0, 9.0, 170, "off", 400, 9.0, 1190, "on", 1200, "stop");
    List<HeartRateRecord> stored = RecordStore.getInstance(app)
        .getRecords(String.valueOf(app.getSportUser().getUserId()));
    // The single motion still counts as a rest even though it takes nothing off the score.
    assertEquals("1", stored.get(0).getRestCount());
    // (1200 - 180) / 1200
    assertEquals("0.85", stored.get(0).getQuality());
  }

  @Test
  public void samplesQueuedWhenTheNightStopsLeaveItsRecordAlone() throws Exception {
    SleepMainActivity activity = open();
    // Same script as the first test, but without the stop.
    night(activity, 0, 9.0, 60, "off", 400, 9.0, 700, 8.6, 1000, 8.0, 1190, "on");
    // The clock reaches 1200 s with no event sent.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
    // Samples come in meanwhile and wait on the main thread until after the stop.
    Thread.sleep(200);
    activity.findViewById(R.id.toggle_stop_watch).performClick();
    ShadowLooper.idleMainLooper();
    // currentRecord is read straight from the activity: the late samples must not change its
    // quality, and only one record is stored.
    assertEquals("0.84", activity.currentRecord.getQuality());
    assertEquals(1, RecordStore.getInstance(app)
        .getRecords(String.valueOf(app.getSportUser().getUserId())).size());
  }

  @Test
  public void closingTheScreenStopsItsSampleTimer() throws Exception {
    // The controller is kept so the test can drive the lifecycle after the night starts.
    ActivityController<SleepMainActivity> screen = Robolectric.buildActivity(
        SleepMainActivity.class, new Intent(app, SleepMainActivity.class)).setup();
    // Starting a night starts the sample timer.
    screen.get().findViewById(R.id.toggle_stop_watch).performClick();
    screen.pause().stop().destroy();
    ShadowLooper.idleMainLooper();
    // Real time passes so any delayed message would have been posted. The handler must then hold
    // no messages with what 200.
    Thread.sleep(300);
    assertFalse(screen.get().timerHandler.hasMessages(200));
  }

  @Test
  public void stageAdvancesOneStepADayAndWrapsAfterTheLast() throws Exception {
    String[] stages = app.getResources().getStringArray(R.array.sleep_stages);
    // Yesterday's date in yyyyMMdd, one day being 86400000 ms.
    String yesterday = new SimpleDateFormat("yyyyMMdd")
        .format(new Date(new Date().getTime() - 86400000L));
    int uid = app.getSportUser().getUserId();
    // Each pair is the stored index and the expected stage: 5 moves on to 6, and 31 wraps to 0.
    int[][] cases = {{5, 6}, {31, 0}};
    for (int[] step : cases) {
      ContentValues values = new ContentValues();
      values.put("times", yesterday);
      values.put("indexs", step[0]);
      // Stores the index under yesterday's date for this user, using the "times" and "indexs"
      // keys.
      RecordStore.getInstance(app).putEntry(values, uid);
      assertEquals(stages[step[1]], ((TextView) open().findViewById(R.id.sleep_stage)).getText()
          .toString());
      // The same day shows the same step again.
      assertEquals(stages[step[1]], ((TextView) open().findViewById(R.id.sleep_stage)).getText()
          .toString());
    }
  }
}
