package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

// 倒计时事件处理
class CountdownHandler extends Handler {
    final TrainingActionActivity activity;

    CountdownHandler(TrainingActionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // arg1 is the amount posted by VideoDownloadProgressCallback. bytesLeft counts down from the
        // total set in VideoDownloadRunnable.
        activity.bytesLeft -= msg.arg1;

        if (activity.bytesLeft <= 0) {
            ViewGroup.LayoutParams para = activity.videoView.getLayoutParams();
            // The video takes its own height just before playback starts.
            para.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            activity.videoView.setLayoutParams(para);
            activity.videoView.setVideoPath(activity.downloadDir + activity.videoName);
            activity.videoView.start();
        }
    }
}
