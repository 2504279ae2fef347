/*
 * Handles pull-to-refresh on the YuePao list. With a network, mode 1 restarts from page 0 and mode
 * 2 moves to the next page; each starts a TrainingHandler thread and sets isRefreshing. Without a
 * network it shows a toast and ends the refresh at once, so the list does not stay in its loading
 * state.
 */
package com.valroto.exercisewell.newversion.newact;

import android.widget.Toast;

import com.valroto.exercisewell.view.OnRefreshListener;

class YuePaoRefreshListener implements OnRefreshListener {
	final NewYuePaoBaiDuActivity activity;
	YuePaoRefreshListener(NewYuePaoBaiDuActivity activity){
		this.activity = activity;
	}
	@Override
	public void onRefresh(int mode) {
		if(activity.app.isOpenNetwork()){
			switch (mode) {
			case 1:
				activity.pageIndex = 0;
				new TrainingHandler(activity).start();
				activity.isRefreshing = true;
				break;
			case 2:
				activity.pageIndex++;
				new TrainingHandler(activity).start();
				activity.isRefreshing = true;
			default:
				break;
			}
		}else{
			Toast.makeText(activity.context, activity.getResources().getString(2131230725), Toast.LENGTH_SHORT).show();			
			activity.refreshListView.onRefreshComplete();
		}
	}

}
