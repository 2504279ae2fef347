package com.valroto.exercisewell.newversion.trainingplan;

import android.util.Log;

import java.util.Objects;

/**
 * Download course resources thread
 */
class DownloadStartTask implements Runnable {
    TrainPlanMainActivity activity;

    DownloadStartTask(TrainPlanMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // A new downloader is made per start; its total sizes the bar so DownloadResultHandler can
        // detect completion.
        activity.downloadTimer = new FileDownloader(activity.serverUrl);
        activity.downloadProgressBar.setMax(activity.downloadTimer.getTotal());
        Log.e("develop_debug", "downLoadPath : "+activity.downloadPath+", fileName : "+activity.fileName);
        activity.downloadTimer.download(activity.downloadPath, activity.fileName, new PlanDownloadProgressCallback(this,
                Objects.requireNonNull(activity.downloadTimer)));
    }
}
