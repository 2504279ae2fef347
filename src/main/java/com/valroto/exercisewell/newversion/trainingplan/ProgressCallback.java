package com.valroto.exercisewell.newversion.trainingplan;

/**
 * Base for download progress listeners; keeps the FileDownloader whose progress it receives.
 */
public abstract class ProgressCallback {
    final FileDownloader downloader;
    public ProgressCallback(FileDownloader downloader) {
        this.downloader = downloader;
    }
    public abstract void onProgress(int current);
}
