/*
 * On any click, opens MainFragmentActivity and finishes the owning NewGuanZhuActivity, so pressing
 * back on the main screen does not return here.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Intent;
import android.view.View;

import com.valroto.exercisewell.MainFragmentActivity;

/**
 * 主页面跳转Monitor
 */
class MainEntryClickListener implements View.OnClickListener {
	final NewGuanZhuActivity activity;
	MainEntryClickListener(NewGuanZhuActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, MainFragmentActivity.class);
		activity.startActivity(intent);
		activity.finish();
	}

}
