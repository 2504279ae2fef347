/*
 * Checks the rows of the user settings screen after a real login against a local AppServer. Setup
 * builds the activity once per test. Each test clicks rows and reads what Robolectric records:
 * started activities, stopped services, toasts and popup windows. Teardown stops the server and
 * clears its system property.
 */
package com.valroto.exercisewell.newversion.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.About;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.ServerLogin;
import com.valroto.exercisewell.api.MessageService;
import com.valroto.exercisewell.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;


@RunWith(RobolectricTestRunner.class)
public class UserSetMainActivityTest {
  private AppServer server;
  private SportsApp app;
  private UserSetMainActivity activity;

  @Before
  public void open() throws Exception {
    server = ServerLogin.start(1);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
    activity = Robolectric.buildActivity(UserSetMainActivity.class).setup().get();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  @Test
  public void rowsRateShareAndAbout() {
    activity.findViewById(R.id.us_rl_share_to_friends).performClick();
    // The share row starts a chooser rather than a particular app.
    assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    activity.findViewById(R.id.us_rl_about).performClick();
    assertEquals(About.class.getName(),
        shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    // From here on, Robolectric only lets started activities through when they resolve. The rate
    // row's intent then finds no handler, and the screen answers with the notice toast.
    shadowOf(app).checkActivities(true);
    activity.findViewById(R.id.us_rl_mark).performClick();
    assertEquals(activity.getString(R.string.common_str_notice_7_6),
        ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void exitLoginStopsMessagesAndItsPopupCloses() {
    // An account is saved first, so the test can show that exiting leaves it in place.
    app.getSharedPreferences("user_login_info", 0).edit().putString("account", "user1").commit();
    View exitRow = activity.findViewById(R.id.us_rl_exit_login);
    assertEquals(View.VISIBLE, exitRow.getVisibility());
    exitRow.performClick();
    // Exiting stops MessageService before showing its popup.
    assertEquals(MessageService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    // While the popup is up, the dim mask is visible behind it.
    assertEquals(View.VISIBLE, activity.findViewById(R.id.dim_mask).getVisibility());
    popup.getContentView().findViewById(R.id.us_tv_close).performClick();
    assertFalse(popup.isShowing());
    // Closing the popup keeps the saved account.
    assertEquals("user1", app.getSharedPreferences("user_login_info", 0).getString("account", null));

  }
}
