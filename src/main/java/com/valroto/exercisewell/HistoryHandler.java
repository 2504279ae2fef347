/*
 * Applies the results of background history loads to the history screen. A what 1 message carries
 * a page of StepRecord items, which is appended to the activity's list. The adapter, empty view,
 * progress dialog and pull-to-refresh are then updated, and isLoading is cleared. A what 2 message
 * shows the empty view and ends the load the same way.
 */
package com.valroto.exercisewell;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valroto.exercisewell.pedometer.StepRecord;

import java.util.ArrayList;

class HistoryHandler extends Handler {
    final HistoryAllActivity activity;
    
    HistoryHandler(HistoryAllActivity historyallactivity) {
        // The no-argument Handler constructor binds to the Looper of the constructing thread, so
        // messages are handled on that thread.
        super();
        activity = historyallactivity;
    }

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			if (activity.historyList != null && msg.obj != null) {
				for (StepRecord record : (ArrayList<StepRecord>) msg.obj) {
					activity.historyList.add(record);
				}

				// The empty view depends on the whole accumulated list, not only the new page.
				if (activity.historyList == null || activity.historyList.size() == 0)
					activity.emptyView.setVisibility(View.VISIBLE);
				else
					activity.emptyView.setVisibility(View.GONE);

				if (activity.adapter == null) {
					activity.adapter = new HistoryAdapter(activity.historyList, activity);
					activity.listView.setAdapter(activity.adapter);
				} else {
					activity.listView.requestLayout();
					activity.adapter.refresh();
					activity.adapter.notifyDataSetChanged();
				}

				if (activity.progressDialog.isShowing())
					activity.progressDialog.dismiss();
				activity.refreshLayout.onRefreshComplete();
				activity.isLoading = false;
			}
			break;
		case 2:
			activity.emptyView.setVisibility(View.VISIBLE);
			if (activity.progressDialog.isShowing())
				activity.progressDialog.dismiss();
			activity.refreshLayout.onRefreshComplete();
			activity.isLoading = false;
			break;
		}
	}

}
