package com.valroto.exercisewell.newversion.act;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.FriendItem;

import java.util.ArrayList;

/**
 * Worker thread that loads one page of friends into fragment.friendList. It reports to the handler
 * with 114 for an empty page, 111 when items were added, and 112 for a failed fetch or null result.
 */
class FriendListLoader extends Thread {
    final FindFriendsFragment fragment;

    FriendListLoader(FindFriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        // Stays null when the fetch throws an ApiException or NetworkException, so an error gives
        // 112, like a null return from the fetch.
        ArrayList list = null;
        try {
            list = (ArrayList) ApiClient.fetchFriendList(fragment.user.getSessionId(), fragment.pageIndex, "" + fragment.user.getSportUser().getUserId(), true, 0);
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        // Page 0 clears the list before appending, unless the fetch failed. Other pages only
        // append. friendList backs the adapter, so it changes only on the handler's (UI) thread,
        // before the reply below is handled there.
        if (fragment.pageIndex == 0 && list != null) {
            fragment.handler.post(new Runnable() {
                public void run() {
                    fragment.friendList.clear();
                }
            });
        }
        if (list != null) {
            Log.e("FindFriendsFragment", "length-------------" + list.size());
            if (list.size() == 0) {
                Message.obtain(fragment.handler, 114).sendToTarget();
            } else {
                final ArrayList loaded = list;
                fragment.handler.post(new Runnable() {
                    public void run() {
                        for (Object friend : loaded) {
                            fragment.friendList.add((FriendItem) friend);
                        }
                    }
                });

                Log.e("FindFriendsFragment", "mList------------" + fragment.friendList.size());
                Message.obtain(fragment.handler, 111).sendToTarget();
            }
            return;
        }
        if (list == null) {
            Log.d("FindFriendsFragment", "*******\u68C0z4********");
            Message.obtain(fragment.handler, 112).sendToTarget();
        }
    }
}
