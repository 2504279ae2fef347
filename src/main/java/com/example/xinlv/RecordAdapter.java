/*
 * Binds the activity's records list to row views. SyncHandler refills that same list, so the rows
 * follow it after notifyDataSetChanged.
 */
package com.example.xinlv;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.HeartRateRecord;

/**
 * The history's rows: a record's start time and rate, and a button that asks before deleting it.
 */
class RecordAdapter extends BaseAdapter {
	final Context context;
	final List records;
	final Xinlvcount activity;

	RecordAdapter(Context context, List records, Xinlvcount xinlvcount) {
		this.context = context;
		this.records = records;
		this.activity = xinlvcount;
	}

	@Override
	public int getCount() {
		// A null list shows as empty rather than throwing.
		return records == null ? 0 : records.size();
	}

	@Override
	public Object getItem(int position) {
		return records.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when a record is removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with the parent so layout parameters apply, but not attached, since the
			// list attaches rows itself.
			convertView = LayoutInflater.from(context).inflate(R.layout.xinlv_record_item, parent,
					false);
		}
		HeartRateRecord record = (HeartRateRecord) records.get(position);
		((TextView) convertView.findViewById(R.id.tv_record_time)).setText(record.getStartTime());
		((TextView) convertView.findViewById(R.id.tv_record_rate)).setText(context.getString(
				R.string.xinlv_rate_unit, record.getRate()));
		// A new listener is set on every bind, so a recycled row's button always deletes the
		// record at its current position.
		convertView.findViewById(R.id.btn_record_delete).setOnClickListener(
				new DeleteDialogListener(this, position));
		return convertView;
	}
}
