/*
 * Shows step records as one-line rows made by describe. It sorts the list it was given in place,
 * by getDate, largest first.
 */
package com.valroto.exercisewell;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valroto.exercisewell.pedometer.StepRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** The rows of the history list: day, distance and duration of each record, newest first. */
class HistoryAdapter extends BaseAdapter {
	/**
	 * The caller's list, sorted in place by refresh, so the caller sees the new order too.
	 */
	private final ArrayList<StepRecord> list;
	private final Context context;

	HistoryAdapter(ArrayList<StepRecord> list, Context context) {
		this.list = list;
		this.context = context;
		// Sorted once here. Later additions stay out of order until refresh is called again.
		refresh();
	}

	/** Puts the records, with the pages added since, newest first again. */
	void refresh() {
		Collections.sort(list, new Comparator<StepRecord>() {
			@Override
			public int compare(StepRecord a, StepRecord b) {
				// Comparing b to a reverses the natural order, so the larger date comes first.
				return b.getDate().compareTo(a.getDate());
			}
		});
	}

	/**
	 * Shared with HistoryAllActivity.showRecord, so the row and the detail dialog use the same
	 * text.
	 */
	static String describe(Context context, StepRecord record) {
		return context.getString(R.string.history_item, record.getDate(), record.getDistance(),
				record.getDuration());
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// simple_list_item_1's root is a TextView, so a recycled view can be cast and reused.
		TextView text = (TextView) (convertView != null ? convertView : View.inflate(context,
				android.R.layout.simple_list_item_1, null));
		text.setText(describe(context, list.get(position)));
		return text;
	}
}
