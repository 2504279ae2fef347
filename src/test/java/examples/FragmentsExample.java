/*
 * One test starts a local AppServer from a temporary accounts file and uses FriendFragmentTest's
 * helpers to log in, to host each fragment in its own FragmentActivity and to wait on conditions.
 * Each hosted screen goes to show, which prints its visible text depth-first and draws the window
 * into a PNG. The server is stopped in finally, whether the steps pass or throw.
 */
package examples;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import appserver.AppServer;
import bean.MessageInfo;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.FriendFragment;
import com.valroto.exercisewell.FriendFragmentTest;
import com.valroto.exercisewell.MessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Hosts FriendFragment and MessageFragment in a FragmentActivity, as their host program would:
 * logs in against the server stand-in as a user with three friends, shows the friends grid
 * (target/friends.png), then hands MessageFragment an app message (target/message.png).
 * Run: mvn -q test -Dtest=FragmentsExample
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FragmentsExample {
  @Test
  public void hostFragments() throws Exception {
    File accounts = File.createTempFile("accounts", ".json");
    accounts.deleteOnExit();
    Files.write(accounts.toPath(), ("[{\"account\":\"runner\",\"password\":\"pw\",\"nickname\":\"小跑\","
        + "\"friends\":[\"a\",\"b\",\"c\"]},{\"account\":\"a\",\"password\":\"pw\",\"nickname\":\"阿明\"},"
        + "{\"account\":\"b\",\"password\":\"pw\",\"nickname\":\"小红\"},"
        + "{\"account\":\"c\",\"password\":\"pw\",\"nickname\":\"老张\"}]").getBytes(StandardCharsets.UTF_8));
    // Port 0 takes any free port, and the property then points every later request at it.
    AppServer server = new AppServer(0, accounts);
    server.start();
    System.setProperty("exercisewell.server", "http://127.0.0.1:" + server.port() + "/");
    try {
      FriendFragmentTest.login("runner");
      FragmentActivity friends = FriendFragmentTest.host(new FriendFragment());
      // The condition is never true, so this waits the whole time await allows before the grid is
      // captured.
      FriendFragmentTest.await(() -> false);
      System.out.println("== FriendFragment");
      show(friends, "target/friends.png");

      MessageFragment message = new MessageFragment();
      FragmentActivity host = FriendFragmentTest.host(message);
      // SportsApp's handler receives what 0 with a MessageInfo; the test goes on once
      // MessageFragment's loading dialog has closed.
      SportsApp.getInstance().getmyHandler()
          .obtainMessage(0, new MessageInfo("周末约跑", "周六早上七点，滨江步道集合", null, "2026-12-15"))
          .sendToTarget();
      FriendFragmentTest.await(() -> !message.loadingDialog.isShowing());
      System.out.println("== MessageFragment");
      show(host, "target/message.png");
    } finally {
      server.stop();
    }
  }

  private static void show(FragmentActivity activity, String png) throws Exception {
    // Text is printed first, then the whole window is drawn; Math.max keeps both sides at least 1,
    // because Bitmap.createBitmap rejects a zero size, as a window that was never laid out would
    // give.
    View root = activity.getWindow().getDecorView();
    print(root);
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
        Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    try (FileOutputStream out = new FileOutputStream(png)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }

  private static void print(View view) {
    // Depth-first, printing only shown TextViews that have text, so hidden or empty labels are
    // skipped; buttons are TextViews, so their labels print too.
    if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
