/*
 * Switches the map screen's pager to its second page, index 1, when the list is requested.
 */
package com.valroto.exercisewell;

class MapListPageListener implements MapPageListener{
 
	final MapGaodeActivity activity;
	
	MapListPageListener(MapGaodeActivity mapgaodeactivity){
		activity=mapgaodeactivity;
	}
	
	@Override
	public void onShowList() {
		activity.viewPager.setCurrentItem(1);	
		}

}
