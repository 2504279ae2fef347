/*
 * Turns a message code into a short toast shown on the given activity.
 */
package com.valroto.exercisewell;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/** Tells FriendFragment's user why a page of friends did not come: 1 network, 2 server. */
class FriendHandler extends Handler {
  private final Activity activity;

  FriendHandler(Activity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Only what == 1 picks the network text. Any other code, not only 2, shows the server text.
    int text = msg.what == 1 ? R.string.network_error : R.string.no_get_data_from_internet;
    Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
  }
}
