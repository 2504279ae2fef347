/*
 * Starts loading the next history page when the list is pulled up (mode 2); other refresh modes
 * are ignored.
 */
package com.valroto.exercisewell;

import android.util.Log;

import com.valroto.exercisewell.view.OnRefreshListener;

class HistoryPullListener
    implements OnRefreshListener {
    final HistoryAllActivity activity;
    
    HistoryPullListener(HistoryAllActivity historyallactivity) {
        super();
        activity = historyallactivity;
    }

    @Override
    public void onRefresh(int mode) {
        switch (mode) {
            case 2:
                Log.d("HistoryAllActivity", "****向上拉***");
                // Set before starting the thread, because HistoryLoadThread.run does nothing
                // unless isLoading is true.
                activity.isLoading = true;
                (new HistoryLoadThread(activity)).start();
                break;
        }
      
    }
}
