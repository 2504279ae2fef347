/*
 * Worker-thread job that fetches one page of invited users, advances the page counter, and hands
 * the page to the list handler to merge. It reports API or network failures through the error
 * handler, and a network failure also opens the login screen.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.os.Message;

import bean.InviteUserInfo;
import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.api.ApiClient;
import com.valroto.exercisewell.api.ApiException;
import com.valroto.exercisewell.api.NetworkException;
import com.valroto.exercisewell.login.LoginActivity;

import java.util.ArrayList;

class InviteLoadTask implements Runnable{

	final InviteSportsActivity activity;
	InviteLoadTask(InviteSportsActivity invitesportsactivity){
		activity=invitesportsactivity;
	}
	@Override
	public void run() {
		ArrayList userList = new ArrayList();
		// Read once, so this run's choice between clearing and appending holds even if a newer
		// refresh changes isRefresh in the meantime.
		final boolean refresh = activity.isRefresh;
        try
        {
	        if(activity.isRefresh)
	        {
	        	 // A refresh restarts at page 0; the list is emptied below, even if the fetch fails.
	        	 activity.pageIndex = 0;
	        	 userList = (ArrayList) ApiClient.getInviteUsers(activity.sportsApp.getSessionId(), activity.pageIndex);
	        
	        }
	        else
	        {
	        	userList = (ArrayList) ApiClient.getInviteUsers(activity.sportsApp.getSessionId(), activity.pageIndex);
	        
	        }
	        
	        // Reached only after a successful fetch. A refresh fetches page 0 and leaves pageIndex
	        // at 1, so the next load-more asks for page 1.
	        activity.pageIndex ++;
        }
        catch(ApiException e)
        {
        	e.printStackTrace();
        	// API errors send code 2 and network errors code 1, through the shared static
        	// SportsApp.eMsg.
        	SportsApp.eMsg = Message.obtain(activity.errorHandler, 2);
        	SportsApp.eMsg.sendToTarget();
        }
        catch(NetworkException e)
        {
        	e.printStackTrace();
    		SportsApp.eMsg = Message.obtain(activity.errorHandler, 1);
    		SportsApp.eMsg.sendToTarget();
    		activity.startActivity(new Intent(activity.context, LoginActivity.class));
        }
        // The list view reads inviteList, so it changes on the UI thread, just before what 1
        // notifies the adapter.
        final ArrayList page = userList;
        activity.listHandler.post(new Runnable() {
        	@Override
        	public void run() {
        		if(refresh)
        		{
        			activity.inviteList.clear();
        		}
        		for(Object obj : page)
        		{
        			activity.inviteList.add((InviteUserInfo) obj);
        		}
        	}
        });
        // Sent after failures too, so the loading state and the refresh animation end either way.
        Message msg = Message.obtain(activity.listHandler, 1);
        msg.sendToTarget();
	}

}
