/*
 * Loops the training video. Each completion reloads downloadDir + videoName into the activity's
 * VideoView and starts it again, the same path CountdownHandler plays once bytesLeft reaches zero.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.media.MediaPlayer;

// 视频播放完成事件处理
class VideoCompletionListener implements MediaPlayer.OnCompletionListener {
    final TrainingActionActivity activity;

    VideoCompletionListener(TrainingActionActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // 设置循环播放
        activity.videoView.setVideoPath(activity.downloadDir + activity.videoName);
        activity.videoView.start();
    }
}
