/*
 * Handles the QQ authorization reply. It shows the activity's progress dialog and copies the open
 * id, access token and expiry from the reply JSON into AppState. It then requests the user's
 * profile with the current QQ session and hands the answer to QqUserInfoListener. Errors and
 * cancels are ignored.
 */
package com.valroto.exercisewell.login;

import com.valroto.exercisewell.AppState;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

import qqauth.QqSession;
import qquser.QqUserInfoRequest;

class QqLoginListener implements IUiListener {
  final LoginActivity activity;

  QqLoginListener(LoginActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onError(UiError e) {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onComplete(Object response) {
    if (activity.progressDialog != null
        && !activity.progressDialog.isShowing()) {
      activity.progressDialog.show();
    }
    // If a key is missing, the fields read before it stay set and the profile request still goes
    // out.
    try {
      AppState.qqOpenId = ((JSONObject) response).getString("openid");
      AppState.qqAccessToken =
          ((JSONObject) response).getString("access_token");
      AppState.qqExpiresIn = ((JSONObject) response).getString("expires_in");

    } catch (JSONException jsonException) {
      jsonException.printStackTrace();
    }
    QqSession qqSessions = activity.qqAuth.getSession();
    QqUserInfoRequest qqUserInfoRequest =
        new QqUserInfoRequest(activity.getApplicationContext(), qqSessions);
    qqUserInfoRequest.requestUserInfo(new QqUserInfoListener(this));
  }

}
