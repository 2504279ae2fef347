/*
 * Fetches the current user's profile in the background. When one comes back, it opens
 * UserEditActivity filled with it and finishes the login activity. Nickname, face and phone come
 * from the fresh reply, while sex and birthday come from the user already stored in SportsApp. A
 * null result only closes the progress dialog, and the activity stays on screen.
 */
package com.valroto.exercisewell.login;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.SportUser;

class UserEditLaunchTask extends AsyncTask<Integer, Void, SportUser> {
  final LoginActivity activity;

  UserEditLaunchTask(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * A network failure is only printed, while an ApiException also sends code 2 to errorHandler.
   * Both return null.
   */
  protected SportUser fetchSportUser(Integer... params) {
    SportUser sportUser = null;
    try {
      sportUser = ApiClient.getSportUser(activity.sportsApp.getSessionId());

    } catch (ApiException e) {
      e.printStackTrace();
      SportsApp.eMsg = Message.obtain(activity.errorHandler, 2);
      SportsApp.eMsg.sendToTarget();
    } catch (NetworkException e) {
      e.printStackTrace();
    }
    return sportUser;
  }

  protected void showSportUser(final SportUser sportUser) {
    if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
      activity.progressDialog.dismiss();
    }

    if (sportUser != null) {

      Intent intent = new Intent(activity, UserEditActivity.class);
      intent.putExtra("nickname", sportUser.getNickname());
      intent.putExtra("face", sportUser.getFace());
      // sportsApp must already hold a user here, because sex and birthday are read from it rather
      // than from the reply.
      intent.putExtra("sex", activity.sportsApp.getSportUser().getSex());
      intent.putExtra("birthday", activity.sportsApp.getSportUser().getBirthday());
      intent.putExtra("phone", sportUser.getPhone());
      activity.startActivity(intent);
      activity.finish();

    }
  }

  @Override
  protected void onPreExecute() {
    super.onPreExecute();
  }

  @Override
  protected SportUser doInBackground(Integer... params) {
    return fetchSportUser(params);
  }

  @Override
  protected void onPostExecute(final SportUser sportUser) {
    showSportUser(sportUser);
  }
}
