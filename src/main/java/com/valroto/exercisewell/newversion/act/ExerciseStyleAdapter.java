/*
 * List adapter with one row per entry of the fragment's styleNames array, each row showing only
 * that name with its icon hidden.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valroto.exercisewell.R;

class ExerciseStyleAdapter extends BaseAdapter {
	// 上下文
	private Context context;
	final MainFragment fragment;

	public ExerciseStyleAdapter(MainFragment fragment, Context context) {
		this.fragment = fragment;
		this.context = context;
	}

	public int getCount() {
		return fragment.styleNames.length;
	}

	/**
	 * Returns the position itself, boxed, rather than the name; callers look names up in
	 * styleNames by position.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View baseView = LayoutInflater.from(context).inflate(R.layout.exercise_style_list_item, null);
		ImageView imageView = (ImageView) baseView.findViewById(R.id.style_item_icon);
		TextView textView = (TextView) baseView.findViewById(R.id.style_item_title);
		textView.setText(fragment.styleNames[position]);

		// The icon view is hidden on every row, so only the text is shown.
		imageView.setVisibility(View.GONE);

		return baseView;
	}

}
