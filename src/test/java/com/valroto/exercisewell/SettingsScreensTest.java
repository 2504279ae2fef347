/*
 * Drives settings screens with Robolectric against a local server that holds two accounts. Before
 * each test user1 is logged in, and afterwards the server is stopped and its address property
 * cleared. Each test builds its screen directly, clicks through it and checks the views together
 * with what got stored: shared preferences, the local history store or the pager's position.
 * History tests seed the server with records and then poll with ServerLogin.await until the
 * screen's isLoading flag drops.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.db.LocalHistoryStore;
import com.valroto.exercisewell.view.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;

/** The screens the settings rows open, each started by the Intent its row sends. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest {
  private AppServer server;
  private SportsApp app;

  @Before
  public void login() throws Exception {
    // The history store is a static singleton; clearing it gives each test an empty store instead
    // of the previous test's records.
    Field store = LocalHistoryStore.class.getDeclaredField("instance");
    store.setAccessible(true);
    store.set(null, null);
    // Two accounts, so one test can read another user's history.
    server = ServerLogin.start(2);
    ServerLogin.login();
    app = (SportsApp) RuntimeEnvironment.getApplication();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  @Test
  public void aboutCountdownAndDevices() {
    TextView version = (TextView) Robolectric.buildActivity(About.class).setup().get()
        .findViewById(R.id.about_version);
    // The version row reads the Version label, a colon and 1.0.
    assertEquals(app.getString(R.string.Version) + ":1.0", version.getText().toString());

    // Clicking the radio button with view id 3 must store 5 under daojishi in the sports1
    // preferences.
    DaoJiShiSetting countdown = Robolectric.buildActivity(DaoJiShiSetting.class).setup().get();
    ((RadioButton) countdown.findViewById(3)).performClick();
    assertEquals(5, app.getSharedPreferences("sports1", 0).getInt("daojishi", 0));

    BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
    // One bonded device, for the binding list to show at position 0.
    shadowOf(bluetooth).setBondedDevices(
        Collections.singleton(bluetooth.getRemoteDevice("00:11:22:33:44:55")));
    ActivityController<MyDevice> device = Robolectric.buildActivity(MyDevice.class).setup();
    TextView deviceText = (TextView) device.get().findViewById(R.id.device_text);
    // Before binding, the device screen shows the device_none text.
    assertEquals(app.getString(R.string.device_none), deviceText.getText().toString());
    BindingDevice binding = Robolectric.buildActivity(BindingDevice.class).setup().get();
    ListView list = (ListView) binding.findViewById(R.id.device_list);
    list.performItemClick(null, 0, 0);
    assertTrue(binding.isFinishing());
    // The text is checked only after a pause and resume, which is when the device screen picks up
    // the new binding. device_bound is formatted with an empty argument so that its fixed prefix
    // can be compared.
    device.pause().resume();
    assertEquals("00:11:22:33:44:55",
        app.getSharedPreferences(BindingDevice.PREFS, 0).getString("address", null));
    assertTrue(deviceText.getText().toString().startsWith(app.getString(R.string.device_bound, "")));
  }

  @Test
  public void historyLoadsTheUsersRecordsAPageAtATime() throws Exception {
    // Twelve records for user1. The first page shows 10 of them, with the newest first.
    for (int i = 1; i <= 12; i++) {
      server.addHistory("user1", i, String.format("2026-11-%02d", i), 1, 30 + i, 4000, 5.5);
    }
    HistoryAllActivity history = Robolectric.buildActivity(HistoryAllActivity.class,
        new Intent().putExtra("ID", 1)).setup().get();
    ServerLogin.await(() -> !history.isLoading);
    assertEquals(10, history.listView.getAdapter().getCount());
    assertEquals("2026-11-12", history.historyList.get(0).getDate());

    ((PullToRefreshListView) history.refreshLayout).getChildAt(2).performClick();
    // After the refresh layout's third child is clicked, the second page arrives. All 12 records
    // are then held, split across pages 0 and 1 of the local store.
    ServerLogin.await(() -> !history.isLoading);
    assertEquals(12, history.historyList.size());
    assertEquals(12, LocalHistoryStore.getInstance(app).getHistory(1, 0).size()
        + LocalHistoryStore.getInstance(app).getHistory(1, 1).size());

    // Position 11 is the last of the 12 rows.
    history.listView.performItemClick(null, 11, 0);
    assertEquals(11, history.clickedPosition);
    assertTrue(ShadowDialog.getLatestDialog().isShowing());
  }

  @Test
  public void anotherUsersHistoryComesFromTheServerOnly() throws Exception {
    // One record for user2, viewed while user1 is logged in.
    server.addHistory("user2", 50, "2026-11-01", 3, 60, 0, 20.0);
    HistoryAllActivity history = Robolectric.buildActivity(HistoryAllActivity.class,
        new Intent().putExtra("ID", 2)).setup().get();
    ServerLogin.await(() -> !history.isLoading);
    assertEquals(1, history.historyList.size());
    // Nothing is kept locally for another user's history.
    assertEquals(0, LocalHistoryStore.getInstance(app).getHistory(2, 0).size());
  }

  @Test
  public void offlineMapsPageBetweenTheTwoLists() {
    MapGaodeActivity maps = Robolectric.buildActivity(MapGaodeActivity.class).setup().get();
    MapGaodeActivity.OfflineMapList downloaded = (MapGaodeActivity.OfflineMapList) maps.pages.get(0);
    // No map yet: the empty page leads to the city list.
    downloaded.getListView().getEmptyView().performClick();
    // Page 1 holds the city list.
    assertEquals(1, maps.viewPager.getCurrentItem());
    MapGaodeActivity.OfflineMapList cities = (MapGaodeActivity.OfflineMapList) maps.pages.get(1);
    // Idling lets the city list fill before an item is clicked.
    ShadowLooper.idleMainLooper();
    cities.getListView().performItemClick(null, 1, 1);
    // Picking a city returns to page 0, where it becomes the single downloaded entry.
    assertEquals(0, maps.viewPager.getCurrentItem());
    assertEquals(1, downloaded.getListAdapter().getCount());
    assertEquals("上海市", downloaded.getListAdapter().getItem(0));
  }
}
