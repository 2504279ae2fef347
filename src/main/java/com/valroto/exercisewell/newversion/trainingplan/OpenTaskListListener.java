/*
 * Click handler that opens TrainTaskListActivity from TrainingActionActivity, which it holds only
 * to build the intent and start the new screen.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.view.View;

class OpenTaskListListener implements View.OnClickListener {
    final TrainingActionActivity activity;

    OpenTaskListListener(TrainingActionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, TrainTaskListActivity.class);
        activity.startActivity(intent);
    }
}
