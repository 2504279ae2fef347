/*
 * Supplies the ranks ViewPager from a fragment list: the page count is the list size, and getItem
 * casts the element at that position to Fragment.
 */
package com.valroto.exercisewell.newversion.newact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

public class RankPagerAdapter extends FragmentStatePagerAdapter {
	/**
	 * Public and held by reference, not copied; every element must be a Fragment or getItem throws
	 * ClassCastException.
	 */
	public ArrayList fragments;
	final NewRanksActivity activity;
	public RankPagerAdapter(NewRanksActivity activity,FragmentManager fm, ArrayList fragmentsList) {
		super(fm);
		this.activity = activity;
		fragments = fragmentsList;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) fragments.get(position);
	}

}
