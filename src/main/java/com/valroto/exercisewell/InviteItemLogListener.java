/*
 * Item click handler that only logs the uid of the tapped row.
 */
package com.valroto.exercisewell;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import bean.InviteUserInfo;

class InviteItemLogListener implements AdapterView.OnItemClickListener{

	final InviteListHandler listHandler;
	InviteItemLogListener(InviteListHandler invitelisthandler){
		listHandler=invitelisthandler;
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
	     // The item is read through the adapter view, so the adapter must hold InviteUserInfo
	     // items or the cast fails.
	     Log.i("setOnItemClickListener", "uid = " + ((InviteUserInfo) adapterView.getItemAtPosition(position)).getUid());
	}

}
