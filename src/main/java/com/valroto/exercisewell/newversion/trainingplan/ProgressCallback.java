package com.valroto.exercisewell.newversion.trainingplan;

/**
 * Base for download progress listeners; keeps the CountdownTimer whose progress it receives.
 */
public abstract class ProgressCallback {
    final CountdownTimer downloader;
    public ProgressCallback(CountdownTimer downloader) {
        this.downloader = downloader;
    }
    public abstract void onProgress(int current);
}
