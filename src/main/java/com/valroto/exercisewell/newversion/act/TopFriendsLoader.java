package com.valroto.exercisewell.newversion.act;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import model.FriendItem;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Worker thread that fills fragment.topFriends. It reports 124 when nothing came back, 125 when
 * filled, and 126 for a null result.
 */
class TopFriendsLoader extends Thread {
    final FindFriendsFragment fragment;

    TopFriendsLoader(FindFriendsFragment f) {
        super();
        fragment = f;
    }

    @Override
    public void run() {
        super.run();
        // A caught exception leaves this list empty, so the handler gets 124, not 126.
        ArrayList list = new ArrayList();
        try {
            list = (ArrayList) ApiClient.fetchTopFriends(fragment.user.getSessionId());
        } catch (ApiException apiexception) {
            apiexception.printStackTrace();
        } catch (NetworkException networkexception) {
            networkexception.printStackTrace();
        }
        if (list != null) {
            Log.e("FindFriendsFragment", (new StringBuilder()).append("length-------------").append(list.size()).toString());
            if (list.size() == 0) {
                Message.obtain(fragment.handler, 124).sendToTarget();
            } else {
                // The list is cleared only when new items arrived. An empty or failed response
                // keeps the previous top friends, unlike FriendListLoader on page 0.
                fragment.topFriends.clear();
                FriendItem friend;
                for (Iterator iterator = list.iterator(); iterator.hasNext(); fragment.topFriends.add(friend)) {
                    friend = (FriendItem) iterator.next();
                    // Every top friend is marked type 2 before it is added.
                    friend.setType(2);
                }

                Log.e("FindFriendsFragment", (new StringBuilder()).append("mList------------").append(fragment.friendList.size()).toString());
                Log.i("janedoe", (new StringBuilder()).append("mList_top\u7684\u957F\u5EA6\uFF1A").append(fragment.topFriends.size()).toString());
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
