/*
 * Opens TrainingActionActivity for the clicked row and passes train_id as the zero-based position
 * plus one, so the first row sends 1. Neither the row's data nor its id is used.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * Training plan detail board module branches click event listener
 */
class TrainPlanItemClickListener implements AdapterView.OnItemClickListener {
    TrainPlanMainActivity activity;

    TrainPlanItemClickListener(TrainPlanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, TrainingActionActivity.class);
        intent.putExtra("train_id", position + 1);
        activity.startActivity(intent);
    }
}
