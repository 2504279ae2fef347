/*
 * Handles refresh events for the training task list. Type 2 advances the activity's page index,
 * logs it and starts a new PageLoadTask; other types do nothing.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.util.Log;

import com.valroto.exercisewell.view.OnRefreshListener;

/**
 * Training task list page change event listener
 */
class TrainTaskPageListener implements OnRefreshListener {
    TrainTaskListActivity activity;

    TrainTaskPageListener(TrainTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(int type) {
        switch (type) {
            case 2: // Load the next page
                activity.pageIndex++;
                Log.e("develop_debug", "page : "+activity.pageIndex);
                new PageLoadTask(activity).execute();
                break;
            default:
                break;
        }
    }
}
