package com.valroto.exercisewell.newversion.trainingplan;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Caches one card row's views; stored as that row view's tag.
 */
class TrainPlanViewHolder {
    ImageView thumbnail;
    TextView nameText;
    TextView countText;
    TextView restText;
    final TrainPlanCardAdapter adapter;

    TrainPlanViewHolder(TrainPlanCardAdapter adapter) {
        this.adapter = adapter;
    }
}
