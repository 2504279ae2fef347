/*
 * Sends empty message 0 to the helper's handler, the code PlaybackHandler treats as a progress
 * tick.
 */
package com.valroto.exercisewell.map;

class ProgressPoster implements Runnable {
    final VideoHelper helper;

    ProgressPoster(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public void run() {
        this.helper.handler.sendEmptyMessage(0);
    }
}
