package com.valroto.exercisewell;

import android.view.View;

class MenuToggleListener implements View.OnClickListener {

	private final HomeFragment fragment;

	MenuToggleListener(HomeFragment f) {
		this.fragment = f;
	}

	@Override
	public void onClick(View v) {
		// The cast assumes the fragment is hosted by MainFragmentActivity; any other host throws
		// ClassCastException.
		MainFragmentActivity mainActivity = (MainFragmentActivity) fragment.getActivity();
		ResideMenu menu = mainActivity.getResideMenu();
		if (menu.c()) {
			menu.b();
		} else {
			menu.a();
		}
	}
}
