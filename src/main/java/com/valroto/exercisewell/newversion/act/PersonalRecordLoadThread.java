package com.valroto.exercisewell.newversion.act;

import android.os.Message;
import android.util.Log;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;

import java.util.ArrayList;

import model.FriendItem;

	/**
	 * Loads one page (pageIndex, pageSize) into friends and replies with 114 for an empty page,
	 * 111 when items were added, or 112 for a failed load or null result.
	 */
	class PersonalRecordLoadThread extends Thread {
		private final PersonalPageMainActivity activity;
		PersonalRecordLoadThread(PersonalPageMainActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public void run() {
			super.run();
			// This stays null when getFriends throws, so an error sends 112, like a null return
			// from getFriends.
			ArrayList<FriendItem> items = null;
			try {
				items = (ArrayList<FriendItem>) ApiClient.getFriends(activity.session.getSessionId(),
						activity.pageIndex, activity.pageSize+"");
			} catch (ApiException e) {
				e.printStackTrace();
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
			} catch (NetworkException e) {
				e.printStackTrace();
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
			}
			// Page 0 clears friends so a reload replaces the list, unless the load failed; later
			// pages append to it. friends backs the list view's adapter, so it changes only on
			// the handler's (UI) thread, before the reply below is handled there.
			if (activity.pageIndex == 0 && items != null) {
				activity.handler.post(new Runnable() {
					public void run() {
						activity.friends.clear();
					}
				});
			}
			if (items != null) {
				Log.e(activity.tag, "length-------------" + items.size());
				if (items.size() == 0) {
					Message.obtain(activity.handler, 114).sendToTarget();
				} else {

					final ArrayList<FriendItem> loaded = items;
					activity.handler.post(new Runnable() {
						public void run() {
							for (FriendItem recordItem : loaded) {
								activity.friends.add(recordItem);
							}
						}
					});

					Log.i("personalzhong", "mList------------" + activity.friends.size());
					Message.obtain(activity.handler, 111).sendToTarget();
				}
			} else if (items == null) {
				
				Log.d(activity.tag, "*******检z4********");
				Message.obtain(activity.handler, 112).sendToTarget();
			} 
		}
	}
