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
import com.valroto.exercisewell.login.LoginActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
  private static final int FRAME_MILLIS = 33;
  private AppServer server;
  private SportsApp app;
  private long frameTime;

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
    handler.set(agent, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type},
        (proxy, method, args) -> null));
    XinlvActivity.camera = null;
    XinlvActivity.running.set(false);
    XinlvActivity.gainFactor = 1.0;
    XinlvActivity.frameCounter = 0;
    XinlvActivity.sampleTotal = 0;
    XinlvActivity.lineColor = ChartColor.GREEN;
    Arrays.fill(XinlvActivity.rateSamples, 0);

    File accounts = File.createTempFile("accounts", ".json");
    accounts.deleteOnExit();
    Files.write(accounts.toPath(), ("[{\"account\":\"runner\",\"password\":\"secret1\","
        + "\"nickname\":\"Runner\"}]").getBytes(StandardCharsets.UTF_8));
    server = new AppServer(0, accounts);
    server.start();
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(com.valroto.exercisewell.R.id.login_account)).setText("runner");
    ((EditText) login.findViewById(com.valroto.exercisewell.R.id.login_password))
        .setText("secret1");
    login.findViewById(com.valroto.exercisewell.R.id.login_button).performClick();
    app = (SportsApp) RuntimeEnvironment.getApplication();
    await(() -> app.getSportUser() != null);
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  interface Condition {
    boolean holds() throws Exception;
  }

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
    Camera.Parameters parameters = XinlvActivity.camera.getParameters();
    shadowOf(parameters).addSupportedPreviewSize(64, 48);
    XinlvActivity.camera.setParameters(parameters);
    ShadowSurfaceView.FakeSurfaceHolder holder =
        shadowOf((SurfaceView) activity.findViewById(R.id.preview)).getFakeSurfaceHolder();
    for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
      callback.surfaceCreated(holder);
    }
    holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 96, 72);
    activity.findViewById(R.id.btn_toggle).performClick();
    // The once-a-second clock is driven by the test, in step with the frames.
    activity.tickTimer.cancel();
    return activity;
  }

  /** An NV21 frame of a lit finger, its brightness pulsing at bpm beats a minute. */
  private byte[] frame(int bpm) {
    int width = 64;
    int height = 48;
    byte[] frame = new byte[width * height * 3 / 2];
    int y = (int) Math.round(100 + 6 * Math.sin(2 * Math.PI * bpm * frameTime / 60000.0));
    Arrays.fill(frame, 0, width * height, (byte) y);
    for (int i = width * height; i < frame.length; i += 2) {
      frame[i] = (byte) 220;
      frame[i + 1] = (byte) 110;
    }
    return frame;
  }

  /** Seconds of frames at bpm, the clock ticking after each second. */
  private void measure(XinlvActivity activity, int bpm, int seconds) {
    for (int s = 0; s < seconds; s++) {
      for (int f = 0; f < 1000 / FRAME_MILLIS; f++) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(FRAME_MILLIS));
        frameTime += FRAME_MILLIS;
        if (XinlvActivity.camera != null) {
          shadowOf(XinlvActivity.camera).invokePreviewCallback(frame(bpm));
        }
      }
      activity.tickTask.run();
      ShadowLooper.idleMainLooper();
    }
  }

  private static HeartRateRecord find(List<?> records, String recordId) {
    for (Object record : records) {
      if (((HeartRateRecord) record).getRecordId().equals(recordId)) {
        return (HeartRateRecord) record;
      }
    }
    return null;
  }

  private String uid() {
    return app.getSportUser().getUid() + "";
  }

  @Test
  public void pulsesAtTwoRatesAreMeasuredSavedUploadedAndListed() throws Exception {
    for (int bpm : new int[] {72, 96}) {
      XinlvActivity activity = startTest();
      assertTrue(shadowOf(XinlvActivity.camera).isPreviewing());
      assertEquals("torch", XinlvActivity.cameraParams.getFlashMode());
      measure(activity, bpm, 20);
      // The 20th reading is the result.
      int shown = Integer.parseInt(XinlvActivity.tvHeartRate.getText().toString());
      assertTrue("shown " + shown + " for " + bpm, Math.abs(shown - bpm) <= 2);
      assertEquals(20, activity.rateList.size());
      assertTrue(activity.isFinishing());
      Intent history = shadowOf(activity).getNextStartedActivity();
      assertEquals(Xinlvcount.class.getName(), history.getComponent().getClassName());
      String rate = String.valueOf(shown);
      assertEquals(rate, find(HeartRateDb.getInstance(app).queryRecords(uid()), activity.recordId)
          .getRate());
      await(() -> find(ApiClient.getHeartRateRecords(app.getSessionId(), 1), activity.recordId)
          != null);

      Xinlvcount count = Robolectric.buildActivity(Xinlvcount.class, history).setup().get();
      ListView list = (ListView) count.findViewById(R.id.recordList);
      int records = bpm == 72 ? 1 : 2;
      await(() -> list.getAdapter() != null && list.getAdapter().getCount() == records);
      assertEquals(rate, find(((RecordAdapter) list.getAdapter()).records, activity.recordId)
          .getRate());
    }
  }
}
