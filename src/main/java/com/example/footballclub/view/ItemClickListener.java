/*
 * A single callback that a user of the scroll view supplies to hear item clicks.
 */
package com.example.footballclub.view;

/**
 * Told the adapter position of the item clicked in a NavigationHorizontalScrollView.
 */
public interface ItemClickListener {
	void onItemClick(int position);
}
