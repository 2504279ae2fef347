/*
 * Reports download progress to the activity's handler. Each onProgress call sends one message
 * whose arg1 is the reported amount, so progress flows from the downloader's thread to the handler
 * that owns the activity's countdown.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;

class VideoDownloadProgressCallback extends ProgressCallback
{
    /**
     * Reached through starter.activity to find the handler. It is final, so a callback stays bound
     * to the runnable that created it.
     */
    final VideoDownloadRunnable parent;

    VideoDownloadProgressCallback(VideoDownloadRunnable runnable, FileDownloader downloader)
    {
        super(downloader);
        this.parent = runnable;
    }

    @Override
    public void onProgress(int current){
        // Obtaining the message from this handler is what lets sendToTarget deliver it there. The
        // message is handled on the handler's own thread, not on the thread that calls onProgress.
        Message msg = parent.starter.activity.handler.obtainMessage();

        // arg1 carries the progress amount, which CountdownHandler subtracts from
        // activity.bytesLeft.
        msg.arg1 = current;
        msg.sendToTarget();
    }
}
