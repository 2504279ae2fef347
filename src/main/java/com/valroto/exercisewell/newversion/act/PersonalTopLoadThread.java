/*
 * Fetches the session's top friends on a background thread and fills the activity's topList,
 * marking each item top 2. It replies to the activity handler with 124 for an empty result, 125
 * after filling, or 126 for a null result.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import java.util.ArrayList;

import model.FriendItem;

	class PersonalTopLoadThread extends Thread{
		
		private final PersonalPageMainActivity activity;
		PersonalTopLoadThread(PersonalPageMainActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void run() {
			super.run();
			// On an ApiException or NetworkException, items keeps this empty list, so an error is
			// reported as 124 like an empty result, not as 126.
			ArrayList<FriendItem> items = new ArrayList<FriendItem>();
			try {
				items = (ArrayList<FriendItem>) ApiClient
						.getTopFriends(activity.session.getSessionId());
			} catch (ApiException e) {
				e.printStackTrace();
			} catch (NetworkException e) {
				e.printStackTrace();
			}
			
			
			if (items != null) {
				Log.e(activity.tag, "length-------------" + items.size());
				if (items.size() == 0) {
					Message.obtain(activity.handler, 124).sendToTarget();
				} else {
					
					
					// topList is cleared and filled on this worker thread before 125 is posted for
					// the handler to read it.
					activity.topList.clear();
					for(FriendItem recordItem : items)
					{
						recordItem.setTop(2);
						activity.topList.add(recordItem);
					}
					Log.e(activity.tag, "mList------------" + activity.friends.size());
					Log.i("zhonghuibin", "mList_top的长度：" + activity.topList.size());
					Message.obtain(activity.handler, 125).sendToTarget();
				}
			} else if (items == null) {
				
				Log.d(activity.tag, "*******检z4********");
				Message.obtain(activity.handler, 126).sendToTarget();
			}
		
		}
	}
