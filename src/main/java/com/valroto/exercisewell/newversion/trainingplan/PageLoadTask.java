/*
 * Loads the next page with the inherited query. The result is merged into the adapter that
 * LoadTrainTasksTask created, which must already exist.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import java.util.ArrayList;

/** Loads the page activity.pageIndex and adds it below the rows shown. */
class PageLoadTask extends LoadTrainTasksTask {
    PageLoadTask(TrainTaskListActivity activity) {
        super(activity);
    }

    @Override
    protected void onPostExecute(ArrayList<TrainingRecord> page) {
        // pageIndex is read by the inherited doInBackground but not advanced here.
        activity.items.addAll(page);
        activity.adapter.notifyDataSetChanged();
        // Ends the pull-to-refresh state even when the page is empty.
        activity.refreshListView.onRefreshComplete();
    }
}
