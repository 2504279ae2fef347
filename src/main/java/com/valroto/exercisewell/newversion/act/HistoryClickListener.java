/*
 * Opens HistoryAllActivity for the current user, passing the SportsApp sport user's id as the int
 * extra "ID".
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.ingenic.indroidsync.SportsApp;

import com.valroto.exercisewell.HistoryAllActivity;

class HistoryClickListener implements View.OnClickListener {
	final MainFragment fragment;

	HistoryClickListener(MainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// Built from getActivity() at click time, so the fragment must be attached when clicked.
		Intent intent = new Intent(fragment.getActivity(), HistoryAllActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("ID", SportsApp.getInstance().getSportUser().getUserId());
		intent.putExtras(bundle);
		fragment.startActivity(intent);

	}
}
