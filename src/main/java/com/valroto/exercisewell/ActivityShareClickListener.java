package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Share button on the activity page. It opens the send screen unless the activity has ended.
 */
class ActivityShareClickListener implements View.OnClickListener{
	
	final ActivityInfoWebView temp;
	ActivityShareClickListener(ActivityInfoWebView k){
		temp = k;
	}
	@Override
	public void onClick(View v) {
		if(temp.app.isOpenNetwork()){
			// Only a date strictly after endDate counts as expired, so sharing on the end date
			// itself is still allowed.
			if(temp.currentDate.after(temp.endDate)){
				Toast.makeText(temp, temp.getString(R.string.myshare_activity_outofdate), Toast.LENGTH_SHORT).show();
			}else{
				Intent share = new Intent(temp,FindFriendsSendMsg.class);
				share.putExtra("title_name", temp.titleName);
				share.putExtra("activity_id", temp.activityId);
				temp.startActivity(share);
			}
		}else{
			Toast.makeText(temp, temp.getString(2131231006), Toast.LENGTH_SHORT).show();
		}	
	}
}
