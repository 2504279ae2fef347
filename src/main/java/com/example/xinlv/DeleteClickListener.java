/*
 * Deletes the record at a fixed list position when clicked. It copies the record's five fields
 * into a new HeartRateRecord for the local delete, stores its id in lastRecordId and drops it from
 * the adapter's list. Then it uploads pending changes when online, or shows a toast when offline.
 * The list is refreshed and the dialog dismissed in every case, including an empty or null list.
 */
package com.example.xinlv;

import android.view.View;
import android.widget.Toast;

import model.HeartRateRecord;

class DeleteClickListener implements View.OnClickListener {

	final RecordAdapter adapter;
	final int position;

	DeleteClickListener(RecordAdapter recordAdapter, int itemPosition) {
		this.adapter = recordAdapter;
		this.position = itemPosition;
	}

	@Override
	public void onClick(View view) {
		HeartRateRecord record = new HeartRateRecord();
		if(this.adapter.records != null && this.adapter.records.size() != 0) {
			record.setEndTime(((HeartRateRecord)this.adapter.records.get(this.position)).getEndTime());
			record.setRate(((HeartRateRecord)this.adapter.records.get(this.position)).getRate());
			record.setStartTime(((HeartRateRecord)this.adapter.records.get(this.position)).getStartTime());
			record.setUserId(((HeartRateRecord)this.adapter.records.get(this.position)).getUserId());
			record.setRecordId(((HeartRateRecord)this.adapter.records.get(this.position)).getRecordId());
			this.adapter.activity.dbHelper.deleteRecord(true, record);
			// The id is read before the remove below, because the remove shifts later records into
			// this position.
			this.adapter.activity.lastRecordId = ((HeartRateRecord)this.adapter.records.get(this.position)).getRecordId();
			this.adapter.records.remove(this.position);
			if(this.adapter.activity.app.isOpenNetwork()) {
				this.adapter.activity.uploadPending();
			} else {
				// The message reports local deletion done and server deletion not done.
				Toast.makeText(this.adapter.activity, "网络未连接，本地删除成功服务器删除失败！", Toast.LENGTH_SHORT).show();
			}
		}

		if(this.adapter.activity.recordAdapter != null) {
			this.adapter.activity.recordAdapter.notifyDataSetChanged();
		}

		this.adapter.activity.deleteDialog.dismiss();
	}
}
