/*
 * Turns message codes into UI updates for the personal page's friend list. Code 1 sets up the page
 * and starts the record and top loaders. Their replies come back here and rebuild or refresh the
 * adapter, hide the loader and dismiss the dialog: 111, 112 and 114 from the record loader, and
 * 124, 125 and 126 from the top loader. Codes 115 and 116 restart both loaders after
 * prepareReload, and 120 replaces one friend with a server response. The handler reads and changes
 * the activity's friends, topList, adapter and pageIndex.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.FindOtherMoreAdapter;
import com.valroto.exercisewell.R;

import java.util.ArrayList;
import java.util.Collections;

import model.FriendItem;

	class PersonalPageHandler extends Handler{
		
		private final PersonalPageMainActivity activity;
		PersonalPageHandler(PersonalPageMainActivity activity) {
			super();
			this.activity = activity;
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// For every code but 1, the empty view shows only when friends has no items. This
			// check runs before the case below changes the list, so items added by 125 are not
			// counted yet.
			if (msg.what != 1) {
				if (activity.friends.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
				} else {
					activity.emptyView.setVisibility(View.GONE);
				}
			}
			switch (msg.what) {
			// 页面刷新线程从Message中取出数据并显示
			case 1:

				activity.initPage();
				activity.initFriendData(msg);
				activity.titleText.setText(activity.user.getNickname() + "的主页");
				// Without network no loader starts and no reply will arrive, so the toast, loader
				// hide and dialog dismiss here are what end the loading state.
				if (activity.session.isOpenNetwork()) {

					PersonalRecordLoadThread mPersonalRecordLoad = new PersonalRecordLoadThread(
							activity);

					PersonalTopLoadThread mPersonalTopLoad = new PersonalTopLoadThread(
							activity);

					// Loaders start only with a non-null, non-empty session id; otherwise nothing
					// starts and the loader and dialog are left as they are.
					if (activity.session.getSessionId() != null
							&& !activity.session.getSessionId().equals("")) {
						mPersonalRecordLoad.start();
						mPersonalTopLoad.start();
					}
				} else {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					activity.loader.hide();
					if (activity.dialog != null && activity.dialog.isShowing()) {
						activity.dialog.dismiss();
					}
				}
				break;
			case 113:
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			case 111:
				// On page 0 the adapter is rebuilt around friends and reattached, so a reload
				// starts from a fresh adapter. Later pages only notify the existing adapter,
				// creating one first if it is null.
				if (activity.pageIndex == 0) {
					
					Log.d(activity.tag, "handleMessage mImgTimes == 0");
					activity.listView.setAdapter(null);
					activity.adapter = new FindOtherMoreAdapter(activity, activity.userId,
							activity.friends, activity.session, PersonalPageMainActivity.pageFlag,
							1);
					// setActivity and a new tempList happen only when the fresh adapter has no
					// activity yet.
					if (activity.adapter.getActivity() == null) {
						activity.adapter.setActivity(activity);
						activity.tempList = new ArrayList<FriendItem>();
					}

					activity.listView.setAdapter(activity.adapter);
					activity.loader.hide();
				} else {

					if (activity.adapter == null) {
						activity.adapter = new FindOtherMoreAdapter(activity,
								activity.userId, activity.friends, activity.session, PersonalPageMainActivity.pageFlag,
								1);
					}
					activity.adapter.notifyDataSetChanged();
					activity.loader.hide();
				}

				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				break;
			case 112:
				// Reply to a failed or null page load: the no-network toast appears only when the
				// network is off, and the list is redrawn from what friends already holds.
				if (!activity.session.isOpenNetwork()) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				}
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}

				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.loader.hide();
				break;
			case 114:
				// An empty page: with friends present the toast reports no more data, otherwise it
				// shows a different message.
				if (activity.friends.size() != 0) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.no_get_more_data),
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(
							activity,
							activity.getResources()
									.getString(R.string.no_add_redorder),
							Toast.LENGTH_SHORT).show();
				}
				if (activity.dialog != null && activity.dialog.isShowing()) {
					activity.dialog.dismiss();
				}
				// The adapter is created and attached only if none exists, so the notify below
				// never meets null.
				if (activity.adapter == null) {
					activity.listView.setAdapter(null);
					activity.adapter = new FindOtherMoreAdapter(activity,
							activity.userId, activity.friends, activity.session, PersonalPageMainActivity.pageFlag,
							1);
					activity.listView.setAdapter(activity.adapter);
				}
				activity.adapter.notifyDataSetChanged();
				activity.loader.hide();
				break;
			case 115:
				// Unlike code 1, this reload checks only the network, not the session id.
				activity.prepareReload();
				PersonalRecordLoadThread mPersonalRecordLoad = new PersonalRecordLoadThread(
						activity);

				PersonalTopLoadThread mPersonalTopLoad = new PersonalTopLoadThread(
						activity);

				if (activity.session.isOpenNetwork()) {
					mPersonalRecordLoad.start();
					mPersonalTopLoad.start();
				} else {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
					activity.loader.hide();
					if (activity.dialog != null && activity.dialog.isShowing()) {
						activity.dialog.dismiss();
					}
				}
				break;

			case 116:
				// obj must be a Boolean, since a null would fail on unboxing. The user is
				// refreshed either way, and the lists reload only when the flag is true.
				boolean flag = (Boolean) msg.obj;

				activity.updateUser(SportsApp.getInstance().getSportUser());
				if (flag) {

					activity.prepareReload();
					PersonalRecordLoadThread mPersonalRecordLoad1 = new PersonalRecordLoadThread(
							activity);

					PersonalTopLoadThread mPersonalTopLoad1 = new PersonalTopLoadThread(
							activity);

					if (activity.session.isOpenNetwork()) {
						if (activity.session.getSessionId() != null
								&& !activity.session.getSessionId().equals("")) {
							mPersonalRecordLoad1.start();
							mPersonalTopLoad1.start();
						}
					} else {
						Toast.makeText(
								activity,
								activity.getResources().getString(
										R.string.no_network),
								Toast.LENGTH_SHORT).show();
						activity.loader.hide();
						if (activity.dialog != null && activity.dialog.isShowing()) {
							activity.dialog.dismiss();
						}
					}
				}
				break;
				
			case 120:
				FriendItem responseItem = (FriendItem) msg.obj;
				// For each friend with the response's uid, a different follow state is first
				// copied to every friend with the same id. That entry is then replaced by the
				// response, and the adapter is notified.
				for (int i = 0; i < activity.friends.size(); i++) {
					if (responseItem.getUid().equals(
							activity.friends.get(i).getUid())) {
						if(responseItem.getFollowState()!=activity.friends.get(i).getFollowState())
						{
							for (int j = 0; j < activity.friends.size(); j++) {
								 if (responseItem.getId() == activity.friends.get(j).getId()) {
									 activity.friends.get(j).setFollowState(responseItem.getFollowState());
								 }
							}
						}
						activity.friends.set(i, responseItem);
						activity.adapter.notifyDataSetChanged();
					}
				}
				break;
			case 124:
				// An empty top list changes nothing here, whichever branch is taken.
				if(activity!=null && activity.topList.size()!=0)
				{
					break;
				}
				break;
			case 125:
				// Only a top item whose id equals the current first friend is inserted at index 0,
				// and the selection moves down one row. For example, topList [T1,T2] reverses to
				// [T2,T1]; if the first friend has T1's id, T1 goes in front.
				if (activity.topList != null && activity.topList.size() != 0) {
					Log.i("zhiding", "置顶数组的长度："
							+ activity.topList.size());

					int selectedPosition = activity.listView.getSelectedItemPosition();
					activity.topList.get(0).setTop(2);
					if (activity.friends.size() != 0) {
						activity.firstItem = activity.friends.get(0);
					}
					Collections.reverse(activity.topList);
					for (int i = 0; i < activity.topList.size(); i++) {
						if (activity.firstItem != null && activity.firstItem.getId() == activity.topList
								.get(i).getId()) {
							activity.friends.add(0, activity.topList.get(i));
							activity.listView.setSelection(selectedPosition + 1);
							if (activity.adapter != null) {
								activity.adapter.notifyDataSetChanged();
							}
							activity.loader.hide();
						}
					}

				}
				break;
			case 126:
				// Top-list failure: which toast is shown depends on the network. The loader and
				// dialog are left as they are.
				if (!activity.session.isOpenNetwork()) {
					Toast.makeText(activity,
							activity.getResources().getString(R.string.no_network),
							Toast.LENGTH_SHORT).show();
				} else if (activity != null) {
					Toast.makeText(
							activity,
							activity.getResources().getString(
									R.string.no_get_data_from_internet),
							Toast.LENGTH_SHORT).show();
				}
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				break;
			}
		}
	}
