/*
 * Turns a pull gesture on the friends grid into a FriendsLoadTask: mode 1 reloads from page 0
 * (load type 2) and mode 2 asks for the next page (load type 1). Without a network the gesture
 * ends at once with a toast; any other mode is only logged and leaves the refresh indicator
 * running.
 */
package com.valroto.exercisewell;

import android.util.Log;
import android.widget.Toast;

import com.valroto.exercisewell.view.OnRefreshListener;

class FriendRefreshListener implements OnRefreshListener
{
  final FriendFragment fragment;

  FriendRefreshListener(FriendFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onRefresh(int mode)
  {
    Log.i("TAG", "refresh to loading data");
    Log.i("refresh", "refresh1");
    if (fragment.app.mIsNetWork) {
      if (mode == 1)
      {
        FriendsLoadTask task = new FriendsLoadTask(fragment, 2);
        String[] params = new String[1];
        params[0] = "0";
        task.execute(params);
      }
      else if (mode == 2)
      {
        Log.e("FriendFragment", "------------ 上拉刷新----------");
        FriendsLoadTask task = new FriendsLoadTask(fragment, 1);
        String[] params = new String[1];
        params[0] = "0";
        task.execute(params);
        Log.i("refresh", "refresh2_2");
      }
      else
      {
        Log.i("refresh", "refresh2_3");
      }
    }
    else
    {
      // Ends the pull indicator here, since no task will run to end it.
      fragment.refreshView.onRefreshComplete();
      Log.i("refresh", "refresh_NoNetwork");
      Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }
  }
}
