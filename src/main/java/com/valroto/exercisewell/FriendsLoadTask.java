/*
 * Loads one page of friends off the main thread and merges it into FriendFragment's grid.
 * doInBackground runs fetchFriends, which moves the fragment's pageIndex by load type (0 first
 * load, 1 next page, 2 reload from page 0) and calls ApiClient. onPostExecute runs showFriends on
 * the main thread, which updates the shared friends list, the adapter, the empty view, the loading
 * dialog and the refresh indicator. Failures reach the fragment's handler as message 1 (network)
 * or 2 (API) and end as a null result.
 */
package com.valroto.exercisewell;

import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.util.Log;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import model.FriendItem;

import java.util.Iterator;
import java.util.List;

class FriendsLoadTask extends AsyncTask
{
    final FriendFragment fragment;
    private int loadType = 0;

    public  FriendsLoadTask(FriendFragment fragment, int loadType)
    {
        super();
        this.fragment = fragment;
        this.loadType = loadType;
    }

    /**
     * Returns null when the fragment has no activity, there is no network, there is no session id
     * or the call throws; pageIndex is changed here, on the worker thread.
     */
    private List fetchFriends(String unused){
        List friends = null;
        if ((fragment.getActivity() != null) && (NetworkUtils.isNetworkAvailable(fragment.getActivity())))
        {
            String sessionId = SportsApp.getInstance().getSessionId();
            if (sessionId != null){
                if (loadType == 1)
                {
                    // E.g. with pages 0 and 1 shown, pageIndex goes from 1 to 2 and page 2 is
                    // requested.
                    fragment.pageIndex = (1 + fragment.pageIndex);
                    Log.e("FriendFragment", "------------ 下拉刷新--refresh--------times=" + fragment.pageIndex);
                }
                else if (loadType == 2)
                {
                    // A reload always starts from the first page; the shown list is cleared later,
                    // in showFriends.
                    fragment.pageIndex = 0;
                }
                try
                {
                    friends = ApiClient.getFriends(2, fragment.pageIndex, SportsApp.getInstance().getSessionId());
                }
                catch (ApiException e)
                {
                    e.printStackTrace();
                    // friends stays null, so showFriends takes its no-data branch after this
                    // message.
                    Message.obtain(fragment.handler, 2).sendToTarget();
                }
                catch (NetworkException e)
                {
                    e.printStackTrace();
                    Message.obtain(fragment.handler, 1).sendToTarget();
                }
                // A next page that failed or came back empty is asked for again next time.
                if (loadType == 1 && (friends == null || friends.isEmpty())) fragment.pageIndex--;
                Log.i("refresh", "refresh5");
            }
        }
        return friends;
    }

    /**
     * Only params[0] is read, so execute must get at least one element.
     */
    protected List fetchFriendsInBackground (String[] params){
        Log.i("refresh", "refresh4");
        return fetchFriends(params[0]);
    }

    protected void showFriends(List friends)
    {
        if ((fragment.gridView != null) && (friends != null))
        {
            // Taken only for an empty page. The adapter is created if missing so the grid is bound
            // even when empty. A first load shows the empty view only if nothing is held, a reload
            // clears the shown items and shows it, and an empty next page changes nothing.
            if (friends.toString().equals("[]"))
            {
                if (friends.size() == 0)
                {
                    if (fragment.adapter != null)
                    {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    else if (fragment.adapter == null)
                    {
                        // A ColorDrawable of 0 is fully transparent, so pressed cells get no
                        // highlight.
                        fragment.adapter = new FriendsAdapter(fragment.getActivity(), fragment.imageWorker, fragment.friends);
                        fragment.gridView.setAdapter(fragment.adapter);
                        fragment.gridView.setSelector(new ColorDrawable(0));
                    }
                    if ((loadType == 0) && (fragment.friends.size() == 0))
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    if (loadType == 2)
                    {
                        fragment.adapter.clearItems();
                        fragment.adapter.notifyDataSetChanged();
                        fragment.emptyView.setVisibility(View.VISIBLE);
                    }
                }
            }
            else
            {
                fragment.emptyView.setVisibility(View.GONE);
                // A reload drops the old items from both the shared list and the adapter before
                // the new page is added.
                if (loadType == 2)
                {
                    if (fragment.friends != null)
                    {
                        fragment.friends.clear();
                    }
                    if (fragment.adapter != null)
                    {
                        fragment.adapter.clearItems();
                    }
                }

                Iterator iterator = friends.iterator();
                while (iterator.hasNext())
                {
                    // Each element is cast to FriendItem; any other type would throw
                    // ClassCastException here.
                    FriendItem friend = (FriendItem)iterator.next();
                    fragment.friends.add(friend);
                }

                if (loadType == 1)
                {
                    if (fragment.adapter != null)
                    {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        fragment.adapter = new FriendsAdapter(fragment.getActivity(), fragment.imageWorker, fragment.friends);
                        fragment.gridView.setAdapter(fragment.adapter);
                        fragment.gridView.setSelector(new ColorDrawable(0));
                    }
                }
                else if (loadType == 2)
                {
                    if (fragment.adapter != null)
                    {
                        fragment.adapter.notifyDataSetChanged();
                    }
                    else
                    {
                        fragment.adapter = new FriendsAdapter(fragment.getActivity(), fragment.imageWorker, fragment.friends);
                        fragment.gridView.setAdapter(fragment.adapter);
                        fragment.gridView.setSelector(new ColorDrawable(0));
                    }
                }
                else
                {
                    // A first load always makes a new adapter over fragment.friends and binds it,
                    // replacing any earlier one; types 1 and 2 reuse the existing adapter.
                    fragment.adapter = new FriendsAdapter(fragment.getActivity(), fragment.imageWorker, fragment.friends);
                    fragment.gridView.setAdapter(fragment.adapter);
                    fragment.gridView.setSelector(new ColorDrawable(0));
                }
            }
            // loadingDialog is built in onActivityCreated before any task starts, so it is not
            // null here.
            if ((fragment.getActivity() != null) && (fragment.loadingDialog.isShowing())){
                fragment.loadingDialog.dismiss();
            }
            if (fragment.refreshView != null) {
                fragment.refreshView.onRefreshComplete();
            }
            Log.i("refresh", "refresh6");
            super.onPostExecute(friends);
        }
        else {
            // No page came (error, no network or no session): the loading state ends all the same.
            if ((fragment.getActivity() != null) && (fragment.loadingDialog.isShowing())){
                fragment.loadingDialog.dismiss();
            }
            if (fragment.refreshView != null) {
                fragment.refreshView.setVisibility(View.VISIBLE);
                fragment.refreshView.onRefreshComplete();
            }
        }
    }

    /**
     * execute receives a String[] as its varargs array, so the cast holds.
     */
    protected Object doInBackground(Object[] params){
        return fetchFriendsInBackground((String[])params);
    }

    protected void onPostExecute(Object result){
        showFriends((List)result);
    }
}
