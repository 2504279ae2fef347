/*
 * Does one blocking coin request on its own thread; it must be started with start() and not called
 * with run(), or the request blocks the caller.
 */
package com.valroto.exercisewell.api;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.StringCallback;

/**
 * Asks the server for coins earned by an action (type 3: distance run, 4: a share) for the user
 * uid, -1 for the session's own user, and hands the server's answer to the callback (null when
 * the request failed).
 */
public class SyncRequestThread extends Thread {
  private final int amount;
  private final int type;
  private final StringCallback callback;
  private final int uid;

  public SyncRequestThread(int amount, int type, StringCallback callback, int uid) {
    this.amount = amount;
    this.type = type;
    this.callback = callback;
    this.uid = uid;
  }

  @Override
  public void run() {
    String result = null;
    try {
      // The session id is read when the thread runs, not when it is built. A reply whose msg is
      // null also leaves result null.
      result = ApiClient.requestCoins(SportsApp.getInstance().getSessionId(), amount, type, uid)
          .getMsg();
    } catch (ApiException e) {
      e.printStackTrace();
    } catch (NetworkException e) {
      e.printStackTrace();
    }
    // The callback runs on this background thread, so any UI work it does has to be posted to the
    // main thread.
    if (callback != null) {
      callback.onResult(result);
    }
  }
}
