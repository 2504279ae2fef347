/*
 * Opens the tapped history record, storing its position on the activity first. Taps are ignored
 * while a page load is running and the list may still change.
 */
package com.valroto.exercisewell;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener
    implements android.widget.AdapterView.OnItemClickListener {
    final HistoryAllActivity activity;
    
    HistoryItemClickListener(HistoryAllActivity historyallactivity) {
        super();
        activity = historyallactivity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if(!activity.isLoading)
        {
            activity.clickedPosition = position;
            activity.showRecord(position);
        }
    }
}
