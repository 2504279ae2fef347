/*
 * Drives VideoViewMainActivity's workout timeline from handler messages, reading and writing the
 * activity's fields directly. Codes 10 and 11 resume video after a voice prompt, 12 leaves for
 * TrainCompleteActivity, and 13 switches into rest counting. Code 200 is the per-second workout
 * tick and 300 the per-second rest tick; these two match the codes TickTask posts. Elapsed time is
 * rebuilt from pausedSec plus wall-clock time since pauseTimeMillis, so every resume resets both
 * together. Rests and prompts set up by ActionVideoCompletionListener are finished here.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.VoicePlayer;
import com.valroto.exercisewell.util.DurationFormatter;
import model.PlayItem;

class WorkoutMessageHandler extends Handler{
    final VideoViewMainActivity activity;

    WorkoutMessageHandler(VideoViewMainActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg){
        switch (msg.what){
            case 10:
                // Resume after a prompt. Clearing isPaused lets TickTask post ticks again, and
                // isPlayerReady lets clip completions advance. Resetting pauseTimeMillis with
                // pausedSec restarts the elapsed clock from the time already reached.
                activity.isPaused = false;
                activity.isPlayerReady = true;
                activity.pauseTimeMillis = System.currentTimeMillis();
                activity.pausedSec = activity.elapsedSec;
                activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                activity.videoView.requestFocus();
                activity.videoView.start();
                break;

            case 11:
                activity.isPaused = false;
                activity.isPlayerReady = true;
                // clickCount counts ticks since this resume, and case 200 times its prompts from
                // it, so it restarts at zero here.
                activity.clickCount = 0;
                // The Timer is scheduled only once, because java.util.Timer throws
                // IllegalStateException if the same TimerTask is scheduled again. Later resumes
                // only reset pauseTimeMillis.
                if (activity.isCountingDown == false){
                    activity.isCountingDown = true;
                    activity.isPaused = false;
                    activity.timer.schedule(activity.timerTask, 0, 1000);
                    activity.pauseTimeMillis = System.currentTimeMillis();
                }else{
                    activity.pauseTimeMillis = System.currentTimeMillis();
                }

                activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                activity.videoView.requestFocus();
                activity.videoView.start();

                // Count-based items (actionFlag 1) also pass the current step number to the
                // "cishu" prompt as playback starts.
                if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1){
                    activity.actionParams.put("cishu", activity.stepIndex+"");
                    activity.player = new VoicePlayer(activity, "female", "cishu",
                            activity.actionParams, activity.handler, activity.videoDir);
                    activity.player.play();
                }
                break;

            case 12:
                // The completion screen opens, the tick timer is stopped so no further ticks are
                // posted, and this activity closes.
                Intent intent = new Intent(activity, TrainCompleteActivity.class);
                activity.startActivity(intent);
                if(activity.timer != null) {
                    activity.timer.cancel();
                }
                activity.finish();
                break;

            case 13:
                // With isFinished set, TickTask posts code 300 every second, even while paused, so
                // the rest count runs.
                activity.isFinished = true;
                break;

            case 200:
                // Subtracting 100 ms and using long division keep whole seconds. For example,
                // pausedSec 30 with 5,250 ms since pauseTimeMillis gives 30 + 5 = 35.
                activity.elapsedSec = (int)(activity.pausedSec + ((System.currentTimeMillis() - activity.pauseTimeMillis - 100) / 1000));
                //Get key steps elapsed second
                float keyPointSec = 0;
                // keyPointSec is the cumulative end of the current item, the sum of the durations
                // of items 0 to currentIndex. For example, 20 + 30 gives 50 at index 1.
                for(int i = 0; i <= activity.currentIndex; i++){
                    keyPointSec = keyPointSec + (Float)activity.segmentDurations.get(i);
                }
                if((int)(activity.elapsedSec + activity.progressOffset) <= keyPointSec){
                    activity.progressView.setProgress(activity.elapsedSec + activity.progressOffset);
                }else{
                    // Past that end, lowering progressOffset by one each tick keeps elapsedSec +
                    // progressOffset constant, so the bar holds at the boundary.
                    activity.progressOffset = activity.progressOffset - 1;
                }
                activity.hintView.setText(DurationFormatter.format((long)activity.elapsedSec));
                ++activity.clickCount;

                // The countdown prompt falls startCountdownSec + countdownSec ticks before the
                // item's duration ends. For example, a 30-second item with 3 + 5 gives tick 22.
                // The int cast keeps the equality test on whole ticks.
                int countdownStart = (int)((Float)activity.segmentDurations.get(activity.currentIndex) - (activity.startCountdownSec + activity.countdownSec));
                if (activity.clickCount == countdownStart) {
                    // Only duration-based items (actionFlag 0) get the "jianchi" voice, which is
                    // given both the 54321go and the 54321 clips.
                    if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 0) {
                        activity.actionParams.put("54321go", activity.videoDir + "/" + "female_54321go.wav");
                        activity.actionParams.put("54321", activity.videoDir + "/" + "female_54321.wav");
                        activity.player = new VoicePlayer(activity, "female", "jianchi", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                    }
                }

                // The "other" clip plays on the second tick. It applies only to items with
                // otherFlag 1 that are long enough to fit otherSec before the final countdown.
                if (((Float)activity.segmentDurations.get(activity.currentIndex) >= (activity.startCountdownSec + activity.countdownSec + activity.otherSec))
                        && ((PlayItem)activity.actionItems.get(activity.currentIndex)).getOtherFlag() == 1) {

                    if (activity.clickCount == 2) {
                        activity.actionParams.put("female_other", activity.videoDir + "/" + "female_other.wav");
                        activity.player = new VoicePlayer(activity, "female", "other", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                    }
                }
                break;

            case 300:
                // Rest tick: totalSec counts up from 0 and is shown in seconds on the rest panel
                // that ActionVideoCompletionListener opened.
                ++activity.totalSec;

                activity.infoText.setText(activity.totalSec + "s");
                // The "rest_ok" voice plays restOkSec seconds before the rest ends; for example, a
                // rest of 30 with restOkSec 5 plays it at 25.
                if (activity.totalSec == (activity.pauseCount - activity.restOkSec)) {
                    activity.actionParams.put("rest_ok", activity.videoDir + "/" + "female_rest_ok.wav");
                    activity.player = new VoicePlayer(activity, "female", "rest_ok", activity.actionParams, activity.handler, activity.videoDir);
                    activity.player.play();
                }
                // Rest is over: the counter resets and isFinished clears, so TickTask returns to
                // 200 ticks. currentIndex was already advanced before the rest, so the
                // announcement names the item about to start.
                if (activity.totalSec == activity.pauseCount) {
                    activity.isFinished = false;
                    activity.totalSec = 0;
                    activity.rootLayout.setVisibility(View.GONE);
                    activity.playPauseButton.setImageResource(R.drawable.training_pause);
                    // A middle item gets the "next" intro and the final item the "last" intro. At
                    // index 0 of a plan with more than one item, nothing more happens.
                    if (activity.currentIndex > 0 && activity.currentIndex < activity.actionItems.size() - 1) {
                        activity.actionParams.put("actionFirst", activity.videoDir + "/female_next.wav");
                        activity.actionParams.put("actionName", activity.videoDir + "/" + activity.stripExtension(((PlayItem)activity.actionItems.get(activity.currentIndex)).getFileName()) + ".wav");
                        // actionNum as in ActionVideoCompletionListener: the repeat count for
                        // actionFlag 1, otherwise repeat count times unit time.
                        if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1) {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount());
                        } else {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount() * ((PlayItem)activity.actionItems.get(activity.currentIndex)).getUnitTime());
                        }
                        activity.actionParams.put("actionFlag", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag());
                        activity.actionParams.put("321go", activity.videoDir + "/female_321go.wav");
                        activity.player = new VoicePlayer(activity, "female", "start", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                        // As on a direct start, the video loops and ticks stop until case 10 or 11
                        // runs.
                        activity.isPlayerReady = false;
                        activity.isPaused = true;
                        activity.pausedSec = activity.elapsedSec;

                        activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                        activity.videoView.setMediaController(activity.mediaController);
                        activity.videoView.start();
                    } else if (activity.currentIndex != activity.actionItems.size() - 1) {
                        return;
                    } else {
                        activity.actionParams.put("actionFirst", activity.videoDir + "/female_last.wav");
                        activity.actionParams.put("actionName", activity.videoDir + "/" + activity.stripExtension(((PlayItem)activity.actionItems.get(activity.currentIndex)).getFileName()) + ".wav");
                        if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1) {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount());
                        } else {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount() * ((PlayItem)activity.actionItems.get(activity.currentIndex)).getUnitTime());
                        }

                        activity.actionParams.put("actionFlag", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag());
                        activity.actionParams.put("321go", activity.videoDir + "/female_321go.wav");
                        activity.player = new VoicePlayer(activity, "female", "start", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                        activity.isPlayerReady = false;
                        activity.isPaused = true;
                        activity.pausedSec = activity.elapsedSec;

                        activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                        activity.videoView.setMediaController(activity.mediaController);
                        activity.videoView.start();
                    }
                }
                break;

            default:
                break;
        }
    }
}
