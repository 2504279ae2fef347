/*
 * Forwards each progress value from the plan-resource download to TrainPlanMainActivity's
 * downloadHandler as the arg1 of a message queued on that handler's thread.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;

class PlanDownloadProgressCallback extends ProgressCallback {
    DownloadStartTask task;

    PlanDownloadProgressCallback(DownloadStartTask task, FileDownloader downloader) {
        super(downloader);
        this.task = task;
    }

    @Override
    public void onProgress(int current) {
        Message message = task.activity.downloadHandler.obtainMessage();
        message.arg1 = current;
        message.sendToTarget();
    }
}
