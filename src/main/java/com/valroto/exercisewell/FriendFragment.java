/*
 * Shows the user's friends in a pull-to-refresh grid and starts loading them. onCreate takes the
 * SportsApp and a 154×154 image worker. onActivityCreated finds the views, builds the loading
 * dialog and, when the app reports a network, shows it and runs a first FriendsLoadTask; it then
 * hands pull gestures to FriendRefreshListener. The package-visible fields are state shared with
 * those classes: the load task reads and writes pageIndex, friends, adapter and loadingDialog, and
 * posts error messages to handler.
 */
package com.valroto.exercisewell;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import storage.ImageWorker;
import com.valroto.exercisewell.view.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.List;

public class FriendFragment extends Fragment
{
  TextView emptyView;
  SportsApp app;
  PullToRefreshGridView refreshView;
  FriendHandler handler = null;
  private boolean firstLoad = true;
  /**
   * Page last asked of the server; FriendsLoadTask raises it for a next-page load and sets it to 0
   * for a reload.
   */
  int pageIndex = 0;
  GridView gridView;
  /**
   * Backing list handed to FriendsAdapter; load tasks add to it and clear it, so the grid shows
   * whatever it holds after notifyDataSetChanged.
   */
  List friends = new ArrayList();
  FriendsAdapter adapter;
  ImageWorker imageWorker;
  Dialog loadingDialog;

  /**
   * Only builds the dialog, and only once; callers show it. Its view is at least 80% of the screen
   * width, e.g. 864 px on a screen 1080 px wide.
   */
  private void showLoadingDialog()
  {
     if (loadingDialog == null)
     {
       loadingDialog = new Dialog(getActivity(), R.style.alert_dialog);
       View dialogView = getActivity().getLayoutInflater().inflate(R.layout.central_progress_dialog, null);
       ((TextView)dialogView.findViewById(R.id.progress_message)).setText(R.string.public_loading_data);
       dialogView.setMinimumWidth((int)(0.8D * SportsApp.ScreenWidth));
       loadingDialog.setContentView(dialogView);
       loadingDialog.setCancelable(true);
       loadingDialog.setCanceledOnTouchOutside(false);
     }
  }

  public void onActivityCreated(Bundle savedInstanceState)
  {
    super.onActivityCreated(savedInstanceState);
    Log.e("FriendFragment", "------------ onActivityCreated---------");
    emptyView = ((TextView)getActivity().findViewById(R.id.friend_empty));
    refreshView = ((PullToRefreshGridView)getActivity().findViewById(R.id.friend_grid));
    gridView = refreshView.getRefreshableView();
    handler = new FriendHandler(getActivity());
    showLoadingDialog();

    if (app.mIsNetWork) {
      if (loadingDialog != null)
        loadingDialog.show();
      // Load type 0 is the first load; it keeps pageIndex at its starting value of 0.
      FriendsLoadTask task = new FriendsLoadTask(this, 0);
      String[] params = new String[1];
      params[0] = "0";
      task.execute(params);
    }
    else
    {
      Toast.makeText(getActivity(), getResources().getString(R.string.no_network), Toast.LENGTH_LONG).show();
    }

    this.refreshView.setOnRefreshListener(new FriendRefreshListener(this));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    app = ((SportsApp)getActivity().getApplication());
    this.imageWorker = app.getImageWorker(getActivity(), 154, 154);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return inflater.inflate(R.layout.friend_fragment, null);
  }

  public void onDestroy()
  {
    super.onDestroy();
  }

  public void onPause()
  {
    super.onPause();
  }

  public void onResume()
  {
    super.onResume();
  }

  public void onStart()
  {
    super.onStart();
  }

  public void onStop()
  {
    super.onStop();
  }
}
