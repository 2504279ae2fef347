/*
 * Registered on the adapter, it calls back into the view on every data change, so the row is
 * rebuilt from the new data.
 */
package com.example.footballclub.view;

import android.database.DataSetObserver;

/**
 * Rebuilds the scroll view's row of items whenever its adapter's data changes.
 */
class AdapterObserver extends DataSetObserver {
	final NavigationHorizontalScrollView view;

	AdapterObserver(NavigationHorizontalScrollView view) {
		this.view = view;
	}

	@Override
	public void onChanged() {
		view.populateItems();
	}
}
