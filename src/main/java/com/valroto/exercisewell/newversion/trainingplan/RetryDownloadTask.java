/*
 * Calls start on the downloader already stored in the activity's downloadTimer, so a retry reuses
 * that downloader instead of building a new one.
 */
package com.valroto.exercisewell.newversion.trainingplan;

/**
 * Download course resources thread
 */
class RetryDownloadTask implements Runnable {
    RetryDownloadListener listener;

    RetryDownloadTask(RetryDownloadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.downloadTimer.start();
    }
}
