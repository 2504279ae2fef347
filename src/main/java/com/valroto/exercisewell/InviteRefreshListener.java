/*
 * Pull-to-refresh callback. Type 1 reloads the list from the start, type 2 loads the next page,
 * and any other type does nothing.
 */
package com.valroto.exercisewell;

import android.util.Log;

import com.valroto.exercisewell.view.OnRefreshListener;

class InviteRefreshListener implements OnRefreshListener{

	final InviteSportsActivity activity;
	
	InviteRefreshListener(InviteSportsActivity invitesportsactivity){
		activity=invitesportsactivity;
	}
	
	@Override
	public void onRefresh(int type) {
		switch(type){
    	case 1:
    		activity.setLoading(true);
    		// isRefresh is set before the thread starts, so the new InviteLoadTask reads this
    		// value.
    		activity.isRefresh = true;
    		new Thread(new InviteLoadTask(activity)).start();
    		Log.e("setOnRefreshListener", "重新刷新！");
    		break;
    	case 2:
    		activity.setLoading(true);
    		activity.isRefresh = false;;
    		new Thread(new InviteLoadTask(activity)).start();
    		Log.e("setOnRefreshListener", "连续加载！");
    		break;
    	}
	}

}
