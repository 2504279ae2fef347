/*
 * Drives the heart-rate test screen end to end under Robolectric against a local app server.
 * Generated camera frames, their brightness pulsing at a set rate, go through the preview callback
 * while the test moves the clock and runs the once-a-second tick itself. The checks cover the
 * shown rate, the local record, its upload and the history list. Each test starts from a new
 * database helper, reset static screen state and a logged-in user.
 */
package com.example.xinlv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.net.ConnectivityManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.norriro.agent.sdk.android.YDAgent;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.ServerLogin;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import model.HeartRateRecord;
import storage.HeartRateDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class XinlvActivityTest {
  /**
   * 1000 / 33 gives 30 frames per simulated second, so each second of measure() moves the clock
   * 990 ms.
   */
  private static final int FRAME_MILLIS = 33;
  private AppServer server;
  private SportsApp app;
  /**
   * Milliseconds of generated frames. It starts at 0 for each test instance and keeps counting
   * across both rates of one test, so the sine's phase carries on.
   */
  private long frameTime;

  /**
   * Writes a static field by reflection, private or not; here it drops the database helper
   * singleton.
   */
  static void setStatic(Class<?> type, String name, Object value) throws Exception {
    Field field = type.getDeclaredField(name);
    field.setAccessible(true);
    field.set(null, value);
  }

  @Before
  public void logIn() throws Exception {
    setStatic(HeartRateDb.class, "mInstance", null);
    // The agent's upload thread would advance Robolectric's clock as it sleeps: it is left out.
    YDAgent agent = YDAgent.appAgent();
    Field handler = YDAgent.class.getDeclaredField("handler");
    handler.setAccessible(true);
    Class<?> type = handler.getType();
    // The replacement ignores every call made on the handler and returns null.
    handler.set(agent, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> null));
    // The screen keeps its measuring state in static fields that outlive an activity. Each test
    // therefore starts with no camera, not running, unit gain, no frames or beats, a green line
    // and zeroed intervals.
    XinlvActivity.camera = null;
    XinlvActivity.running.set(false);
    XinlvActivity.gainFactor = 1.0;
    XinlvActivity.frameCounter = 0;
    XinlvActivity.beatCount = 0;
    XinlvActivity.lineColor = ChartColor.GREEN;
    Arrays.fill(XinlvActivity.beatIntervals, 0);

    // Starts the server the app's requests go to and logs in, giving the app the user and session
    // that uid() and getSessionId() read.
    server = ServerLogin.start(1);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
    // Clearing the server-address property keeps a later test from reaching this stopped server.
    System.clearProperty("exercisewell.server");
  }

  interface Condition {
    boolean holds() throws Exception;
  }

  /**
   * Polls up to 200 times, 25 ms apart, about 5 s in all, running posted main-thread work each
   * round. The closing assert fails if the condition never held.
   */
  private static void await(Condition done) throws Exception {
    for (int i = 0; i < 200 && !done.holds(); i++) {
      Thread.sleep(25);
      ShadowLooper.idleMainLooper();
    }
    assertTrue(done.holds());
  }

  /** The test screen as its Intent starts it, its camera's surface made, the test started. */
  private XinlvActivity startTest() {
    XinlvActivity activity = Robolectric.buildActivity(XinlvActivity.class,
        new Intent(app, XinlvActivity.class)).setup().get();
    // Setup has opened the camera by now; it is made to offer a 64x48 preview, the size of the
    // frames built by frame().
    Camera.Parameters parameters = XinlvActivity.camera.getParameters();
    shadowOf(parameters).addSupportedPreviewSize(64, 48);
    XinlvActivity.camera.setParameters(parameters);
    ShadowSurfaceView.FakeSurfaceHolder holder =
        shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
    // The holder's callbacks are told of the surface's creation and then of a 96x72 size, the
    // order in which a real surface reports them.
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 96, 72);
    // The first toggle press starts a test; finish() presses it again to end one.
    activity.findViewById(R.id.btn_toggle).performClick();
    // The once-a-second clock is driven by the test, in step with the frames.
    activity.tickTimer.cancel();
    return activity;
  }

  /** An NV21 frame of a lit finger, its brightness pulsing at bpm beats a minute. */
  private byte[] frame(int bpm) {
    int width = 64;
    int height = 48;
    // NV21 layout: 64x48 = 3072 luma bytes plus half as many chroma bytes, 4608 bytes in all.
    byte[] frame = new byte[width * height * 3 / 2];
    // Brightness is 100 ± 6 along a sine of the pulse. At 72 bpm a beat lasts 833 ms, about 25
    // frames, and at frameTime 208 ms the sine peaks, giving 106.
    int y = (int) Math.round(100 + 6 * Math.sin(2 * Math.PI * bpm * frameTime / 60000.0));
    Arrays.fill(frame, 0, width * height, (byte) y);
    // The chroma pairs are 220 then 110 throughout; as bytes they wrap to negative values with the
    // same bits.
    for (int i = width * height; i < frame.length; i += 2) {
      frame[i] = (byte) 220;
      frame[i + 1] = (byte) 110;
    }
    return frame;
  }

  /** Seconds of frames at bpm, the clock ticking after each second. */
  private void measure(XinlvActivity activity, int bpm, int seconds) {
    // Each simulated second brings 30 frames, each moving the system clock and frameTime by 33 ms,
    // then one tick and a drain of the main looper. No frames are fed once XinlvActivity.camera is
    // null.
    for (int s = 0; s < seconds; s++) {
      for (int f = 0; f < 1000 / FRAME_MILLIS; f++) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
        frameTime += FRAME_MILLIS;
        if (XinlvActivity.camera != null) {
          shadowOf(XinlvActivity.camera).invokePreviewCallback(frame(bpm));
        }
      }
      // Running the tick by hand replaces the timer cancelled in startTest, giving one tick per 30
      // frames.
      activity.tickTask.run();
      ShadowLooper.idleMainLooper();
    }
  }

  /**
   * Linear search by record id over any list of records, casting each element; null when none
   * matches.
   */
  private static HeartRateRecord find(List<?> records, String recordId) {
    for (Object record : records) {
      if (((HeartRateRecord) record).getRecordId().equals(recordId)) {
        return (HeartRateRecord) record;
      }
    }
    return null;
  }

  private String uid() {
    // The user id as text, the form HeartRateDb keeps in user_id.
    return app.getSportUser().getUid() + "";
  }

  @Test
  public void pulsesAtTwoRatesAreMeasuredSavedUploadedAndListed() throws Exception {
    // Two runs in one test: the history lists one record after the first rate and two after the
    // second, since the first record stays.
    for (int bpm : new int[] {72, 96}) {
      XinlvActivity activity = startTest();
      assertTrue(shadowOf(XinlvActivity.camera).isPreviewing());
      assertEquals("torch", XinlvActivity.cameraParams.getFlashMode());
      // Twenty seconds are twenty ticks, after which the screen stops itself, finishes and opens
      // the history.
      measure(activity, bpm, 20);
      // The 20th reading is the result.
      int shown = Integer.parseInt(XinlvActivity.tvHeartRate.getText().toString());
      // Allows 2 beats either way: for 72, a shown 70 to 74 passes.
      assertTrue("shown " + shown + " for " + bpm, Math.abs(shown - bpm) <= 2);
      assertEquals(20, activity.rateList.size());
      assertTrue(activity.isFinishing());
      Intent history = shadowOf(activity).getNextStartedActivity();
      assertEquals(Xinlvcount.class.getName(), history.getComponent().getClassName());
      String rate = String.valueOf(shown);
      // The local record under the screen's recordId holds the shown rate as text.
      assertEquals(rate, find(HeartRateDb.getInstance(app).queryRecords(uid()), activity.recordId)
          .getRate());
      // The upload runs in the background, so the server's record list is polled until this record
      // appears.
      await(() -> find(ApiClient.getHeartRateRecords(app.getSessionId(), 1), activity.recordId)
          != null);

      // The history screen is built from the very Intent the test screen started.
      Xinlvcount count = Robolectric.buildActivity(Xinlvcount.class, history).setup().get();
      ListView list = (ListView) count.findViewById(R.id.recordList);
      int records = bpm == 72 ? 1 : 2;
      await(() -> list.getAdapter() != null && list.getAdapter().getCount() == records);
      assertEquals(rate, find(((RecordAdapter) list.getAdapter()).records, activity.recordId)
          .getRate());
    }
  }

  @Test
  public void pulseOutside50To130IsRefusedAndTheTestStartsAgain() throws Exception {
    XinlvActivity activity = startTest();
    measure(activity, 150, 20);
    // The screen's failure toast. The screen then finishes and relaunches itself for another try,
    // and nothing is saved locally or uploaded.
    assertEquals("测试失败，请按要求重新测试", ShadowToast.getTextOfLatestToast());
    assertTrue(activity.isFinishing());
    assertEquals(XinlvActivity.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    assertTrue(HeartRateDb.getInstance(app).queryRecords(uid()).isEmpty());
    assertTrue(ApiClient.getHeartRateRecords(app.getSessionId(), 1).isEmpty());
  }

  /** Finishes a test of the given readings; returns the saved record, or null when refused. */
  private HeartRateRecord finish(Integer... readings) {
    XinlvActivity activity = startTest();
    // The test began a minute ago.
    activity.startMillis -= 60000;
    // Readings go straight into rateList without frames; the second toggle press then ends the
    // test on them.
    activity.rateList.addAll(Arrays.asList(readings));
    activity.findViewById(R.id.btn_toggle).performClick();
    ShadowLooper.idleMainLooper();
    assertTrue(activity.isFinishing());
    String next = shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    HeartRateRecord record = find(HeartRateDb.getInstance(app).queryRecords(uid()),
        activity.recordId);
    // A saved record leads to the history screen, a refused one back to a new test screen.
    assertEquals(record == null ? XinlvActivity.class.getName() : Xinlvcount.class.getName(),
        next);
    if (record != null) {
      // The end time is kept formatted to the second from the screen's endMillis, in the default
      // time zone.
      assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(activity.endMillis),
          record.getEndTime());
    }
    return record;
  }

  @Test
  public void finishAveragesTheLaterReadingsOfEachCountAndKeeps50To130() throws Exception {
    // The first two readings come before the rate is known.
    for (int count = 3; count <= 19; count++) {
      // Zeros lead, then 72s: with 5 readings 0, 0, 72, 72, 72 the result is 72, where a plain
      // average would give 43.
      Integer[] readings = new Integer[count];
      Arrays.fill(readings, 72);
      readings[0] = 0;
      readings[1] = 0;
      assertEquals("readings: " + count, "72", finish(readings).getRate());
    }
    // The bounds are inclusive: 50 and 130 are saved, while 49 and 131 are refused and leave no
    // record.
    assertEquals("50", finish(0, 0, 50).getRate());
    assertEquals("130", finish(0, 0, 130).getRate());
    assertNull(finish(0, 0, 49));
    assertNull(finish(0, 0, 131));
  }

  /**
   * Start and end fall at the same moment; the caller sets the user id.
   */
  private static HeartRateRecord record(String id, String start, String rate) {
    HeartRateRecord record = new HeartRateRecord();
    record.setRecordId(id);
    record.setStartTime(start);
    record.setEndTime(start);
    record.setRate(rate);
    return record;
  }

  /** Opens the history and deletes the record of the given id through its row and dialog. */
  private Xinlvcount deleteInHistory(String recordId) throws Exception {
    Xinlvcount count = Robolectric.buildActivity(Xinlvcount.class,
        new Intent(app, Xinlvcount.class)).setup().get();
    ListView list = (ListView) count.findViewById(R.id.recordList);
    await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
    RecordAdapter adapter = (RecordAdapter) list.getAdapter();
    // The index comes from the adapter's own list. getView builds a fresh row for it, and the
    // row's delete button opens the screen's dialog.
    int position = adapter.records.indexOf(find(adapter.records, recordId));
    adapter.getView(position, null, list).findViewById(R.id.btn_record_delete).performClick();
    count.deleteDialog.findViewById(R.id.btn_delete_confirm).performClick();
    // The row leaves the adapter at once, whether the server delete succeeded or not.
    assertEquals(1, adapter.getCount());
    assertFalse(count.deleteDialog.isShowing());
    return count;
  }

  @Test
  public void historyIsLocalOfflineAndFromTheServerOnlineAndDeletesInBoth() throws Exception {
    HeartRateDb db = HeartRateDb.getInstance(app);
    for (HeartRateRecord record : new HeartRateRecord[] {
        record("1a", "2026-01-01 08:00:00", "70"), record("1b", "2026-01-02 08:00:00", "80")}) {
      record.setUserId(uid());
      // Saved as SYNCED and uploaded directly, so both records exist locally and on the server
      // before any delete.
      db.saveRecord(false, record);
      ApiClient.uploadHeartRate(app.getSessionId(), record);
    }
    ConnectivityManager manager =
        (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current network is kept so it can be restored after the offline step.
    android.net.NetworkInfo network = manager.getActiveNetworkInfo();

    // Offline: the delete stays local, and the server keeps both records.
    shadowOf(manager).setActiveNetworkInfo(null);
    deleteInHistory("1a");
    assertEquals("网络未连接，本地删除成功服务器删除失败！", ShadowToast.getTextOfLatestToast());
    assertNull(find(db.queryRecords(uid()), "1a"));
    assertEquals(2, ApiClient.getHeartRateRecords(app.getSessionId(), 1).size());

    // Online again, deleting 1b also reaches the server. The server is left with only 1a, since
    // 1a's offline delete never got there.
    shadowOf(manager).setActiveNetworkInfo(network);
    Xinlvcount count = deleteInHistory("1b");
    await(() -> ApiClient.getHeartRateRecords(app.getSessionId(), 1).size() == 1);
    await(() -> app.getString(R.string.xinlv_delete_done)
        .equals(ShadowToast.getTextOfLatestToast()));
    assertTrue(db.queryRecords(uid()).isEmpty());
    // rightBtn reloads the history, now from the server. 1a comes back into the list even though
    // it is gone locally.
    count.findViewById(R.id.rightBtn).performClick();
    await(() -> ((RecordAdapter) ((ListView) count.findViewById(R.id.recordList)).getAdapter())
        .records.size() == 1 && find(count.records, "1a") != null);
  }
}
