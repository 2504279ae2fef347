/*
 * Looks up the channel given by the channel_id_value resource for the current session and, when
 * the reply's type is 0, shows the channel name and server message in a short toast.
 * doInBackground and onPostExecute only delegate to fetchChannel and showChannel, so the API call
 * runs in the background and the toast on the UI thread. Failures send a code to the activity's
 * errorHandler and keep that message in SportsApp.eMsg.
 */
package com.valroto.exercisewell.login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Message;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.ApiResponse;
import com.valroto.exercisewell.api.NetworkException;

class ChannelInfoTask extends AsyncTask<Integer, Void, ApiResponse> {
  final LoginActivity activity;

  ChannelInfoTask(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns null on every caught failure. The resource string must parse as an integer, because a
   * NumberFormatException is not caught here.
   */
  protected ApiResponse fetchChannel(Integer... params) {
    try {
      return ApiClient.getChannel(activity.sportsApp.getSessionId(),
          Integer.parseInt(activity.getResources().getString(
              R.string.channel_id_value)));
    } catch (Resources.NotFoundException nfe) {
      nfe.printStackTrace();
    } catch (ApiException apiException) {
      SportsApp.eMsg = Message.obtain(activity.errorHandler, 2);
      SportsApp.eMsg.sendToTarget();
      apiException.printStackTrace();
    } catch (NetworkException networkException) {
      networkException.printStackTrace();
      // A network failure also starts LoginActivity again after the error code is sent.
      SportsApp.eMsg = Message.obtain(activity.errorHandler, 1);
      SportsApp.eMsg.sendToTarget();
      activity.startActivity(new Intent(activity, LoginActivity.class));
    }
    return null;
  }

  protected void showChannel(final ApiResponse response) {
    // A null response, from any caught failure, or a type other than 0 shows nothing.
    if (response != null && response.getType() == 0) {
      String infoStr = activity.getResources().getString(R.string.channel_info_format);
      String message =
          String.format(infoStr, util.TimeTracker.getChannelName(activity) + "渠道",  response.getMsg());
      Toast.makeText(SportsApp.getContext(), message, Toast.LENGTH_SHORT).show();
    }
  }

  @Override
  protected ApiResponse doInBackground(Integer... params) {
    return fetchChannel(params);
  }

  @Override
  protected void onPostExecute(final ApiResponse response) {
    showChannel(response);
  }
}
