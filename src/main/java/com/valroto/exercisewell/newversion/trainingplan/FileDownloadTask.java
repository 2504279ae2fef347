/*
 * Builds a downloader for FileDownloadActivity's URL on a background thread, sizes the progress
 * bar to the download's total, then downloads into the activity's path and file name, reporting
 * progress through FileDownloadProgressCallback.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import java.util.Objects;

/**
 * Download course data thread
 */
class FileDownloadTask implements Runnable {
    FileDownloadActivity activity;

    FileDownloadTask(FileDownloadActivity activity) {
        this.activity = activity;
    }

    public void run() {
        FileDownloader downloader = new FileDownloader(activity.downloadUrl);
        activity.progressBar.setMax(downloader.getTotal());
        downloader.download(activity.downloadPath, activity.fileName, new FileDownloadProgressCallback(this,
                Objects.requireNonNull(downloader)));
    }
}
