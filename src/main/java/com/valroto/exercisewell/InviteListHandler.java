/*
 * Main-thread handler for the invite list. On message 1 from InviteLoadTask, it clears the loading
 * state, binds or refreshes the adapter, and ends the pull-to-refresh animation; other message
 * codes are ignored.
 */
package com.valroto.exercisewell;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

class InviteListHandler extends Handler{

	final InviteSportsActivity activity;
	
	InviteListHandler(InviteSportsActivity invitesportsactivity){
		activity=invitesportsactivity;
	}
	
	@Override
	public void handleMessage(Message message) {
		switch(message.what)
    	{
    	case 1:
    		activity.setLoading(false);
    		Log.i("FRESH_LIST", "FRESH_LIST");
    		// The adapter is built on the first result only. It wraps inviteList itself, so later
    		// loads just notify it.
    		if(activity.adapter == null)
    		{
    			Log.i("FRESH_LIST", "mAdapter == null");
    			activity.adapter = new InviteUserAdapter(activity, activity.inviteList, activity.context);
    			activity.listView.setAdapter(activity.adapter);
    			activity.listView.setOnItemClickListener(new InviteItemLogListener(this));
    			
    		}
    		else
    		{
    			activity.adapter.notifyDataSetChanged();
    		}
			if(activity.isRefresh)
    		{
    			activity.adapter.notifyDataSetChanged();
    		}
			activity.refreshView.onRefreshComplete();
    		break;    	
    	}	
	}

}
