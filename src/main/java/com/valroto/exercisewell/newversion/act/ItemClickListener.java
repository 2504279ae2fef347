/*
 * Handles a click in FindFriendsFragment's list: it marks the row selected, hides the panel once
 * if it is not yet collapsed, stops the panel animation and resets state to 0 when state is 1,
 * then refreshes the list.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

class ItemClickListener implements OnItemClickListener {

	final FindFriendsFragment owner;
	
	ItemClickListener(FindFriendsFragment findFriendsFragment) {
		owner = findFriendsFragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,
			long id) {

		view.setSelected(true);
		if (!owner.collapsed) {
			owner.panelView.setVisibility(View.GONE);
			owner.collapsed = true;
			if (owner.state == 1) {
				owner.animator.stop(owner.panelView);
				owner.state = 0;
			}
		}

		owner.updateList();
	}

}
