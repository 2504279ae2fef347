/*
 * Shows a user's profile. onCreate starts a worker thread that fetches the user with the app's
 * session id and always posts exactly one message with the result, or null on failure. The
 * handler, created on the main thread with the activity, fills in the title, the info line and the
 * face image, or shows a toast when no user came back.
 */
package com.valroto.exercisewell.newversion.act;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;

import model.SportUser;

/**
 * A user's personal page: the user with the id of the extra "ID", read from the server (name,
 * sex, birthday, picture).
 */
public class PersonalPageMainActivity extends Activity {
  /**
   * 0 when the Intent has no "ID" extra; that 0 is still sent to the server.
   */
  int userId;
  TextView titleText;

  /**
   * The field initializer runs while the activity is built on the main thread, so this Handler is
   * bound to the main Looper and may touch views.
   */
  final Handler handler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      // Null here means the fetch threw or the server returned no user.
      SportUser user = (SportUser) msg.obj;
      if (user == null) {
        Toast.makeText(PersonalPageMainActivity.this, R.string.no_get_data_from_internet,
            Toast.LENGTH_SHORT).show();
        return;
      }
      titleText.setText(user.getNickname() + "的主页");
      ((TextView) findViewById(R.id.personal_page_info)).setText(
          user.getSex() + "  " + user.getBirthday());
      new storage.ImageWorker(PersonalPageMainActivity.this, 154, 154)
          .load(user.getFace(), (ImageView) findViewById(R.id.personal_page_face));
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.personal_page);
    titleText = (TextView) findViewById(R.id.personal_page_title);
    userId = getIntent().getIntExtra("ID", 0);
    // The session id is read on the main thread before the worker starts, so the thread does not
    // need the Application.
    final String sessionId = ((SportsApp) getApplication()).getSessionId();
    // The network call runs off the main thread, because Android forbids network I/O on the UI
    // thread.
    new Thread() {
      public void run() {
        SportUser user = null;
        try {
          user = ApiClient.getSportUserById(sessionId, userId);
        } catch (Exception e) {
          e.printStackTrace();
        }
        // Sent whether or not the call succeeded, so the handler always gets one message; what
        // value 1 is never checked.
        handler.obtainMessage(1, user).sendToTarget();
      }
    }.start();
  }
}
