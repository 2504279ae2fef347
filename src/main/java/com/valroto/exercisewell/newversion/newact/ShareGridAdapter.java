/*
 * Grid adapter for ShareDialogMainActivity with one cell per entry of R.array.share_targets. Each
 * cell is a fresh TextView with the name and, above it, the icon from the activity's thumbIds at
 * the same index. Tapping it calls back into the activity: WeChat session, WeChat timeline or QQ.
 * thumbIds must be at least as long as the name array.
 */
package com.valroto.exercisewell.newversion.newact;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.valroto.exercisewell.R;

/**
 * The share targets: WeChat friends, WeChat Moments and QQ, each its icon above its name; a tap
 * shares to it.
 */
class ShareGridAdapter extends BaseAdapter {
	final Context context;
	final ShareDialogMainActivity activity;
	final String[] names;

	ShareGridAdapter(Context context, ShareDialogMainActivity activity) {
		this.context = context;
		this.activity = activity;
		// Read once here; the number of names fixes the number of cells.
		names = context.getResources().getStringArray(R.array.share_targets);
	}

	@Override
	public int getCount() {
		return names.length;
	}

	@Override
	public Object getItem(int position) {
		return names[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call builds a new view.
		TextView item = new TextView(context);
		item.setGravity(Gravity.CENTER);
		item.setText(names[position]);
		// The second argument is the top drawable, which puts the icon above the text.
		item.setCompoundDrawablesWithIntrinsicBounds(0, activity.thumbIds[position], 0, 0);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Targets are chosen by position, so the array order must be session, timeline,
				// then QQ; any position beyond 1 shares to QQ.
				if (position == 0) {
					activity.checkWxAndShare(SendMessageToWX.Req.WXSceneSession);
				} else if (position == 1) {
					activity.checkWxAndShare(SendMessageToWX.Req.WXSceneTimeline);
				} else {
					activity.shareToQq();
				}
			}
		});
		return item;
	}
}
