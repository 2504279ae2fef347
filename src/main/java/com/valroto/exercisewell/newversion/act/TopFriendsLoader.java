/*
 * Worker thread that fetches the top friends list, marks each item with type 2 and replaces
 * fragment.topFriends with them. It reports to the handler with 124 for an empty list, 125 when
 * items were stored, and 126 for a null result.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.FriendItem;

import java.util.ArrayList;

class TopFriendsLoader extends Thread {
    final FindFriendsFragment fragment;

    TopFriendsLoader(FindFriendsFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void run() {
        super.run();
        // The list starts empty, so an ApiException or NetworkException leaves it empty and
        // reports 124, not 126. Only a null return from the fetch gives 126.
        ArrayList list = new ArrayList();
        try {
            list = (ArrayList) ApiClient.fetchTopFriends(fragment.user.getSessionId());
        } catch (ApiException e) {
            e.printStackTrace();
        } catch (NetworkException e) {
            e.printStackTrace();
        }
        if (list != null) {
            Log.e("FindFriendsFragment", "length-------------" + list.size());
            if (list.size() == 0) {
                Message.obtain(fragment.handler, 124).sendToTarget();
            } else {
                // The old list is cleared here on this worker thread, before the 125 message is
                // sent.
                fragment.topFriends.clear();
                for (Object item : list) {
                    FriendItem friend = (FriendItem) item;
                    friend.setType(2);
                    fragment.topFriends.add(friend);
                }

                Log.e("FindFriendsFragment", "mList------------" + fragment.friendList.size());
                Log.i("janedoe", "mList_top\u7684\u957F\u5EA6\uFF1A" + fragment.topFriends.size());
                Message.obtain(fragment.handler, 125).sendToTarget();
            }
            return;
        }
        if (list == null) {
            Log.d("FindFriendsFragment", "*******\u68C0z4********");
            Message.obtain(fragment.handler, 126).sendToTarget();
        }
    }
}
