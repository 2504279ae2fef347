/*
 * Signs in with a Tencent Weibo account and open id held by the activity, reached through the
 * controller, and routes the reply. On success it stores the session id in SportsApp, saves the
 * account to the user_login_info preferences and calls onLoginSucceeded. Type -5 opens
 * PerfectMainActivity with the Weibo details. Type -10 stores the session and opens that screen
 * marked as coming from SportMain. Other replies show an error toast. Both PerfectMainActivity
 * launches use request code 13.
 */
package com.valroto.exercisewell.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.newversion.act.PerfectMainActivity;

class TxWeiboLoginTask extends AsyncTask<Void, Void, ApiResponse> {
  final LoginController controller;

  TxWeiboLoginTask(LoginController controller) {
    this.controller = controller;
  }

  /**
   * If the account or open id is missing or empty, no request is made. Code 20 goes to the
   * activity's handler and null is returned, which handleResult then treats as a failed login.
   */
  protected ApiResponse login(Void... params) {
    ApiResponse response = null;
    try {
      if (controller.activity.weiboAccount != null
          && !"".equals(controller.activity.weiboAccount)
          && controller.activity.openId != null
          && !"".equals(controller.activity.openId)) {
        response =
            ApiClient.login("txwb", controller.activity.weiboAccount,
                controller.activity.openId, 1);
      } else {
        Message.obtain(controller.activity.handler, 20).sendToTarget();
      }
    } catch (ApiException e) {
      e.printStackTrace();
      Message.obtain(controller.activity.errorHandler, 2).sendToTarget();
    }

    return response;
  }

  @Override
  protected ApiResponse doInBackground(Void... params) {
    return login(params);
  }

  protected void handleResult(final ApiResponse response) {
    // A null response covers both the skipped request and an ApiException. progressDialog must
    // exist here, because it is dismissed without a null check.
    if (response == null) {
      controller.activity.progressDialog.dismiss();
      Toast.makeText(controller.activity,
          controller.activity.getResources().getString(R.string.login_failed),
          Toast.LENGTH_SHORT).show();
      return;
    }

    if (response.getType() == 0 || response.getType() == 1) {
      if (response.getType() == 1) {
        SportsApp.mIsAdmin = true;
      } else {
        SportsApp.mIsAdmin = false;
      }
      // Keeps everything after the first seven characters of msg. For example, a 12-character msg
      // gives a 5-character session id.
      String sessionId = response.getMsg().substring(7);
      controller.activity.sportsApp.setSessionId(sessionId);
      controller.activity.sportsApp.setLogin(true);

      SharedPreferences.Editor infoEditor =
          controller.activity.getSharedPreferences("user_login_info",
              Context.MODE_PRIVATE).edit();
      // clear() removes any earlier saved account before the three Weibo fields are written, and
      // commit stores them before the next editor runs.
      infoEditor.clear();
      infoEditor.putString("account", controller.activity.weiboAccount);
      infoEditor.putString("weibotype", "txwb");
      infoEditor.putString("open_id", controller.activity.openId);
      infoEditor.commit();
      // A second editor on the same file adds login_way 1 without clearing, so the account fields
      // just written stay.
      SharedPreferences.Editor loginWayEditor =
          controller.activity.getSharedPreferences("user_login_info",
              Context.MODE_PRIVATE).edit();
      loginWayEditor.putInt("login_way", 1);
      loginWayEditor.commit();
      Toast.makeText(controller.activity,
          controller.activity.getResources().getString(R.string.login_succeed),
          Toast.LENGTH_SHORT).show();
      controller.activity.onLoginSucceeded();
    } else {
      if (response.getType() == -5) {
        Intent intent =
            new Intent(controller.activity, PerfectMainActivity.class);
        intent.putExtra("comeFrom", "LoginActivity");
        intent.putExtra("weiboType", "txwb");
        intent.putExtra("weiboName", controller.activity.weiboAccount);
        intent.putExtra("token", controller.activity.openId);
        controller.activity.startActivityForResult(intent, 13);
      } else if (response.getType() == -10) {
        // A null or empty msg on type -10 ends here with no toast or navigation.
        if (response.getMsg() != null && !"".equals(response.getMsg())) {
          String sessionId = response.getMsg().substring(7); // 会话标识前有7个字符的前缀
          if (controller.activity.sportsApp != null && sessionId != null) {
            controller.activity.sportsApp.setSessionId(sessionId);
            Intent intent =
                new Intent(controller.activity, PerfectMainActivity.class);
            intent.putExtra("comeFrom", "SportMain");
            controller.activity.startActivityForResult(intent, 13);
          } else {
            controller.activity.sportsApp.setSessionId("");
            Toast.makeText(controller.activity,
                controller.activity.getResources().getString(R.string.json_invalid),
                Toast.LENGTH_SHORT).show();
          }
        }
      } else if (response.getMsg().equals("accountOrPwdError")) {
        Toast.makeText(controller.activity,
            controller.activity.getResources().getString(R.string.account_pwd_invalid),
            Toast.LENGTH_SHORT).show();
      } else {
        Toast.makeText(controller.activity,
            controller.activity.getResources().getString(R.string.json_invalid),
            Toast.LENGTH_SHORT).show();
      }
    }
  }

  @Override
  protected void onPostExecute(final ApiResponse response) {
    handleResult(response);
  }
}
