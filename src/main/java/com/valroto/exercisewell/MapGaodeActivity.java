/*
 * Runs a ViewPager over two OfflineMapList pages: downloaded maps at index 0 and the city list at
 * index 1. Tabs and downloads switch pages through switchListener. Only the downloaded page gets
 * an empty view, and tapping it calls pageListener. The downloaded cities are a string set in
 * preferences: download copies it, adds the city, commits it, reloads page 0 and switches to it.
 */
package com.valroto.exercisewell;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.valroto.exercisewell.view.OnPageSwitchListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * Offline maps, two pages: the maps on the device (page 0) and the cities that can be fetched
 * (page 1). A tapped city is fetched (the map service is not here: it is recorded in the
 * preferences file "sports_download" under "downloadedCities") and page 0 shows it.
 */
public class MapGaodeActivity extends FragmentActivity {
	ViewPager viewPager;
	boolean isPageSwitched;
	/**
	 * Both listeners are created with this activity at field initialisation.
	 */
	OnPageSwitchListener switchListener = new MapPageSwitchListener(this);
	MapPageListener pageListener = new MapListPageListener(this);
	/**
	 * Index 0 must stay the downloaded page, because download casts pages.get(0) and reloads it.
	 */
	ArrayList pages = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_gaode);
		viewPager = (ViewPager) findViewById(R.id.map_pager);
		pages.add(OfflineMapList.create(false));
		pages.add(OfflineMapList.create(true));
		viewPager.setAdapter(new MapPagerAdapter(this, getSupportFragmentManager(), pages));
		findViewById(R.id.map_tab_downloaded).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// true switches to the downloaded page, false to the cities.
				switchListener.onPageSwitch(true);
			}
		});
		findViewById(R.id.map_tab_cities).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switchListener.onPageSwitch(false);
			}
		});
	}

	Set<String> downloaded() {
		// The set from getStringSet must not be changed, so a TreeSet copy is returned. It can be
		// edited, and it lists the cities in sorted order.
		return new TreeSet<String>(getSharedPreferences("sports_download", 0)
				.getStringSet("downloadedCities", new HashSet<String>()));
	}

	void download(String city) {
		Set<String> cities = downloaded();
		// A city already present is not added twice, so downloading it again changes nothing.
		cities.add(city);
		// commit writes synchronously, so the load below reads the new set back.
		getSharedPreferences("sports_download", 0).edit()
				.putStringSet("downloadedCities", cities).commit();
		((OfflineMapList) pages.get(0)).load();
		switchListener.onPageSwitch(true);
	}

	/** One page: the downloaded maps, or the cities. */
	public static class OfflineMapList extends ListFragment {
		/**
		 * The flag goes in the arguments, not a field, so a fragment recreated by the system keeps
		 * its page type.
		 */
		static OfflineMapList create(boolean cities) {
			OfflineMapList page = new OfflineMapList();
			Bundle args = new Bundle();
			args.putBoolean("cities", cities);
			page.setArguments(args);
			return page;
		}

		@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			super.onActivityCreated(savedInstanceState);
			final MapGaodeActivity activity = (MapGaodeActivity) getActivity();
			// Only the downloaded page gets an empty view. The city page comes from a resource
			// array.
			if (!getArguments().getBoolean("cities")) {
				TextView empty = new TextView(activity);
				empty.setText(R.string.map_none_downloaded);
				empty.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						activity.pageListener.onShowList();
					}
				});
				((android.view.ViewGroup) getListView().getParent()).addView(empty);
				getListView().setEmptyView(empty);
			}
			load();
		}

		void load() {
			MapGaodeActivity activity = (MapGaodeActivity) getActivity();
			// A detached fragment has no activity, so the load is skipped.
			if (activity == null) {
				return;
			}
			ArrayList<String> items = new ArrayList<String>();
			if (getArguments().getBoolean("cities")) {
				for (String city : getResources().getStringArray(R.array.offline_map_cities)) {
					items.add(city);
				}
			} else {
				items.addAll(activity.downloaded());
			}
			setListAdapter(new ArrayAdapter<String>(activity,
					android.R.layout.simple_list_item_1, items));
		}

		@Override
		public void onListItemClick(ListView l, View v, int position, long id) {
			// Taps on the downloaded page do nothing.
			if (getArguments().getBoolean("cities")) {
				((MapGaodeActivity) getActivity()).download((String) l.getItemAtPosition(position));
			}
		}
	}
}
