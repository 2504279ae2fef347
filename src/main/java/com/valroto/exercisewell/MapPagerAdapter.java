/*
 * Pager adapter that serves fragments from a caller-supplied list, by position. The page count
 * follows the list size, and each element must be a Fragment for the cast to work.
 */
package com.valroto.exercisewell;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class MapPagerAdapter extends FragmentStatePagerAdapter{

	final MapGaodeActivity activity;
	
	/**
	 * Held by reference and read on each call, so getCount reports the list's current size.
	 */
	ArrayList fragments;
	/** Constructor of the class */
	public MapPagerAdapter(MapGaodeActivity mapgaodeactivity,FragmentManager fm,
			ArrayList fragments) {
		super(fm);
		activity=mapgaodeactivity;
		this.fragments = fragments;
	}
	/** @see android.support.v4.view.PagerAdapter#getCount() */
	@Override
	public int getCount() {
		return fragments.size();
	}

	/**
	 * Get the fragment at the given position
	 * */
	@Override
	public Fragment getItem(int i) {
		return (Fragment) fragments.get(i);
	}

}
