/*
 * Row click handler bound to one invite user. With network available, it opens that user's
 * personal page and passes the uid under the extra key ID; without network, it shows a toast and
 * returns.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import bean.InviteUserInfo;

import com.valroto.exercisewell.newversion.act.PersonalPageMainActivity;

class InviteUserClickListener implements View.OnClickListener{

	final InviteUserAdapter adapter;
	/**
	 * The user is fixed when the listener is made, so later shifts in list position do not change
	 * which page opens.
	 */
	final InviteUserInfo user;
	InviteUserClickListener(InviteUserAdapter inviteuseradapter,InviteUserInfo inviteUserInfo){
		adapter=inviteuseradapter;
		user=inviteUserInfo;
	}
	
	@Override
	public void onClick(View view) {
		if(!adapter.activity.sportsApp.isOpenNetwork())
    	{
    		Toast.makeText(adapter.activity.context, adapter.activity.getString(R.string.no_network), Toast.LENGTH_LONG).show();
    		return;
    	}
    	
        Intent intent = new Intent(adapter.activity.context, PersonalPageMainActivity.class);
        intent.putExtra("ID", user.getUid());
        adapter.activity.startActivity(intent);
	}

}
