package com.valroto.exercisewell;

import android.view.View;

/**
 * Works like the primary variant but calls adapter.onSecondaryAction.
 */
class SecondaryActionClickListener implements View.OnClickListener {

    final FindOtherMoreAdapter adapter;

    private String key;
    private int position;

    public SecondaryActionClickListener(FindOtherMoreAdapter adapter, String key, int position) {
        this.adapter = adapter;
        this.key = key;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onSecondaryAction(key, position);
    }
}
