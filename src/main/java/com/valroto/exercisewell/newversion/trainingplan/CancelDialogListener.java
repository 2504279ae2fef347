/*
 * Dismisses the activity's progress dialog and clears the activity's reference to it, so handlers
 * that check progressDialog for null do not cancel it a second time.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.view.View;

/**
 * Cancel loading dialog
 */
class CancelDialogListener implements View.OnClickListener {
    TrainPlanMainActivity activity;

    CancelDialogListener(TrainPlanMainActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View view) {
        activity.progressDialog.cancel();
        activity.progressDialog = null;
    }
}
