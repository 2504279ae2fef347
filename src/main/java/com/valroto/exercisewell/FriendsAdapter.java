/*
 * Adapter over a shared list of FriendItem. Each cell shows a nickname and a picture loaded by
 * ImageWorker, and gets a fresh click listener for its current item.
 */
package com.valroto.exercisewell;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import model.FriendItem;
import storage.ImageWorker;

/** The friends grid of FriendFragment: a picture and a name each; a tap opens the personal page. */
class FriendsAdapter extends BaseAdapter {
  /**
   * Package-visible because FriendPageClickListener reads it to build and start the intent.
   */
  final FragmentActivity context;
  private final ImageWorker imageWorker;
  /**
   * Held by reference, not copied, so clearItems empties the caller's list too. Elements are cast
   * to FriendItem in getView.
   */
  private final List items;

  FriendsAdapter(FragmentActivity context, ImageWorker imageWorker, List items) {
    this.context = context;
    this.imageWorker = imageWorker;
    this.items = items;
  }

  void clearItems() {
    items.clear();
  }

  public int getCount() {
    return items.size();
  }

  public Object getItem(int position) {
    return items.get(position);
  }

  public long getItemId(int position) {
    // The position doubles as the id, so ids are not stable across changes to the list.
    return position;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // Reuses a recycled cell when one is given. Otherwise it inflates a new one without attaching
    // it, as an adapter must.
    View view = convertView != null ? convertView
        : context.getLayoutInflater().inflate(R.layout.friends_item, parent, false);
    FriendItem item = (FriendItem) items.get(position);
    ((TextView) view.findViewById(R.id.friends_item_name)).setText(item.getNickname());
    imageWorker.load(item.getFace(), (ImageView) view.findViewById(R.id.friends_item_face));
    // A new listener on every bind, so a recycled cell opens its current friend and not the one it
    // showed before.
    view.setOnClickListener(new FriendPageClickListener(this, item));
    return view;
  }
}
