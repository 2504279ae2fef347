/*
 * Builds a new confirm dialog on each click and keeps it in the activity's deleteDialog field,
 * replacing any earlier one.
 */
package com.example.xinlv;

import android.app.Dialog;
import android.view.View;

/**
 * A row's delete button: opens deleteDialog, whose button deletes the row's record.
 */
class DeleteDialogListener implements View.OnClickListener {
	final RecordAdapter adapter;
	final int position;

	DeleteDialogListener(RecordAdapter recordAdapter, int itemPosition) {
		this.adapter = recordAdapter;
		this.position = itemPosition;
	}

	@Override
	public void onClick(View view) {
		Xinlvcount activity = adapter.activity;
		activity.deleteDialog = new Dialog(activity, R.style.dialog);
		activity.deleteDialog.setContentView(R.layout.xinlv_delete_dialog);
		// The confirm button gets the position captured when the row was bound, not whatever the
		// row holds now.
		activity.deleteDialog.findViewById(R.id.btn_delete_confirm).setOnClickListener(
				new DeleteClickListener(adapter, position));
		activity.deleteDialog.show();
	}
}
