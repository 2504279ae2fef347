/*
 * Fetches the signed-in user's profile in the background. On the UI thread it stores the profile
 * in SportsApp, saves the uid, overlays the activity's nickname and face, and decides where to go.
 * A returning user either notifies running screens through SportsApp's handlers or starts
 * DianDianSportsActivity, and the login activity finishes. A first-time user is passed to
 * UserEditLaunchTask instead. The loading dialog opens in onPreExecute and is dismissed only when
 * no user comes back.
 */
package com.valroto.exercisewell.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.SportUser;

class SportUserLoadTask extends AsyncTask<Integer, Void, SportUser> {
  final LoginActivity activity;

  SportUserLoadTask(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns null on either caught exception. A network failure also relaunches LoginActivity from
   * the application context.
   */
  protected SportUser loadSportUser(Integer... params) {
    SportUser sportUser = null;
    try {
      sportUser = ApiClient.getSportUser(activity.sportsApp.getSessionId());

    } catch (ApiException apiException) {
      apiException.printStackTrace();
      SportsApp.eMsg = Message.obtain(activity.errorHandler, 2);
      SportsApp.eMsg.sendToTarget();
    } catch (NetworkException networkException) {
      networkException.printStackTrace();
      SportsApp.eMsg = Message.obtain(activity.errorHandler, 1);
      SportsApp.eMsg.sendToTarget();
      activity.startActivity(new Intent(LoginActivity.appContext, LoginActivity.class));
      
    }
    return sportUser;
  }

  protected void applySportUser(final SportUser sportUser) {
    if (sportUser != null) {

      activity.sportsApp.setSportUser(sportUser);
      SharedPreferences.Editor editor =
          activity.getSharedPreferences("sprots_uid", Context.MODE_PRIVATE).edit();
      editor.putInt("sportsUid", sportUser.getUid());

      // commit writes synchronously, so the uid is stored before any navigation below.
      editor.commit();

      // Non-empty nickname and face values already held by the activity replace the fetched ones
      // on the stored user.
      if (activity.nickname != null && !activity.nickname.equals("")) {
        activity.sportsApp.getSportUser().setNickname(activity.nickname);
      }
      if (activity.face != null && !activity.face.equals("")) {
        activity.sportsApp.getSportUser().setFace(activity.face);
      }
      if (activity.loadingDialog != null && !activity.isFinishing()
          && !activity.loadingDialog.isShowing()) {
        activity.loadingDialog.show();
      }
      // While the static hasNavigated is true, a returning user's later loads skip navigation and
      // only reset and finish.
      if (!LoginActivity.isFirstLogin) {
        if (!LoginActivity.hasNavigated && activity.sportsApp.isLogin()) {
          LoginActivity.hasNavigated = true;
          // When LoginOption is false, the already running screens are told through their handlers
          // instead of starting DianDianSportsActivity. Later loads start it, because LoginOption is
          // set true below.
          if (!activity.sportsApp.LoginOption) {
            // The handler from getmHandler must be set here, because only the other two handlers
            // are null-checked.
            Handler handler = activity.sportsApp.getmHandler();
            handler.sendMessage(handler.obtainMessage(9));

            Handler spHandler = activity.sportsApp.getfHandler();
            if (spHandler != null) {
              spHandler.sendMessage(spHandler.obtainMessage(9));
            }

            Handler mHandler = activity.sportsApp.getMainHandler();
            if (null != mHandler) {
              mHandler.sendMessage(mHandler.obtainMessage(19));
            }
          } else {
            activity.startActivity(new Intent(activity,
                DianDianSportsActivity.class));

          }
          activity.sportsApp.LoginOption = true;
          activity.resetLoginState();
          activity.finish();
        } else {
          activity.resetLoginState();
          activity.finish();
        }

      } else {
        if (activity.loadingDialog != null && !activity.isFinishing()
            && !activity.loadingDialog.isShowing()) {
          activity.loadingDialog.show();
        }
        // On a first login the activity prepares, and then UserEditLaunchTask fetches the user
        // again and opens the edit screen. This activity is not finished here, because that task
        // finishes it.
        activity.prepareSportUserLoad();
        new UserEditLaunchTask(activity).execute();
        activity.resetLoginState();
      }
    } else {
      // With no user, only the loading dialog is closed, and the activity stays open for another
      // attempt.
      if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
        activity.loadingDialog.dismiss();
      }
    }
  }

  @Override
  protected void onPreExecute() {
    if (activity.loadingDialog != null && !activity.isFinishing()
        && !activity.loadingDialog.isShowing()) {
      activity.loadingDialog.show();
    }
  }

  @Override
  protected SportUser doInBackground(Integer... params) {
    return loadSportUser(params);
  }

  @Override
  protected void onPostExecute(final SportUser sportUser) {
    applySportUser(sportUser);
  }
}
