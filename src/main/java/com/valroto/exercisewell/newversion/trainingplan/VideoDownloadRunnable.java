/*
 * Runs one video download, typically on a worker thread. It reads the address from the starter and
 * the target folder and file name from the activity, and reports progress through a
 * VideoDownloadProgressCallback that shares this runnable's starter.
 */
package com.valroto.exercisewell.newversion.trainingplan;

class VideoDownloadRunnable implements Runnable{
    /**
     * This runnable and its callback both reach the activity through it, so its state is shared
     * between the worker thread and the handler.
     */
    final TrainingStarter starter;

    VideoDownloadRunnable(TrainingStarter starter)
    {
        super();
        this.starter = starter;
    }

    @Override
    public void run()
    {
        FileDownloader downloader = new FileDownloader(this.starter.videoUrl);
        // Set before start() so the first progress message counts down from the full total.
        this.starter.activity.bytesLeft = downloader.getTotal();
        // The callback is given the same downloader, which also supplies the total read just
        // above.
        downloader.start(this.starter.activity.downloadDir, this.starter.activity.videoName, new VideoDownloadProgressCallback(this, downloader));
    }
}
