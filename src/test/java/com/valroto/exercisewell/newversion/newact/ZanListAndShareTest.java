/*
 * Covers two screens against a local AppServer: the list of users who liked a find, which loads in
 * pages, and the share dialog. For the list, the server is seeded with likes, the activity is
 * built with a find id, and the test clicks its pull list's header and footer children, waiting on
 * the loading flag. For the share dialog, one FriendItem is passed in and grid cells are clicked.
 * Whether the WeChat and QQ apps are present is set by installing packages into the shadow
 * PackageManager, and the outcome is read from toasts and started intents.
 */
package com.valroto.exercisewell.newversion.newact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.widget.GridView;

import appserver.AppServer;

import com.tencent.tauth.Tencent;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.ServerLogin;

import model.FriendItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ZanListAndShareTest {
  private AppServer server;

  @Before
  public void login() throws Exception {
    server = ServerLogin.start(12);
    ServerLogin.login();
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("exercisewell.server");
  }

  @Test
  public void likesListLoadsAPageAtATimeUntilTheLast() throws Exception {
    // Eleven likes on find 7, from user2 to user12, one more than a page holds.
    for (int i = 2; i <= 12; i++) {
      server.addLike(7, "user" + i);
    }
    // A like on another find, which must not appear in the list for find 7.
    server.addLike(8, "user1");
    ZanListUserActivity zan = Robolectric.buildActivity(ZanListUserActivity.class,
        new Intent().putExtra("find_id", 7).putExtra("uid", 1)).setup().get();
    assertEquals(zan.getString(R.string.zan_title), ((android.widget.TextView) zan.findViewById(R.id.alert_title_text)).getText().toString());
    // The progress dialog is the latest dialog while the first page loads.
    assertEquals(zan.progressDialog, org.robolectric.shadows.ShadowDialog.getLatestDialog());
    ServerLogin.await(() -> !zan.loading);
    assertFalse(zan.progressDialog.isShowing());
    // The first page holds 10 of the 11 likes, starting with user2's nickname.
    assertEquals(10, zan.listView.getAdapter().getCount());
    assertEquals("跑友2", ((model.SportUser) zan.users.get(0)).getNickname());

    // The third child of the pull list acts as the load-more footer: it appends the 11th like and
    // clears hasMore.
    zan.refreshListView.getChildAt(2).performClick();
    ServerLogin.await(() -> !zan.loading);
    assertEquals(11, zan.listView.getAdapter().getCount());
    assertFalse(zan.hasMore);
    // With hasMore false, a further load-more click only shows the no-more toast.
    zan.refreshListView.getChildAt(2).performClick();
    assertEquals(zan.getString(R.string.no_more), ShadowToast.getTextOfLatestToast());

    // The first child reloads from the start: the list is replaced, not appended to, so it holds
    // 10 again and hasMore is set once more.
    zan.refreshListView.getChildAt(0).performClick();
    ServerLogin.await(() -> !zan.loading);
    assertEquals(10, zan.users.size());
    assertTrue(zan.hasMore);
  }

  private ShareDialogMainActivity share() {
    // The 7 here is the id that later appears in the QQ target URL.
    FriendItem item = new FriendItem(7, 2, "跑友2", "今天跑了十公里", null);
    return Robolectric.buildActivity(ShareDialogMainActivity.class,
        new Intent().putExtra("findGroup", item)).setup().get();
  }

  private static void tap(ShareDialogMainActivity dialog, int target) {
    GridView grid = (GridView) dialog.findViewById(R.id.id_share_gridview);
    // Builds the cell view through the adapter instead of laying out the grid, then clicks it.
    // Position 0 and position 1 both need the WeChat app; position 2 needs QQ.
    grid.getAdapter().getView(target, null, grid).performClick();
  }

  @Test
  public void weChatMissingShowsTheTipAndPresentGetsTheMessage() throws Exception {
    ShareDialogMainActivity dialog = share();
    tap(dialog, 0);
    assertEquals(dialog.getString(R.string.no_wx_tip), ShadowToast.getTextOfLatestToast());
    // Without the WeChat app, only the tip toast appears and nothing is started.
    assertNull(shadowOf(dialog).getNextStartedActivity());

    // The WeChat app, as the SDK checks for it: its package, signature and SDK level.
    Field signature = Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm")
        .getDeclaredField("WX_APP_SIGNATURE");
    // Reads the SDK's own expected signature constant, so the fake package passes its signature
    // check.
    signature.setAccessible(true);
    PackageInfo weChat = new PackageInfo();
    weChat.packageName = "com.tencent.mm";
    weChat.signatures = new Signature[] {new Signature((String) signature.get(null))};
    weChat.applicationInfo = new ApplicationInfo();
    weChat.applicationInfo.packageName = "com.tencent.mm";
    weChat.applicationInfo.metaData = new Bundle();
    // The SDK level the SDK reads from the package's metaData.
    weChat.applicationInfo.metaData.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", 0x28000000);
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weChat);
    tap(dialog, 1);
    // With the package installed, position 1 starts an activity inside the WeChat package.
    Intent sent = shadowOf(dialog).getNextStartedActivity();
    assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
  }

  @Test
  public void qqMissingFailsAndQqAnswersCloseTheDialog() throws Exception {
    ShareDialogMainActivity missing = share();
    tap(missing, 2);
    // With no QQ package installed, the QQ target fails at once.
    assertEquals("分享失败", ShadowToast.getTextOfLatestToast());

    PackageInfo qq = new PackageInfo();
    // For the QQ path, the package name alone is enough.
    qq.packageName = Tencent.QQ_PACKAGE;
    shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    // A fresh dialog is built after the install.
    ShareDialogMainActivity done = share();
    tap(done, 2);
    // The QQ share is started for a result. The intent targets the QQ package and carries the
    // find's record page as targetUrl.
    ShadowActivity.IntentForResult request = shadowOf(done).getNextStartedActivityForResult();
    assertEquals(Tencent.QQ_PACKAGE, request.intent.getPackage());
    assertEquals("http://www.app.example/Beauty/index.php?m=sports&a=FindRecordHtml&id=7",
        request.intent.getStringExtra("targetUrl"));
    // A result with ret 0 finishes the dialog and shows the success toast.
    shadowOf(done).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("ret", 0));
    assertTrue(done.isFinishing());
    assertEquals("QQ分享成功", ShadowToast.getTextOfLatestToast());
    // The coins toast comes after the success toast, so the test waits until it appears.
    ServerLogin.await(() -> ShadowToast.getTextOfLatestToast().startsWith("+10 coins"));
    assertEquals("+10 coins, 10 in all", ShadowToast.getTextOfLatestToast());

    ShareDialogMainActivity failed = share();
    tap(failed, 2);
    request = shadowOf(failed).getNextStartedActivityForResult();
    // ret -1 also finishes the dialog, but shows the failure toast.
    shadowOf(failed).receiveResult(request.intent, Activity.RESULT_OK, new Intent().putExtra("ret", -1));
    assertTrue(failed.isFinishing());
    assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
  }
}
