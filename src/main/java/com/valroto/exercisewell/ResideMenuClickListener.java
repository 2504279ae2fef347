/*
 * Records an analytics event, then takes the ResideMenu from the hosting activity and calls b() or
 * a() depending on what c() returns.
 */
package com.valroto.exercisewell;

import android.view.View;

import com.norriro.agent.sdk.android.YDAgent;

class ResideMenuClickListener implements View.OnClickListener {
	final MenuFragment fragment;


	ResideMenuClickListener(MenuFragment fragment) {
		this.fragment = fragment;
	}


	@Override
	public void onClick(View v) {
		YDAgent.appAgent().onEvent("ResideMenu");
		// The fragment's activity must be a MainFragmentActivity, or this cast throws
		// ClassCastException.
		ResideMenu resideMenu = ((MainFragmentActivity) fragment.getActivity())
				.getResideMenu();
		if (resideMenu.c()) {
			resideMenu.b();
		} else {
			resideMenu.a();
		}
	}
}
