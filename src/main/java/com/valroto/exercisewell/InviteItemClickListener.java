/*
 * Row tap handler for the invite list. When the app reports a network, it opens the tapped user's
 * personal page; otherwise it shows a no-network toast and stops.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import bean.InviteUserInfo;

import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

class InviteItemClickListener implements AdapterView.OnItemClickListener{

	final InviteSportsActivity activity;
	InviteItemClickListener(InviteSportsActivity invitesportsactivity){
		activity=invitesportsactivity;
		
	}
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		if(!activity.sportsApp.isOpenNetwork())
    	{
    		Toast.makeText(activity.context, activity.getString(R.string.no_network), Toast.LENGTH_LONG).show();
    		return;
    	}
    	
        Intent intent = new Intent(activity.context, PersonalPageMainActivity.class);
        // The position indexes inviteList directly, and the user's uid goes to the personal page
        // under the extra key ID.
        intent.putExtra("ID", ((InviteUserInfo)activity.inviteList.get(position)).getUid());
        activity.startActivity(intent);
	}

}
