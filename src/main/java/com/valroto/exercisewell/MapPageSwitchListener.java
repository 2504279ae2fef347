/*
 * Page switch callback that marks the switch on the activity. It then selects pager page 0 when
 * showFirst is true and page 1 otherwise.
 */
package com.valroto.exercisewell;

import com.valroto.exercisewell.view.OnPageSwitchListener;

class MapPageSwitchListener implements OnPageSwitchListener{

	final MapGaodeActivity activity;
	  
	MapPageSwitchListener(MapGaodeActivity mapgaodeactivity){
		activity=mapgaodeactivity;
	}
	
	@Override
	public void onPageSwitch(boolean showFirst) {
		activity.isPageSwitched = true;
		if(showFirst)
		{
			activity.viewPager.setCurrentItem(0);
		}
		else
		{
			activity.viewPager.setCurrentItem(1);	
		}
	}

}
