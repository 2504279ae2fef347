/*
 * Robolectric tests drive LoginActivity against a local AppServer seeded with one account from a
 * temporary JSON file, checking where a successful login leads and that failed logins leave the
 * user on the login screen. Each test starts its own server and publishes its base URL in the
 * exercisewell.server system property. The property is cleared after the test. Logins finish
 * asynchronously, so every check first polls the main looper until the activity finishes or a
 * toast appears.
 */
package com.valroto.exercisewell.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.EditText;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.act.FoxSportsSettingsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
  private AppServer server;

  @Before
  public void startServer() throws Exception {
    // The flag is static, so it is set before each test to keep one test's logins from changing
    // the next test's starting state.
    LoginActivity.isFirstLogin = false;
    File accounts = File.createTempFile("accounts", ".json");
    // The file is only removed when the JVM exits, so each test leaves its copy on disk until
    // then.
    accounts.deleteOnExit();
    // The nickname and birthday written here are the values the first test expects back from the
    // app and the profile intent.
    Files.write(accounts.toPath(), ("[{\"account\":\"runner\",\"password\":\"secret1\","
        + "\"nickname\":\"Runner\",\"sex\":\"m\",\"birthday\":\"1990-05-01\",\"phone\":\"138\"}]")
        .getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the server pick a free port, which port() reads back for the URL.
    server = new AppServer(0, accounts);
    server.start();
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
  }

  @After
  public void stopServer() {
    server.stop();
    // Cleared after stopping, so no later test can reach a server that is gone.
    System.clearProperty("exercisewell.server");
  }

  /**
   * Builds the activity through setup, types both fields and clicks login, then returns at once,
   * because the result arrives later; callers must await before asserting.
   */
  private LoginActivity login(String account, String password) {
    LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) activity.findViewById(R.id.login_account)).setText(account);
    ((EditText) activity.findViewById(R.id.login_password)).setText(password);
    activity.findViewById(R.id.login_button).performClick();
    return activity;
  }

  private static void await(BooleanSupplier done) throws InterruptedException {
    await(done, 200);
  }

  /**
   * Each round sleeps 50 ms and then drains the main looper so that posted results run. It returns
   * quietly when rounds run out, so the asserts that follow report a timeout: 200 rounds is about
   * 10 s.
   */
  private static void await(BooleanSupplier done, int rounds) throws InterruptedException {
    for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
  }

  @Test
  public void firstLoginOpensProfileThenLaterLoginsOpenMainScreenAlsoAfterALogout() throws Exception {
    LoginActivity first = login("runner", "secret1");
    await(first::isFinishing);
    SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
    assertEquals("Runner", app.getSportUser().getNickname());
    assertEquals(1, app.getSportUser().getUserId());
    // The logged-in user's id 1 is also stored under sportsUid in the sprots_uid preferences.
    assertEquals(1, app.getSharedPreferences("sprots_uid", Context.MODE_PRIVATE)
        .getInt("sportsUid", 0));
    Intent profile = shadowOf(first).getNextStartedActivity();
    assertEquals(UserEditActivity.class.getName(), profile.getComponent().getClassName());
    assertEquals("1990-05-01", profile.getStringExtra("birthday"));

    // Kept so the next login can be shown to open a new session rather than reuse this one.
    String firstSession = app.getSessionId();
    LoginActivity again = login("runner", "secret1");
    await(again::isFinishing);
    assertTrue(app.isLogin());
    assertFalse(firstSession.equals(app.getSessionId()));
    assertEquals(DianDianSportsActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());

    // Logging out goes through the settings screen's popup, as a user would, before logging in
    // again.
    FoxSportsSettingsActivity settings =
        Robolectric.buildActivity(FoxSportsSettingsActivity.class).setup().get();
    settings.findViewById(R.id.logoutIcon).performClick();
    shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.logoutText).performClick();
    await(settings::isFinishing);
    assertFalse(app.isLogin());
    // A login after logout opens the main screen rather than the profile editor.
    LoginActivity afterLogout = login("runner", "secret1");
    await(afterLogout::isFinishing);
    assertEquals(DianDianSportsActivity.class.getName(),
        shadowOf(afterLogout).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void refusedLoginUnreachableServerAndNoNetworkStayOnLoginScreen() throws Exception {
    SportsApp app = (SportsApp) RuntimeEnvironment.getApplication();
    Context context = RuntimeEnvironment.getApplication();

    LoginActivity refused = login("runner", "wrong");
    await(() -> ShadowToast.shownToastCount() > 0);
    assertEquals(context.getString(R.string.account_pwd_invalid),
        ShadowToast.getTextOfLatestToast());

    // With the server stopped, the login request cannot connect.
    server.stop();
    LoginActivity unreachable = login("runner", "secret1");
    // A done-check that never succeeds makes this a fixed wait of 20 rounds, about 1 s. The count
    // must still be 1 afterwards, so the unreachable server produced no new toast in that time.
    await(() -> false, 20);
    assertEquals(1, ShadowToast.shownToastCount());

    // A null active network makes the device look offline, so this login shows network_error as
    // the second toast.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
    LoginActivity offline = login("runner", "secret1");
    await(() -> ShadowToast.shownToastCount() > 1);
    assertEquals(context.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());

    // None of the three attempts finished its screen or started another one.
    for (LoginActivity activity : new LoginActivity[] {refused, unreachable, offline}) {
      assertFalse(activity.isFinishing());
      assertNull(shadowOf(activity).getNextStartedActivity());
    }
    assertNull(app.getSessionId());
    assertNull(app.getSportUser());
  }
}
