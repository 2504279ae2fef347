/*
 * Click handler that forwards the key and list position it was built with to the adapter's
 * onItemAction, ignoring which view was clicked.
 */
package com.valroto.exercisewell;

import android.view.View;

class ItemActionClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    private String key;
    private int position;

    public ItemActionClickListener(FindOtherMoreAdapter adapter, String key, int position) {
        this.adapter = adapter;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemAction(key, position);
    }
}
