/*
 * Calls release() on the helper's worker from this new thread rather than from the thread that
 * starts it.
 */
package com.valroto.exercisewell.map;

class WorkerThread extends Thread {
    final VideoHelper helper;

    WorkerThread(VideoHelper videoHelper) {
        this.helper = videoHelper;
    }

    @Override
    public void run() {
        this.helper.worker.release();
    }
}
