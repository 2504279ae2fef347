package com.valroto.exercisewell;

import android.widget.Toast;

import com.valroto.exercisewell.view.OnRefreshListener;

class RefreshLoadListener implements OnRefreshListener {

	private final FindFragment fragment;

	RefreshLoadListener(FindFragment f) {
		this.fragment = f;
	}

	@Override
	public void onRefresh(int direction) {
		boolean networkOpen = fragment.app.isOpenNetwork();
		if (networkOpen) {
			switch (direction) {
			case 1:
				fragment.imgTimes = 0;
				FindListLoadThread listThread = new FindListLoadThread(fragment);
				FindTopListLoadThread topThread = new FindTopListLoadThread(fragment);
				listThread.start();
				topThread.start();

				CheckUnreadTask unreadTask = new CheckUnreadTask(fragment);
				unreadTask.execute("");
				break;

			case 2:
				fragment.imgTimes = fragment.imgTimes + 1;
				FindListLoadThread loadMoreThread = new FindListLoadThread(fragment);
				loadMoreThread.start();

				CheckUnreadTask unreadTask2 = new CheckUnreadTask(fragment);
				unreadTask2.execute("");
				break;
			}
		} else {
			// No load thread starts here, so the refresh indicator and the loading dialog must be
			// closed now.
			Toast.makeText(fragment.getActivity(), fragment.getResources().getString(R.string.net_error), Toast.LENGTH_SHORT).show();
			fragment.refreshView.onRefreshComplete();

			if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
				fragment.loadingDialog.dismiss();
			}
		}
	}
}
