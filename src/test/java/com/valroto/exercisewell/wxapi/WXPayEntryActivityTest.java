/*
 * Checks what WXPayEntryActivity does with a pay result, against a local AppServer. Before each
 * test, the server starts on a free port with one account, the app is pointed at it through the
 * exercisewell.server property, and the user logs in and gets an unpaid order under the night-run
 * token. payResult builds the Intent with WeChat's SDK, opens the screen and waits for its
 * progress dialog to close; clickDialog then checks the alert's title and follows its positive
 * button. The order's state on the server, not the errCode alone, decides whether success is
 * shown.
 */
package com.valroto.exercisewell.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import appserver.AppServer;
import cn.ingenic.indroidsync.SportsApp;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.FriendFragmentTest;
import com.valroto.exercisewell.newversion.newact.NightRunWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** WeChat hands WXPayEntryActivity a pay result; the screen asks the server how the order stands. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {
  private AppServer server;

  @Before
  public void startServer() throws Exception {
    File accounts = File.createTempFile("accounts", ".json");
    accounts.deleteOnExit();
    Files.write(accounts.toPath(), "[{\"account\":\"runner\",\"password\":\"pw\",\"nickname\":\"R\"}]"
        .getBytes(StandardCharsets.UTF_8));
    // Port 0 lets the server take any free port, which is read back through port().
    server = new AppServer(0, accounts);
    server.start();
    // Set before logging in, so the login and the order lookups reach this server.
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
    FriendFragmentTest.login("runner");
    // The night-run page's pay session, set before it hands the payment to WeChat.
    NightRunWebViewActivity.sessionId = SportsApp.getInstance().getSessionId();
    NightRunWebViewActivity.accessToken = "order-token";
    // The order stays unpaid until a test calls markPaid.
    server.newPayOrder("runner", "order-token");
  }

  @After
  public void stopServer() {
    server.stop();
    // Cleared so that later tests do not reach a server that has stopped.
    System.clearProperty("exercisewell.server");
  }

  /** The Intent WeChat opens the screen with, made by WeChat's own SDK. */
  private static WXPayEntryActivity payResult(int errCode) throws Exception {
    // Cleared first, so getLatestAlertDialog sees only alerts shown for this result, and null
    // means none was shown.
    ShadowAlertDialog.reset();
    PayResp resp = new PayResp();
    resp.errCode = errCode;
    Bundle bundle = new Bundle();
    // The errCode travels in the Bundle that the SDK writes.
    resp.toBundle(bundle);
    bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
    MMessageActV2.Args args = new MMessageActV2.Args();
    args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
    args.targetClassName = WXPayEntryActivity.class.getName();
    args.content = "weixin://sendresp";
    args.bundle = bundle;
    // send starts an activity through the application, which Robolectric records instead of
    // launching; the recorded Intent then opens the screen.
    MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    WXPayEntryActivity activity =
        Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
    assertNotNull(activity.progressDialog);
    // The test goes on only once the progress dialog is gone, and this wait holds for every
    // outcome, unknown orders included.
    FriendFragmentTest.await(() -> !activity.progressDialog.isShowing());
    assertFalse(activity.progressDialog.isShowing());
    return activity;
  }

  /**
   * Checks the latest alert's title, presses its positive button and returns the data of any page
   * that opened, or null if none did.
   */
  private static String clickDialog(WXPayEntryActivity activity, String title) {
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(title, shadowOf(dialog).getTitle().toString());
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    ShadowLooper.idleMainLooper();
    Intent next = shadowOf(activity).getNextStartedActivity();
    return next == null ? null : next.getDataString();
  }

  @Test
  public void paidOrderShowsSuccessAndOpensResultPage() throws Exception {
    // The order is paid before the screen queries it, so errCode 0 leads to the success alert; its
    // button opens the success page with the session id and finishes the screen.
    server.markPaid("order-token");
    WXPayEntryActivity activity = payResult(0);
    assertEquals("http://run.example/Beauty/index.php?m=Webactivity&a=successhtml&id=1&session_id="
        + SportsApp.getInstance().getSessionId(), clickDialog(activity, "支付成功!"));
    assertTrue(activity.isFinishing());

    // A second result for the now-paid order: Back on this screen starts the launcher.
    WXPayEntryActivity again = payResult(0);
    again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    assertEquals(DianDianSportsActivity.class.getName(),
        shadowOf(again).getNextStartedActivity().getComponent().getClassName());
  }

  @Test
  public void unpaidOrderIsNoSuccessEvenWithErrCode0AndUnknownOrderClosesTheDialog()
      throws Exception {
    // errCode 0 for an unpaid order shows no alert, and neither does a token the server does not
    // know.
    payResult(0);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());

    NightRunWebViewActivity.accessToken = "no-such-order";
    payResult(0);
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void failedPayOpensFailPageAndCancelClosesTheScreen() throws Exception {
    // errCode -1 shows the failure alert, whose button opens the failure page; -2 shows an alert
    // whose button opens nothing and finishes the screen.
    WXPayEntryActivity failed = payResult(-1);
    assertEquals("http://run.example/Beauty/index.php?m=Webactivity&a=falsehtml&id=1&session_id="
        + SportsApp.getInstance().getSessionId(), clickDialog(failed, "支付失败"));

    WXPayEntryActivity cancelled = payResult(-2);
    assertNull(clickDialog(cancelled, "晋中荧光夜跑支付提示"));
    assertTrue(cancelled.isFinishing());
  }
}
