/*
 * Carries a Weibo login from authorization to a saved session. onComplete(Bundle) stores the
 * token, expiry, remind time and uid through TokenStore, sets the token on the shared Weibo
 * instance and runs WeiboUserInfoTask. That task calls fetchUserInfo, which requests
 * users/show.json with this object as listener. onComplete(String) posts the reply to the
 * activity, records the screen name, reports the login to YDAgent and writes it into
 * SessionManager. The uid and accessToken fields carry values between the two callbacks.
 */
package com.valroto.exercisewell.login;

import android.os.Bundle;
import android.os.Message;

import com.norriro.agent.sdk.android.YDAgent;

import org.json.JSONException;
import org.json.JSONObject;

import weibo.AsyncWeiboRunner;
import weibo.AuthListener;
import weibo.Oauth2AccessToken;
import weibo.RequestListener;
import weibo.Weibo;
import weibo.WeiboAuthInfo;
import weibo.WeiboError;
import weibo.WeiboException;
import weibo.WeiboParameters;
import weiboauth.LoginInfo;
import weiboauth.SessionManager;
import weiboauth.TokenStore;

class WeiboLoginListener implements AuthListener, RequestListener {
  final LoginActivity activity;
  private String accessToken;
  String uid;

  WeiboLoginListener(LoginActivity activity) {
    this.activity = activity;
    uid = "";
    accessToken = "";
  }

  /**
   * Sends code 20 to the handler first, then issues a GET with the token and uid. The reply
   * arrives in onComplete(String).
   */
  final void fetchUserInfo(final Weibo weibo, final String api_key,
      final Oauth2AccessToken accessToken, final String uid) {
    Message.obtain(activity.handler, 20).sendToTarget();
    final WeiboParameters bundle = new WeiboParameters();
    bundle.add("access_token", accessToken.getToken());
    bundle.add("uid", uid);
    final String url = Weibo.baseUrl + "users/show.json";
    final AsyncWeiboRunner weiboRunner = new AsyncWeiboRunner(weibo);
    weiboRunner.request(activity.getApplicationContext(), url, bundle, "GET",
        this);
  }

  @Override
  public void onComplete(Bundle values) {
    // Save the access token information locally
    String access_token = values.getString("access_token");
    TokenStore.saveAccessToken(activity, access_token);
    // The field takes the token read back from TokenStore rather than the bundle value, so it
    // holds what was stored.
    accessToken = TokenStore.getAccessToken(activity);
    WeiboAuthInfo auth =
        new WeiboAuthInfo(accessToken, "YOUR_WEIBO_APP_KEY");
    final Weibo weibo = Weibo.getInstance();
    weibo.setAuthInfo(auth);

    String expires_in = values.getString("expires_in");
    TokenStore.saveExpiresIn(activity, expires_in);
    String remind_in = values.getString("remind_in");
    TokenStore.saveRemindIn(activity, remind_in);
    uid = values.getString("uid");
    TokenStore.saveUid(activity, uid);

    // Get the user info after obtaining the access token
    final WeiboUserInfoTask fetchUserTask = new WeiboUserInfoTask(this, weibo);
    fetchUserTask.execute();

  }

  @Override
  public void onWeiboException(WeiboException arg0) {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onIoException(WeiboError e) {

  }

  @Override
  public void onComplete(String response) {
    final Message message =
        activity.handler.obtainMessage(19, response);
    activity.handler.sendMessage(message);
    try {
      // If screen_name is missing, the static screenName from an earlier login stays and goes into
      // the session below.
      LoginActivity.screenName = new JSONObject(response).getString("screen_name");

    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    }

    LoginInfo loginInfo = new LoginInfo();
    loginInfo.setUid(uid);
    loginInfo.setToken(accessToken);
    loginInfo.setAppKey("YOUR_WEIBO_APP_KEY");
    loginInfo.setScreenName(LoginActivity.screenName);
    YDAgent.appAgent().onUserLogin("WB", uid);

    SessionManager sessionManager = new SessionManager(LoginActivity.appContext);
    // The login is recorded only when SessionManager already returns a session. begin and end
    // bracket the write.
    if (null != sessionManager.getSession()) {
      sessionManager.begin();
      sessionManager.login(loginInfo);
      sessionManager.end();
    }

  }

  @Override
  public void onFailure(WeiboError arg0) {

  }
}
