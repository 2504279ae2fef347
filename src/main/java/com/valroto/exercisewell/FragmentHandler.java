package com.valroto.exercisewell;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.entity.FriendItem;

import java.util.List;

/**
 * Dispatches list load results and user actions by msg.what. All changes to the friend list and
 * its adapter are made here.
 */
class FragmentHandler extends Handler {

	final FindFragment fragment;

	FragmentHandler(FindFragment f) {
		this.fragment = f;
	}

	/**
	 * Reads the screen rect of the row at position + 1. After 500 ms it scrolls the list by how
	 * far that row's bottom lies below the reply bar; the bar's rect is read only then.
	 */
	final void checkVisibleItem(int position) {
		Rect rowRect = new Rect();
		View v = fragment.getViewByPosition(position + 1, fragment.listView);
		v.getGlobalVisibleRect(rowRect);
		this.postDelayed(new ScrollOffsetRunnable(this, rowRect), 500L);
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		/*
		 * friends handler
		 */
		case 111:

			// imgTimes 0 marks a first-page load, so the adapter is rebuilt from scratch. Later
			// pages notify the existing adapter, or set one up if none exists yet.
			if (fragment.imgTimes == 0) {
				Log.d(FindFragment.class.getSimpleName(), "handleMessage mImgTimes == 0");
				fragment.listView.setAdapter(null);

				// With an odd item count every item is reset to type 0, and then the first is set
				// to type 2.
				if (fragment.friendList.size() % 2 != 0) {
					for (int j = 0; j < fragment.friendList.size(); j++) {
						fragment.friendList.get(j).setType(0);
					}
					fragment.friendList.get(0).setType(2);
				}

				fragment.adapter = new FindOtherMoreAdapter(fragment.getActivity(), fragment.messageList, fragment.friendList, fragment.app,
						FindFragment.handler, 1);
				fragment.listView.setAdapter(fragment.adapter);
				fragment.adapter.setSelectionCallback(new ViewportChangeCallback(this));

				fragment.refreshView.onRefreshComplete();// complete refresh

			} else {
				if (fragment.adapter == null) {
					fragment.adapter = new FindOtherMoreAdapter(fragment.getActivity(), fragment.messageList, fragment.friendList, fragment.app,
							FindFragment.handler, 1);
					fragment.listView.setAdapter(fragment.adapter);
					fragment.adapter.setSelectionCallback(new ViewportChangeCallbackSwapped(this));
				}
				fragment.adapter.notifyDataSetChanged();
				fragment.refreshView.onRefreshComplete();
			}
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
			break;

		// The load failed, so this undoes the page increment made for load-more and the next
		// attempt asks for the same page. The counter never goes below 0.
		case 112:
			if (fragment.imgTimes > 0) {
				fragment.imgTimes -= 1;
			}
			if (!fragment.app.isOpenNetwork()) {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT)
						.show();
			} else {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(),
							fragment.getActivity().getResources().getString(R.string.loading_failed), Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
			fragment.refreshView.onRefreshComplete();
			break;
		// End of data. The message depends on whether any items exist, and an adapter is built
		// only if none exists yet.
		case 114:

			if (fragment.getActivity() != null) {
				if (fragment.friendList.size() != 0) {
					Toast.makeText(fragment.getActivity(),
							fragment.getActivity().getResources().getString(R.string.load_over), Toast.LENGTH_SHORT)
							.show();
				} else {
					Toast.makeText(fragment.getActivity(),
							fragment.getActivity().getResources().getString(R.string.nothing_content), Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}

			if (fragment.adapter == null) {
				fragment.listView.setAdapter(null);

				if (fragment.friendList.size() % 2 != 0) {
					for (int j = 0; j < fragment.friendList.size(); j++) {
						fragment.friendList.get(j).setType(0);
					}
					fragment.friendList.get(0).setType(2);
				}

				fragment.adapter = new FindOtherMoreAdapter(fragment.getActivity(), fragment.messageList, fragment.friendList, fragment.app,
						FindFragment.handler, 1);
				fragment.listView.setAdapter(fragment.adapter);
			}

			fragment.adapter.notifyDataSetChanged();
			fragment.refreshView.onRefreshComplete();
			break;

		// Same handling as 112, except the page counter is left unchanged.
		case 126:
			if (!fragment.app.isOpenNetwork()) {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT)
						.show();

			} else {
				if (fragment.getActivity() != null) {
					Toast.makeText(fragment.getActivity(),
							fragment.getActivity().getResources().getString(2131231252), Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
			fragment.refreshView.onRefreshComplete();
			break;
		// Pinned items are inserted at the head in their own order, since index i follows the
		// loop. The first pinned item becomes type 2.
		case 125:
			if (fragment.topList != null && fragment.topList.size() != 0) {
				Log.i("zhiding", "置顶数组的长度：" + fragment.topList.size());
				int firstPosition = fragment.listView.getSelectedItemPosition();
				fragment.topList.get(0).setType(2);
				for (int i = 0; i < fragment.topList.size(); i++) {
					fragment.friendList.add(i, fragment.topList.get(i));
					fragment.listView.setSelection(firstPosition + 1);
					if (fragment.adapter != null) {
						fragment.adapter.notifyDataSetChanged();
					}
					fragment.refreshView.onRefreshComplete();
				}
			}
			break;
		case 124:
			if (fragment.getActivity() != null && fragment.topList.size() != 0) {
			}
			break;
		case 120:// 更新赞
			FriendItem updated = (FriendItem) msg.obj;

			// 更新页面adapter的list
			for (int i = 0; i < fragment.friendList.size(); i++) {
				// Replacement matches by id, but the praise count is copied to every entry sharing
				// the topic id.
				if (updated.getId().equals(fragment.friendList.get(i).getId())) {

					// 更新头部置顶内容和下部內容
					if (updated.getPraiseCount() != fragment.friendList.get(i).getPraiseCount()) {
						for (int j = 0; j < fragment.friendList.size(); j++) {
							if (updated.getTopicId() == fragment.friendList.get(j).getTopicId()) {
								fragment.friendList.get(j).setPraiseCount(updated.getPraiseCount());
							}
						}
					}
					fragment.friendList.set(i, updated);
				}
			}

			// 通知adapter更新
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case 121:
			// Removes every entry whose id is in the list. A null or empty list changes nothing
			// and skips the notify.
			List<String> deleteList = (List<String>) msg.obj;

			if (deleteList != null && deleteList.size() > 0) {
				for (int i = 0; i < fragment.friendList.size(); i++) {
					for (int j = 0; j < deleteList.size(); j++) {
						if (fragment.friendList.get(i).getId().equals(deleteList.get(j))) {
							fragment.friendList.remove(i);
							// Stepping back after remove keeps the item that shifts into slot i
							// from being skipped.
							i--;
							break;
						}
					}
				}

				// 通知adapter更新
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}

			break;
		case 123:
			String deleteId = (String) msg.obj;

			// A null or empty id is ignored. Otherwise every entry with that id is removed, with
			// the same step back after each removal.
			if (deleteId != null && !"".equals(deleteId)) {
				for (int i = 0; i < fragment.friendList.size(); i++) {
					if (fragment.friendList.get(i).getId().equals(deleteId)) {
						fragment.friendList.remove(i);
						i--;
					}
				}

				// 通知adapter更新
				if (fragment.adapter != null) {
					fragment.adapter.notifyDataSetChanged();
				}
			}

			break;
		/*
		 * 编辑个人信息后重新设置用户的名字和头像
		 */
		case 116:
			// 重新设置头像和名字
			String username;
			// 获取跳转intent携带的信息
			Intent intentChanged = (Intent) msg.obj;
			// The intent must carry a "useredit" bundle; without it getBundleExtra returns null
			// and the next line throws.
			Bundle bundle = intentChanged.getBundleExtra("useredit");

			boolean isFaceChanged = bundle.getBoolean("isfacechanged");
			username = bundle.getString("username");

			// The avatar is reloaded only when the flag is set, but the name is always reset.
			if (isFaceChanged) {
				fragment.loadAvatar(); // 头像
			}
			fragment.userNameText.setText(username); // 用户名
			break;

		// 回复
		case 119:
			fragment.replyLayout.setVisibility(View.GONE);
			fragment.inputHidden = true;
			fragment.hideKeyboard();
			break;
		case 113:// 更新未读评论
			// Starts a fresh unread check and redraws the list.
			CheckUnreadTask unreadTask = new CheckUnreadTask(fragment);
			unreadTask.execute("");

			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}

			break;
		case 115:
			// Clears data first, then reloads the first page and the pinned items. Without network
			// neither thread starts, so the indicator and dialog are closed here.
			fragment.resetData();
			FindListLoadThread postThread = new FindListLoadThread(fragment);
			FindTopListLoadThread postTopThread = new FindTopListLoadThread(fragment);

			// 如果网络开启
			if (fragment.app.isOpenNetwork()) {
				postThread.start();
				postTopThread.start();

			} else {
				Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error),
						Toast.LENGTH_SHORT).show();
				fragment.refreshView.onRefreshComplete();

				if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
					fragment.loadingDialog.dismiss();
				}
			}
			break;
		default:
			break;
		}
	}
}
