/*
 * Submit button listener. On click it passes the completion screen's stored values to
 * uploadTraining.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.view.View;

/** Submit on the completion screen: uploads the training, which then is saved and the screen closed. */
class SubmitClickListener implements View.OnClickListener {
    final TrainCompleteActivity activity;

    SubmitClickListener(TrainCompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Every value is read from the activity's fields at click time, so they must be set before
        // the button can be pressed.
        activity.uploadTraining(activity.sessionId, activity.userId, activity.completeType, activity.calories,
                activity.actionName, activity.startTime, activity.duration, activity.endTime, activity.actionIds,
                activity.planFinished, activity.localTrainingId);
    }
}
