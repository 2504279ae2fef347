/*
 * Builds a plain-text ACTION_SEND intent and shows it through a titled chooser. The silent flag
 * only decides whether a toast appears when no app can take the intent.
 */
package com.valroto.exercisewell.login;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.widget.Toast;

import com.valroto.exercisewell.R;

/**
 * Tells friends about the app: a share chooser with a line about the app and its store address.
 */
public class LoginHelper {
  private final Activity activity;

  public LoginHelper(Activity activity) {
    this.activity = activity;
  }

  /** Opens the chooser; when no app can share, says so unless silent. */
  public void start(boolean silent) {
    Intent send = new Intent(Intent.ACTION_SEND);
    send.setType("text/plain");
    // The store link, ending in this app's package name, is appended straight after the share text
    // with no separator.
    send.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.share_app_text)
        + "market://details?id=" + activity.getPackageName());
    try {
      activity.startActivity(
          Intent.createChooser(send, activity.getString(R.string.set_share_friends)));
    } catch (ActivityNotFoundException e) {
      if (!silent) {
        Toast.makeText(activity, R.string.no_share_app, Toast.LENGTH_SHORT).show();
      }
    }
  }
}
