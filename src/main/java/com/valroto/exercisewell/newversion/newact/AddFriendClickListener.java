/*
 * Click handler bound to a button index. Index 1 opens AddFriendActivity and finishes the owning
 * NewGuanZhuActivity, so that activity leaves the back stack; any other index does nothing.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Intent;
import android.view.View;

import com.valroto.exercisewell.AddFriendActivity;

/**
 * 用户添加,跳转其他页面事件处理Monitor
 */
class AddFriendClickListener implements View.OnClickListener {
	final NewGuanZhuActivity activity;
	private int buttonIndex;

	public AddFriendClickListener(NewGuanZhuActivity activity, int buttonIndex) {
		this.activity = activity;
		this.buttonIndex = buttonIndex;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (buttonIndex) {
		case 1:
			intent = new Intent(activity, AddFriendActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;

		default:
			break;
		}
	}

}
