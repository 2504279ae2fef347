/*
 * Handles a pick in the exercise-style popup list: logs analytics events, shows the chosen name,
 * closes the popup and maps the list position onto styleIndex, styleCode and styleExtra of the
 * fragment, then copies styleIndex into lastStyleIndex.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.AdapterView;

import com.norriro.agent.sdk.android.YDAgent;

class ExerciseStyleItemClickListener implements AdapterView.OnItemClickListener {
	final MainFragment fragment ;
	ExerciseStyleItemClickListener(MainFragment fragment){
		this.fragment = fragment;
	}
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YDAgent.appAgent().onEvent("SportsStyle");
		fragment.tvStyle.setText(fragment.styleNames[position]);
		if (null != fragment.popupWindow) {
			fragment.popupWindow.dismiss();
			fragment.popupWindow.setFocusable(false);
		}
		// styleIndex follows the position but styleCode does not: positions 0 to 6 map to codes 0,
		// 1, 6, 3, 7, 8 and 4, and styleExtra is 0 in every case.
		switch (position) {
		case 0:
			YDAgent.appAgent().onEvent("Zoulu");
			fragment.styleIndex = 0;
			fragment.styleCode = 0;
			fragment.styleExtra = 0;
			break;
		case 1:
			YDAgent.appAgent().onEvent("Paobu");
			fragment.styleIndex = 1;
			fragment.styleCode = 1;
			fragment.styleExtra = 0;
			break;
		case 2:
			YDAgent.appAgent().onEvent("Qixing");
			fragment.styleIndex = 2;
			fragment.styleCode = 6;
			fragment.styleExtra = 0;
			break;
		case 3:
			YDAgent.appAgent().onEvent("Dengshan");
			fragment.styleIndex = 3;
			fragment.styleCode = 3;
			fragment.styleExtra = 0;
			break;
		case 4:
			YDAgent.appAgent().onEvent("Wangqiu");
			fragment.styleIndex = 4;
			fragment.styleCode = 7;
			fragment.styleExtra = 0;
			break;
		case 5:
			YDAgent.appAgent().onEvent("Yumaoqiu");
			fragment.styleIndex = 5;
			fragment.styleCode = 8;
			fragment.styleExtra = 0;
			break;
		case 6:
			YDAgent.appAgent().onEvent("Gaoerfu");
			fragment.styleIndex = 6;
			fragment.styleCode = 4;
			fragment.styleExtra = 0;
			break;

		// Positions past 6 leave the three style fields as they were, though the shown name and
		// lastStyleIndex are still updated.
		default:
			break;
		}
		fragment.lastStyleIndex = fragment.styleIndex;
	}

}
