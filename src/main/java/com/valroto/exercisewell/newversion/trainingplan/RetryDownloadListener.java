/*
 * Restarts the plan-resource download when clicked. It resets the progress bar and shows the
 * loading views, replaces the activity's download thread with a new one running RetryDownloadTask,
 * and then closes the progress dialog.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.view.View;

/**
 * Retry download view click event listener
 */
class RetryDownloadListener implements View.OnClickListener {
    TrainPlanMainActivity activity;

    RetryDownloadListener(TrainPlanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.downloadProgressBar.setProgressInfo(0, "", "");
        activity.downloadProgressBar.setVisibility(View.GONE);
        activity.downloadPromptView.setVisibility(View.GONE);
        activity.loadingView.setVisibility(View.VISIBLE);
        activity.loadingText.setVisibility(View.VISIBLE);
        // The old thread is interrupted and the field is reassigned, so from here on the activity
        // tracks only the new thread.
        activity.downloadThread.interrupt();
        activity.downloadThread = null;
        activity.downloadThread = new Thread(new RetryDownloadTask(this));
        activity.downloadThread.start();
        activity.progressDialog.cancel();
        activity.progressDialog = null;
    }
}
