/*
 * Starts the app's server for tests from a generated accounts file, then logs the first account in
 * through the real login screen, idling the main looper while the request completes. `start` must
 * run before `login`, because `start` publishes the server's address as a system property.
 */
package com.valroto.exercisewell;

import android.widget.EditText;

import appserver.AppServer;

import com.valroto.exercisewell.login.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/** For tests: the app's server on a free port with the given accounts, and a login through it. */
public class ServerLogin {
  /** Starts a server with accounts user1..userN (password secret1, nickname 跑友N). */
  public static AppServer start(int accounts) throws Exception {
    // For 2 accounts this builds an array of two objects, user1 and user2, both with password
    // secret1.
    StringBuilder json = new StringBuilder("[");
    for (int i = 1; i <= accounts; i++) {
      json.append(i > 1 ? "," : "").append("{\"account\":\"user").append(i)
          .append("\",\"password\":\"secret1\",\"nickname\":\"跑友").append(i).append("\"}");
    }
    File file = File.createTempFile("accounts", ".json");
    file.deleteOnExit();
    Files.write(file.toPath(), json.append("]").toString().getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the server pick a free port, which port() reads back after start.
    AppServer server = new AppServer(0, file);
    server.start();
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
    return server;
  }

  /** Logs user1 in through the login screen. */
  public static void login() throws Exception {
    // The static flag is cleared before the screen is built, so its creation already sees false.
    Field firstLogin = LoginActivity.class.getDeclaredField("isFirstLogin");
    firstLogin.setAccessible(true);
    firstLogin.setBoolean(null, false);
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.login_account)).setText("user1");
    ((EditText) activity.findViewById(R.id.login_password)).setText("secret1");
    activity.findViewById(R.id.login_button).performClick();
    await(activity::isFinishing);
    // What the login opened is not the test's.
    while (shadowOf(activity).getNextStartedActivity() != null) {
    }
  }

  public static void await(BooleanSupplier done) throws InterruptedException {
    // Polls up to 200 times at 25 ms, about 5 s, idling the main looper so callbacks posted from
    // other threads run. A time-out returns without failing, so the caller's asserts must catch
    // it.
    for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
      Thread.sleep(25);
      ShadowLooper.idleMainLooper();
    }
  }
}
