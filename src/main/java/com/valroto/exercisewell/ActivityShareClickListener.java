/*
 * Handles the share button on ActivityInfoWebView. With network available and the activity not
 * past its end date, it opens FindFriendsSendMsg with the activity's title and id; otherwise it
 * shows a toast.
 */
package com.valroto.exercisewell;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

class ActivityShareClickListener implements View.OnClickListener{
	
	final ActivityInfoWebView activity;
	ActivityShareClickListener(ActivityInfoWebView activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.app.isOpenNetwork()){
			// Date.after is false for equal dates, so sharing is still allowed when currentDate
			// equals endDate.
			if(activity.currentDate.after(activity.endDate)){
				Toast.makeText(activity, activity.getString(R.string.myshare_activity_outofdate), Toast.LENGTH_SHORT).show();
			}else{
				Intent share = new Intent(activity,FindFriendsSendMsg.class);
				share.putExtra("title_name", activity.titleName);
				share.putExtra("activity_id", activity.activityId);
				activity.startActivity(share);
			}
		}else{
			Toast.makeText(activity, activity.getString(2131231006), Toast.LENGTH_SHORT).show();
		}	
	}
}
