/*
 * Loads one page of the signed-in user's rows from train_plan_task, newest start time first. The
 * page is chosen by activity.pageIndex and holds up to PAGE_SIZE rows, read on a background
 * thread. On the UI thread, onPostExecute adds them to activity.items and sets a fresh adapter.
 * PageLoadTask reuses the query but only appends and notifies.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.database.Cursor;
import android.os.AsyncTask;

import cn.ingenic.indroidsync.SportsApp;

import java.util.ArrayList;

/**
 * Loads a page of the user's training records from train_plan.db, the latest first, and shows
 * the first page in the list.
 */
class LoadTrainTasksTask extends AsyncTask<Void, Void, ArrayList<TrainingRecord>> {
    /**
     * Used for both the LIMIT and the step of the OFFSET.
     */
    static final int PAGE_SIZE = 10;
    final TrainTaskListActivity activity;

    LoadTrainTasksTask(TrainTaskListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ArrayList<TrainingRecord> doInBackground(Void... params) {
        ArrayList<TrainingRecord> page = new ArrayList<TrainingRecord>();
        // Read on the background thread; a signed-in user is required.
        int uid = SportsApp.getInstance().getSportUser().getUserId();
        // The offset is pageIndex * 10, so pageIndex 2 returns rows 20 to 29. The column order
        // must match the TrainingRecord constructor's arguments.
        Cursor cursor = TrainPlanDbHelper.getInstance(activity).getReadableDatabase().rawQuery(
                "select train_starttime, train_completion, train_position, traintime, train_calorie"
                        + " from train_plan_task where uid = ? order by train_starttime desc limit ? offset ?",
                new String[] {String.valueOf(uid), String.valueOf(PAGE_SIZE),
                        String.valueOf(activity.pageIndex * PAGE_SIZE)});
        while (cursor.moveToNext()) {
            page.add(new TrainingRecord(cursor.getString(0), cursor.getInt(1), cursor.getString(2),
                    cursor.getInt(3), cursor.getDouble(4)));
        }
        // Closed after the loop; the database from the helper stays open.
        cursor.close();
        return page;
    }

    @Override
    protected void onPostExecute(ArrayList<TrainingRecord> page) {
        activity.items.addAll(page);
        // A new adapter is built over the shared items list each time, and the list view is reset
        // to it.
        activity.adapter = new TrainingPlanAdapter(activity.items, activity);
        activity.listView.setAdapter(activity.adapter);
    }
}
