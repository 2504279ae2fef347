/*
 * Prepares TrainingActionActivity from its Intent and downloads the action's video. The
 * constructor runs on the creating thread and sets actionId, actionName, videoName and the title
 * view. doInBackground then runs VideoDownloadRunnable on AsyncTask's worker thread.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.os.AsyncTask;

/**
 * Takes the action from the screen's Intent ("train_id", "action_name" and the video's address
 * "video_url"; the file keeps the address's last name) and downloads the video in the background.
 */
class TrainingStarter extends AsyncTask<Void, Void, Void> {
    final TrainingActionActivity activity;
    final String videoUrl;

    TrainingStarter(TrainingActionActivity activity) {
        this.activity = activity;
        Intent intent = activity.getIntent();
        // "video_url" must be present; a null value makes the substring below throw.
        videoUrl = intent.getStringExtra("video_url");
        // A missing "train_id" gives "0".
        activity.actionId = String.valueOf(intent.getIntExtra("train_id", 0));
        activity.actionName = intent.getStringExtra("action_name");
        // "media/a/clip.mp4" gives "clip.mp4"; with no '/' lastIndexOf is -1, so the whole address
        // is kept.
        activity.videoName = videoUrl.substring(videoUrl.lastIndexOf('/') + 1);
        // This touches a view, so the task must be built on the UI thread.
        activity.titleView.setText(activity.actionName);
    }

    @Override
    protected Void doInBackground(Void... params) {
        // run is called directly, so the download happens on this background thread and
        // doInBackground waits for it to finish.
        new VideoDownloadRunnable(this).run();
        return null;
    }
}
