/*
 * Click handler for one ranks tab: it sets the activity's rankType and then moves the ViewPager to
 * the tab index given at construction.
 */
package com.valroto.exercisewell.newversion.newact;

import android.util.Log;
import android.view.View;

public class RankTabClickListener implements View.OnClickListener {
	final NewRanksActivity activity;
	/** 页卡索引 **/
	private int tabIndex = 1;

	public RankTabClickListener(NewRanksActivity activity,int index) {
		this.activity = activity;
		this.tabIndex = index; // 初始化时传入索引
		Log.i("RankActivity.MyOnClickListener_sub", "i:" + index);
	}

	@Override
	public void onClick(View v) {
		// Indexes 0, 1 and 2 set rankType 2 and any other index sets 1; the pager is moved to
		// tabIndex in both cases.
		if(tabIndex == 0 || tabIndex == 1 || tabIndex == 2){
			activity.rankType = 2;
		}else{
			activity.rankType = 1;
		}
		activity.viewPager.setCurrentItem(tabIndex);
	}

}
