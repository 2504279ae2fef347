/*
 * Receives the QQ profile reply and either restarts login or saves the nickname and avatar URL
 * into AppState. When both the nickname and the open id are non-empty it sets login way 2, logs
 * out of QQ and starts a SportSyncThread. Otherwise it sets way 1 and does nothing more.
 */
package com.valroto.exercisewell.login;

import android.widget.Toast;

import com.valroto.exercisewell.AppState;
import com.valroto.exercisewell.R;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

class QqUserInfoListener implements IUiListener {
  final QqLoginListener parent;

  QqUserInfoListener(QqLoginListener parent) {
    this.parent = parent;
  }

  @Override
  public void onError(UiError e) {

  }

  @Override
  public void onCancel() {

  }

  @Override
  public void onComplete(Object response) {
    try {
      // When ret is 100030, a toast is shown and QQ login restarts on the UI thread through
      // QqReauthRunnable; the new login's profile reply goes on from there.
      if (((JSONObject) response).getInt("ret") == 100030) {
        Toast.makeText(
            parent.activity.getApplicationContext(),
            parent.activity.getResources().getString(
                R.string.overdue_token_qq), Toast.LENGTH_SHORT)
            .show();
        QqReauthRunnable runnable = new QqReauthRunnable(this);
        parent.activity.runOnUiThread(runnable);
        return;
      } else {
        Toast.makeText(
            parent.activity.getApplicationContext(),
            parent.activity.getResources().getString(
                R.string.current_token_qq), Toast.LENGTH_SHORT).show();
        AppState.qqNickname = ((JSONObject) response).getString("nickname");
        AppState.qqFigureUrl =
            ((JSONObject) response).getString("figureurl_qq_2");
      }
    } catch (JSONException jsonException) {
      // After a JSON error the check below sees whatever AppState held before, so values left from
      // an earlier login can still pass it.
      jsonException.printStackTrace();
    }
    if (AppState.qqNickname != null && !"".equals(AppState.qqNickname)
        && AppState.qqOpenId != null && !"".equals(AppState.qqOpenId)) {
      LoginActivity.loginWay = 2;
    } else {
      LoginActivity.loginWay = 1;
    }
    // The QQ session is closed before syncing starts, but AppState keeps the open id and nickname.
    if (LoginActivity.loginWay == 2) {
      parent.activity.qqAuth.logout(LoginActivity.appContext);
      SportSyncThread thread =
          new SportSyncThread(parent.activity, parent.activity.handler);
      thread.start();
    }

  }
}
