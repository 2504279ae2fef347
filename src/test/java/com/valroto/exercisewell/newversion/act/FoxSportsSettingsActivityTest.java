/*
 * Tests the settings screen while logged in to a local server. It covers the goal distance popup,
 * the switches stored in the sports1 preferences, the map type dialog and the result it reports,
 * the rows that open other screens, sharing and rating, and a logout that ends the server session.
 * Before each test the LocalHistoryStore singleton is cleared, a server is started and a login
 * made, and only then is the activity built. After each test the server is stopped and its URL
 * property cleared.
 */
package com.valroto.exercisewell.newversion.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.About;
import com.valroto.exercisewell.BindingDevice;
import com.valroto.exercisewell.DaoJiShiSetting;
import com.valroto.exercisewell.HistoryAllActivity;
import com.valroto.exercisewell.MapGaodeActivity;
import com.valroto.exercisewell.MyDevice;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.ServerLogin;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.MessageService;
import com.valroto.exercisewell.db.LocalHistoryStore;
import com.valroto.exercisewell.login.LoginActivity;
import com.valroto.exercisewell.login.UserEditActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FoxSportsSettingsActivityTest {
  private AppServer server;
  private SportsApp app;
  private FoxSportsSettingsActivity activity;
  private SharedPreferences prefs;

  @Before
  public void openSettings() throws Exception {
    // Clearing the static instance makes the store be created again for this test's application.
    Field store = LocalHistoryStore.class.getDeclaredField("instance");
    store.setAccessible(true);
    store.set(null, null);
    // The server and the login come first because the activity is built afterwards, and the logout
    // test reads the session they produce.
    server = ServerLogin.start(1);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
    activity = Robolectric.buildActivity(FoxSportsSettingsActivity.class).setup().get();
    // The settings under test are read back from this preferences file.
    prefs = app.getSharedPreferences("sports1", 0);
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  private void click(int id) {
    activity.findViewById(id).performClick();
  }

  /**
   * Looked up again on each call, so it always returns the content of the newest popup the app has
   * shown.
   */
  private View popup() {
    PopupWindow popup = shadowOf(app).getLatestPopupWindow();
    return popup.getContentView();
  }

  @Test
  public void goalIsStoredPerUserAndBlankRefused() throws Exception {
    // The app's private main handler is replaced with one that records messages.
    // Message.obtain(msg) keeps a copy, because the looper recycles the original after handling
    // it.
    List<Message> main = new ArrayList<>();
    Field mainHandler = SportsApp.class.getDeclaredField("mainHandler");
    mainHandler.setAccessible(true);
    mainHandler.set(app, new Handler(Looper.getMainLooper()) {
      @Override
      public void handleMessage(Message msg) {
        main.add(Message.obtain(msg));
      }
    });
    // With no goal stored, the label reads 0km.
    assertEquals("0km", ((TextView) activity.findViewById(R.id.goalText)).getText().toString());

    click(R.id.goalRow);
    ((EditText) popup().findViewById(R.id.goalEditText)).setText("  ");
    popup().findViewById(R.id.popupSubmitText).performClick();
    assertEquals(activity.getString(R.string.goal_not_blank), ShadowToast.getTextOfLatestToast());
    assertFalse(prefs.contains("editDistance"));

    ((EditText) popup().findViewById(R.id.goalEditText)).setText("8");
    popup().findViewById(R.id.popupSubmitText).performClick();
    // Draining the looper lets the message posted by the submit reach the recording handler.
    org.robolectric.shadows.ShadowLooper.idleMainLooper();
    assertEquals(8, prefs.getInt("editDistance", 0));
    assertEquals("8km", ((TextView) activity.findViewById(R.id.goalText)).getText().toString());
    // Exactly one message with what 120 is sent for the saved goal.
    assertEquals(1, main.size());
    assertEquals(120, main.get(0).what);
  }

  @Test
  public void goalIsTrimmedAndOneBeyondIntRangeRefused() {
    click(R.id.goalRow);
    ((EditText) popup().findViewById(R.id.goalEditText)).setText("99999999999");
    popup().findViewById(R.id.popupSubmitText).performClick();
    assertFalse(prefs.contains("editDistance"));
    ((EditText) popup().findViewById(R.id.goalEditText)).setText(" 12 ");
    popup().findViewById(R.id.popupSubmitText).performClick();
    assertEquals(12, prefs.getInt("editDistance", 0));
    assertEquals("12km", ((TextView) activity.findViewById(R.id.goalText)).getText().toString());
  }

  @Test
  public void lockScreenAndVoiceSwitchesFlipAndAreStored() {
    // With no value stored, lock screen starts off. One click stores true, shows a toast and sets
    // the green checked background.
    click(R.id.lockScreenRow);
    assertTrue(prefs.getBoolean("lockScreen", false));
    assertEquals(activity.getString(R.string.lockscreen_true), ShadowToast.getTextOfLatestToast());
    assertEquals(R.drawable.checked_green, shadowOf(
        activity.findViewById(R.id.lockScreenIcon).getBackground()).getCreatedFromResId());
    // The voice switch reads as on by default. One click stores false and shows the grey unchecked
    // background.
    click(R.id.voiceIcon);
    assertFalse(prefs.getBoolean("voiceon", true));
    assertEquals(R.drawable.unchecked_gray, shadowOf(
        activity.findViewById(R.id.voiceIcon).getBackground()).getCreatedFromResId());
  }

  @Test
  public void mapTypeIsChosenStoredShownAndReported() {
    TextView mapText = (TextView) activity.findViewById(R.id.mapTypeText);
    assertEquals(activity.getString(R.string.map_type1), mapText.getText().toString());
    click(R.id.mapTypeRow);
    // Choosing the second radio button closes the dialog, stores 1 under map and in
    // app.mCurMapType, and relabels the row.
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((RadioButton) dialog.findViewById(R.id.mapTypeOn)).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(1, prefs.getInt("map", 0));
    assertEquals(1, app.mCurMapType);
    assertEquals(activity.getString(R.string.map_type2), mapText.getText().toString());
    activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Going back after a change returns result code 1.
    assertEquals(1, shadowOf(activity).getResultCode());

    // Opened again with the type stored: leaving by the title bar without a change sets no result.
    FoxSportsSettingsActivity again =
        Robolectric.buildActivity(FoxSportsSettingsActivity.class).setup().get();
    assertEquals(activity.getString(R.string.map_type2),
        ((TextView) again.findViewById(R.id.mapTypeText)).getText().toString());
    again.findViewById(100).performClick();
    assertTrue(again.isFinishing());
    // RESULT_CANCELED is what an activity reports when no result was set.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
  }

  @Test
  public void rowsOpenTheirScreens() {
    // Two parallel arrays: the row at index i must open the class at the same index.
    // getNextStartedActivity takes each intent off the queue, so the next pass sees only the next
    // row's intent.
    int[] rows = {R.id.downloadMapRow, R.id.aboutRow, R.id.daojishiRow, R.id.myDeviceRow,
        R.id.sportSyncRow, R.id.sportHistoryRow};
    Class<?>[] screens = {MapGaodeActivity.class, About.class, DaoJiShiSetting.class,
        MyDevice.class, BindingDevice.class, HistoryAllActivity.class};
    for (int i = 0; i < rows.length; i++) {
      click(rows[i]);
      Intent intent = shadowOf(activity).getNextStartedActivity();
      assertEquals(screens[i].getName(), intent.getComponent().getClassName());
    }
    click(R.id.sportHistoryIcon);
    // The history icon starts its screen with ID 1 in the extras.
    assertEquals(1, shadowOf(activity).getNextStartedActivity().getExtras().getInt("ID"));
    click(R.id.personalDetailsRow);
    org.robolectric.shadows.ShadowActivity.IntentForResult profile =
        shadowOf(activity).getNextStartedActivityForResult();
    assertEquals(UserEditActivity.class.getName(), profile.intent.getComponent().getClassName());
    // The profile editor is opened for a result with request code 10.
    assertEquals(10, profile.requestCode);
  }

  @Test
  public void rateWithoutAStoreSaysSoAndVersionRowSharesTheApp() {
    click(R.id.versionRow);
    // The version row starts a chooser wrapping a send intent whose text ends with this package
    // name.
    Intent chooser = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(activity.getPackageName()));

    // With activity checking on, starting an intent that nothing resolves throws
    // ActivityNotFoundException. That sends the rate row to its no_market toast.
    shadowOf(app).checkActivities(true);
    click(R.id.settingsRow);
    assertEquals(activity.getString(R.string.no_market), ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void logoutOnlineEndsTheSessionOnTheServer() throws Exception {
    // The session is saved before logout so it can be used against the server afterwards.
    String session = app.getSessionId();
    // A stored account gives the logout something to remove.
    app.getSharedPreferences("user_login_info", 0).edit().putString("account", "user1").commit();
    click(R.id.logoutIcon);
    // Opening the logout popup already stops MessageService, before logout is confirmed.
    assertEquals(MessageService.class.getName(),
        shadowOf(app).getNextStoppedService().getComponent().getClassName());
    popup().findViewById(R.id.logoutText).performClick();
    // Logout finishes asynchronously, so the test polls until the activity finishes.
    ServerLogin.await(activity::isFinishing);
    assertTrue(activity.isFinishing());
    assertFalse(app.isLogin());
    assertNull(app.getSharedPreferences("user_login_info", 0).getString("account", null));
    // Using the old session must fail with ApiException. If a user comes back, the server still
    // has the session open.
    try {
      ApiClient.getSportUser(session);
      fail("session still open");
    } catch (ApiException expected) {
    }
  }
}
