/*
 * Holds the child views of one TrainActionListAdapter row, stored as the row's tag so that
 * recycled rows skip findViewById.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.widget.TextView;

import com.valroto.exercisewell.util.RoundedImage;

class TrainActionViewHolder {
    RoundedImage image;
    TextView nameText;
    TextView detailText;
    TextView calorieText;
    TextView durationText;
    final TrainActionListAdapter adapter;

    TrainActionViewHolder(TrainActionListAdapter adapter) {
        this.adapter = adapter;
    }
}
