/*
 * Shows a list of users as simple one-line rows, each holding the user's nickname, with the user's
 * uid as the row id.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import model.SportUser;

/** The rows of the likes list: each user's nickname. */
public class ZanUserAdapter extends BaseAdapter {
	private final Context context;
	private final List<SportUser> users;

	/**
	 * The list is kept by reference, not copied, so the caller's later changes show once
	 * notifyDataSetChanged is called.
	 */
	public ZanUserAdapter(Context context, List users) {
		this.context = context;
		this.users = users;
	}

	@Override
	public int getCount() {
		return users.size();
	}

	@Override
	public Object getItem(int position) {
		return users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return users.get(position).getUid();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is; a new one is inflated from the platform's one-line
		// layout, whose root is a TextView.
		TextView text = (TextView) (convertView != null ? convertView : View.inflate(context,
				android.R.layout.simple_list_item_1, null));
		text.setText(users.get(position).getNickname());
		return text;
	}
}
