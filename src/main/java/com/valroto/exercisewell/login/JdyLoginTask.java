/*
 * Logs in with the stored jdy account in the background, then on the UI thread records whether
 * this is a first login and whether the user is an admin. It passes the server message to the
 * activity's handler under code 10 on success or code 3 on type -1. The response is kept in the
 * result field as well as returned.
 */
package com.valroto.exercisewell.login;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.AppState;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;

class JdyLoginTask extends AsyncTask<Void, Void, ApiResponse> {
  final LoginActivity activity;
  ApiResponse result = null;

  JdyLoginTask(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * An ApiException is only printed and leaves result null, so onPostExecute receives null and
   * handleResult returns at once.
   */
  protected ApiResponse requestLogin(Void... params) {
    try {
      result =
          ApiClient.login("jdy", AppState.jdyUserName, AppState.jdyPassword, 1);
    } catch (ApiException e) {
      e.printStackTrace();
    }
    return result;
  }

  @Override
  protected ApiResponse doInBackground(Void... params) {
    return requestLogin(params);
  }

  protected void handleResult(final ApiResponse result) {
    super.onPostExecute(result);
    if (result == null) {
      return;
    }

    // A first-login flag of 0 sets the static flag; any other value clears it, so the flag follows
    // the latest reply.
    if (result.getFirstLoginFlag() == 0) {
      LoginActivity.isFirstLogin = true;
    } else {
      LoginActivity.isFirstLogin = false;
    }
    // Types 0 and 1 both count as success, and 1 also marks admin. Other types besides -1 change
    // nothing beyond the first-login flag.
    if (result.getType() == 0 || result.getType() == 1) {
      if (result.getType() == 1) {
        SportsApp.mIsAdmin = true;
      } else {
        SportsApp.mIsAdmin = false;
      }
      Message msg = Message.obtain(activity.handler, 10);
      Bundle bundle = new Bundle();
      bundle.putString("msg", result.getMsg());
      msg.setData(bundle);
      msg.sendToTarget();
      Toast.makeText(
          activity,
          activity.getResources().getString(R.string.login_succeed),
          Toast.LENGTH_SHORT).show();
    } else if (result.getType() == -1) {
      Message msg = Message.obtain(activity.handler, 3);

      Bundle bundle = new Bundle();
      bundle.putString("msg", result.getMsg());
      msg.setData(bundle);
      msg.sendToTarget();
    }
  }

  @Override
  protected void onPostExecute(final ApiResponse result) {
    handleResult(result);
  }
}
