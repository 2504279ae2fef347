/*
 * Runs the Weibo profile request from a background thread, passing the client's access token and
 * the listener's uid to fetchUserInfo. The task returns nothing, because the reply comes back
 * through the listener.
 */
package com.valroto.exercisewell.login;

import android.os.AsyncTask;

import weibo.Weibo;

class WeiboUserInfoTask extends AsyncTask<Void, Void, Void> {
  final WeiboLoginListener listener;
  final Weibo client;

  WeiboUserInfoTask(WeiboLoginListener listener, Weibo client) {
    this.listener = listener;
    this.client = client;
  }

  protected Void fetchUser(Void... params) {
    listener.fetchUserInfo(client, Weibo.getAppKey(),
        client.getAccessToken(), listener.uid);
    return null;
  }

  @Override
  protected Void doInBackground(Void... params) {
    return fetchUser(params);
  }
}
