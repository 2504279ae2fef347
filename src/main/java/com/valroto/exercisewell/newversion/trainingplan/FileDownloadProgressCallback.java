/*
 * Forwards download progress from the downloader thread to FileDownloadActivity's handler as
 * Message arg1 values, logging each value as it is sent.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;
import android.util.Log;

class FileDownloadProgressCallback extends ProgressCallback {
    FileDownloadTask task;
    FileDownloadProgressCallback(FileDownloadTask task, FileDownloader downloader) {
        super(downloader);
        this.task = task;
    }

    public void onProgress(int current) {
        // obtainMessage sets this handler as the message target, so sendToTarget queues the
        // message on that handler's thread.
        Message message = task.activity.handler.obtainMessage();
        message.arg1 = current;
        message.sendToTarget();
        Log.e("develop_debug", Integer.toString(current));
    }
}
