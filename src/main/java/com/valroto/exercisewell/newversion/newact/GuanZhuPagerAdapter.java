/*
 * Feeds a ViewPager from a fragment list supplied by NewGuanZhuActivity: the page count is the
 * list size, and each page is the list element at that position cast to Fragment.
 */
package com.valroto.exercisewell.newversion.newact;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

class GuanZhuPagerAdapter extends FragmentStatePagerAdapter {
	final NewGuanZhuActivity activity;

	/**
	 * Raw list held by reference, not copied; each element must be a Fragment or getItem throws
	 * ClassCastException.
	 */
	ArrayList fragments;

	public GuanZhuPagerAdapter(NewGuanZhuActivity activity, FragmentManager fm, ArrayList fragmentsList) {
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
