/*
 * Runs FriendFragment and MessageFragment against a local AppServer started for each test from a
 * temporary accounts file. The app finds the server through the "exercisewell.server" property. A
 * test logs in through LoginActivity, hosts the fragment in a plain FragmentActivity, and then
 * drives it with pull gestures and handler messages. It uses await so that network replies can
 * reach the main looper before assertions run.
 */
package com.valroto.exercisewell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import appserver.AppServer;
import bean.MessageInfo;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.login.LoginActivity;
import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

/** FriendFragment and MessageFragment hosted in a FragmentActivity, as their host program would. */
@RunWith(RobolectricTestRunner.class)
public class FriendFragmentTest {
  private AppServer server;

  @Before
  public void startServer() throws Exception {
    File accounts = File.createTempFile("accounts", ".json");
    accounts.deleteOnExit();
    // "runner" has five friends and "loner" has none. Every password is "pw", which login types.
    StringBuilder json = new StringBuilder("[{\"account\":\"runner\",\"password\":\"pw\","
        + "\"nickname\":\"Runner\",\"friends\":[\"a\",\"b\",\"c\",\"d\",\"e\"]},"
        + "{\"account\":\"loner\",\"password\":\"pw\",\"nickname\":\"Loner\"}");
    File face = File.createTempFile("face", ".png");
    face.deleteOnExit();
    // A 40 x 30 PNG, written once and given as every friend's face, so a loaded face can be
    // recognised by its width.
    ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", face);
    for (String name : new String[] {"a", "b", "c", "d", "e"}) {
      json.append(",{\"account\":\"" + name + "\",\"password\":\"pw\",\"nickname\":\"Friend "
          + name + "\",\"sex\":\"女\",\"birthday\":\"1992-03-04\",\"face\":\""
          + face.toURI() + "\"}");
    }
    Files.write(accounts.toPath(), (json + "]").getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the server take any free port, which port() reads back.
    server = new AppServer(0, accounts);
    // With two friends per page, the five friends come in pages of 2, 2 and 1.
    server.friendsPageSize = 2;
    server.start();
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
  }

  @After
  public void stopServer() {
    server.stop();
    // Cleared so that later tests do not reach a stopped server.
    System.clearProperty("exercisewell.server");
  }

  public static void login(String account) throws InterruptedException {
    LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
    ((EditText) login.findViewById(R.id.login_account)).setText(account);
    ((EditText) login.findViewById(R.id.login_password)).setText("pw");
    login.findViewById(R.id.login_button).performClick();
    // Login counts as done once the login screen finishes. Since await gives up silently, a failed
    // login shows only in later assertions.
    await(login::isFinishing);
  }

  public static FragmentActivity host(Fragment fragment) {
    FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    activity.getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commit();
    // Runs the commit at once, so the fragment is attached and its views exist when host returns.
    activity.getSupportFragmentManager().executePendingTransactions();
    return activity;
  }

  public static void await(BooleanSupplier done) throws InterruptedException {
    // Polls up to 100 times, 50 ms apart, for about five seconds in all. It idles the main looper
    // each time so replies posted from network threads get handled, and it never fails by itself.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(50);
      ShadowLooper.idleMainLooper();
    }
  }

  private static void pull(FriendFragment fragment, float fromY, float toY) {
    // Sends a down at fromY and an up at toY 10 ms later. A drag from 400 to 100 goes upward and
    // loads the next page; one from 100 to 400 goes downward and reloads from the start.
    fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, fromY, 0));
    fragment.refreshView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 50, toY, 0));
  }

  private static int shown(FriendFragment fragment) {
    // -1 means no adapter was ever set, which is told apart from an empty list showing 0.
    return fragment.gridView.getAdapter() == null ? -1 : fragment.gridView.getAdapter().getCount();
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)    // pictures decoded as on a device
  public void friendsComePageByPageReloadAndOpenPersonalPage() throws Exception {
    login("runner");
    FriendFragment fragment = new FriendFragment();
    FragmentActivity activity = host(fragment);
    await(() -> shown(fragment) == 2);
    assertEquals(2, shown(fragment));
    assertFalse(fragment.loadingDialog.isShowing());

    pull(fragment, 400, 100);
    await(() -> shown(fragment) == 4);
    pull(fragment, 400, 100);
    await(() -> shown(fragment) == 5);
    assertEquals(5, shown(fragment));
    // Past the last page nothing is added, and the next pull asks for the same page again.
    pull(fragment, 400, 100);
    // There is no condition to wait for here, so the test sleeps a second and then idles the full
    // five seconds before checking that nothing changed.
    Thread.sleep(1000);
    await(() -> false);
    assertEquals(5, shown(fragment));
    assertEquals(2, fragment.pageIndex);

    // A downward pull reloads from page 0, so the grid drops back to the first two friends.
    pull(fragment, 100, 400);
    await(() -> shown(fragment) == 2);
    assertEquals(2, shown(fragment));
    assertEquals(0, fragment.pageIndex);

    ImageView face = (ImageView) fragment.gridView.getChildAt(0).findViewById(R.id.friends_item_face);
    await(() -> face.getDrawable() instanceof BitmapDrawable);
    // A width of 40 shows the face was decoded from the server's picture at full size.
    assertEquals(40, ((BitmapDrawable) face.getDrawable()).getBitmap().getWidth());
    View first = fragment.gridView.getAdapter().getView(0, null, fragment.gridView);
    assertEquals("Friend a", ((TextView) first.findViewById(R.id.friends_item_name)).getText());
    first.performClick();
    // Robolectric records the started intent but does not start the activity, so the test builds
    // the personal page from that intent itself.
    Intent page = shadowOf(activity).getNextStartedActivity();
    assertEquals(PersonalPageMainActivity.class.getName(), page.getComponent().getClassName());
    PersonalPageMainActivity personal =
        Robolectric.buildActivity(PersonalPageMainActivity.class, page).setup().get();
    TextView title = (TextView) personal.findViewById(R.id.personal_page_title);
    await(() -> title.getText().length() > 0);
    // The title is the friend's nickname followed by "的主页", filled in once the page's own request
    // returns.
    assertEquals("Friend a的主页", title.getText().toString());
  }

  @Test
  public void noFriendsShowsEmptyTextAndNoNetworkShowsToast() throws Exception {
    login("loner");
    FriendFragment fragment = new FriendFragment();
    host(fragment);
    await(() -> fragment.emptyView.getVisibility() == View.VISIBLE);
    assertEquals(View.VISIBLE, fragment.emptyView.getVisibility());
    assertEquals(0, shown(fragment));

    ((SportsApp) RuntimeEnvironment.getApplication()).mIsNetWork = false;
    String noNetwork = RuntimeEnvironment.getApplication().getString(R.string.no_network);
    FriendFragment offline = new FriendFragment();
    host(offline);
    // Offline, the toast shows at once, with no await, and the loading dialog is already closed.
    assertEquals(noNetwork, ShadowToast.getTextOfLatestToast());
    assertFalse(offline.loadingDialog.isShowing());
    int toasts = ShadowToast.shownToastCount();
    pull(offline, 100, 400);
    // A pull while offline shows one more toast and still sets no adapter.
    assertEquals(toasts + 1, ShadowToast.shownToastCount());
    assertEquals(-1, shown(offline));
  }

  @Test
  public void friendsThatDoNotComeCloseTheLoadingDialog() throws Exception {
    login("runner");
    // Nothing listens on port 1, so the friends request fails; the dialog must still close.
    System.setProperty("exercisewell.server", "http://127.0.0.1:1/");    // the server is gone
    FriendFragment fragment = new FriendFragment();
    host(fragment);
    await(() -> !fragment.loadingDialog.isShowing());
    assertFalse(fragment.loadingDialog.isShowing());
  }

  @Test
  public void messageFragmentLeftBeforeItsMessageClosesTheDialog() {
    MessageFragment fragment = new MessageFragment();
    ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
    screen.get().getSupportFragmentManager().beginTransaction()
        .add(android.R.id.content, fragment).commit();
    screen.get().getSupportFragmentManager().executePendingTransactions();
    // The screen is destroyed before any message arrives, and the fragment must not leave its
    // dialog showing.
    screen.pause().stop().destroy();
    assertFalse(fragment.loadingDialog.isShowing());
  }

  @Test
  @GraphicsMode(GraphicsMode.Mode.NATIVE)
  public void messageFragmentShowsTheMessageTheHostSends() throws Exception {
    File picture = File.createTempFile("message", ".png");
    picture.deleteOnExit();
    ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", picture);
    MessageFragment fragment = new MessageFragment();
    host(fragment);
    assertEquals(true, fragment.loadingDialog.isShowing());
    // Message 0 on the app's handler carries a MessageInfo, and idling the main looper delivers it
    // to the hosted fragment.
    SportsApp.getInstance().getmyHandler().obtainMessage(0,
        new MessageInfo("运动会", "周六上午九点", picture.toURI().toString(), "2026-12-15")).sendToTarget();
    ShadowLooper.idleMainLooper();
    assertEquals("运动会", fragment.titleView.getText().toString());
    assertEquals("周六上午九点", fragment.subtitleView.getText().toString());
    assertFalse(fragment.loadingDialog.isShowing());
    await(() -> fragment.avatarView.getDrawable() instanceof BitmapDrawable);
    // The 64-pixel-wide picture comes out 16 pixels wide, so it is decoded at a quarter of its
    // width.
    assertEquals(16, ((BitmapDrawable) fragment.avatarView.getDrawable()).getBitmap().getWidth());
  }
}
