/*
 * Switch listener for NewYuePaoBaiDuActivity that swaps between its list and map layouts. The map
 * is built lazily through mapInitCount and refreshed each time it is shown.
 */
package com.valroto.exercisewell.newversion.newact;

import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.view.OnSwitchListener;

class YuePaoSwitchListener implements OnSwitchListener {
	final NewYuePaoBaiDuActivity activity;
	YuePaoSwitchListener(NewYuePaoBaiDuActivity activity){
		this.activity = activity;
	}
	@Override
	public void onSwitch(boolean loading) {
		// true shows the list; false shows the map. The map is built only on the first switch but
		// refreshed on every switch.
		if (loading) {
			activity.mapLayout.setVisibility(View.GONE);
			activity.listLayout.setVisibility(View.VISIBLE);
		} else {
			// The offline notice does not stop the switch to the map.
			if (!activity.app.isOpenNetwork()) {
				Toast.makeText(activity.context, R.string.no_network, Toast.LENGTH_SHORT).show();
			}
			activity.mapLayout.setVisibility(View.VISIBLE);
			activity.listLayout.setVisibility(View.GONE);
			// 只在第一次切换时初始化
			if (activity.mapInitCount == 0) {
				activity.initMap();
				activity.mapInitCount++;
			}
			// Runs on every switch to the map, including the first, right after initMap.
			activity.refreshMap();
		}
	}
}
