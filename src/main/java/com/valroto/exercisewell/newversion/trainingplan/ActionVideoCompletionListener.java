/*
 * Advances a workout each time a clip in VideoViewMainActivity finishes, reading and writing that
 * activity's fields directly. Each completion takes one of four paths. After the last repetition
 * of the last item it plays the "end" voice. While isPlayerReady is false it only replays the
 * current clip. With repetitions left it counts one more and replays. Otherwise it moves
 * currentIndex to the next item and either announces that item at once or, if the finished item
 * has a rest time, pauses for rest. WorkoutMessageHandler resumes play after prompts and counts
 * rest seconds, so both classes depend on the same flags.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.media.MediaPlayer;
import android.view.View;

import com.valroto.exercisewell.R;
import com.valroto.exercisewell.newversion.VoicePlayer;
import model.PlayItem;

class ActionVideoCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * The activity whose playback state this listener advances; every decision reads its indexes,
     * flags and the item list.
     */
    final VideoViewMainActivity activity;

    ActionVideoCompletionListener(VideoViewMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // stepIndex counts from 1 (it is reset to 1 when an item starts). An item with a repeat
        // count of 3 is therefore done when its third clip completes with stepIndex 3. On the last
        // item that ends the plan, and no further clip is started.
        if (activity.currentIndex == activity.actionItems.size() - 1 && activity.stepIndex >= ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount()) {
            activity.actionParams.put("female_complete", activity.videoDir + "/" + "female_complete.wav");
            activity.player = new VoicePlayer(activity, "female", "end", activity.actionParams, activity.handler, activity.videoDir);
            activity.player.play();
            return;
        }

        // isPlayerReady is cleared while a start prompt plays and set again by
        // WorkoutMessageHandler cases 10 and 11. Until then, completions fall through to the plain
        // replay at the end.
        if (activity.isPlayerReady == true) {
            // All repetitions of the current item are done, so the index moves on first. The rest
            // time is then read from the item just finished, at currentIndex - 1.
            if (activity.stepIndex >= ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount()) {
                ++activity.currentIndex;
                activity.stepIndex = 1;
                activity.isPaused = true;
                if (((PlayItem)activity.actionItems.get(activity.currentIndex - 1)).getRestTime() == 0) {
                    // Middle items are introduced with the "next" clip and the final item with the
                    // "last" clip. Both branches build the same actionParams and restart the video
                    // the same way.
                    if (activity.currentIndex > 0 && activity.currentIndex < activity.actionItems.size() - 1) {
                        activity.actionParams.put("actionFirst", activity.videoDir + "/" + "female_next.wav");
                        activity.actionParams.put("actionName", activity.videoDir + "/" + activity.stripExtension(((PlayItem)activity.actionItems.get(activity.currentIndex)).getFileName()) + ".wav");
                        // actionNum is the spoken target: the repeat count when actionFlag is 1,
                        // otherwise repeat count times unit time. For example, 10 repeats of unit
                        // 3 give "30".
                        if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1) {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount());
                        } else {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount() * ((PlayItem)activity.actionItems.get(activity.currentIndex)).getUnitTime());
                        }

                        activity.actionParams.put("actionFlag", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag());
                        activity.actionParams.put("321go", activity.videoDir + "/" + "female_321go.wav");
                        activity.player = new VoicePlayer(activity, "female", "start", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                        // While the start prompt plays, the clip loops through the not-ready
                        // branch and the paused flag stops elapsed-time ticks. pausedSec keeps the
                        // elapsed time so the clock resumes from it.
                        activity.isPlayerReady = false;
                        activity.isPaused = true;
                        activity.pausedSec = activity.elapsedSec;
                        activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                        activity.videoView.setMediaController(activity.mediaController);
                        activity.videoView.start();
                    } else if (activity.currentIndex == activity.actionItems.size() - 1) {
                        activity.actionParams.put("actionFirst", activity.videoDir + "/" + "female_last.wav");
                        activity.actionParams.put("actionName", activity.videoDir + "/" + activity.stripExtension(((PlayItem)activity.actionItems.get(activity.currentIndex)).getFileName()) + ".wav");
                        if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1) {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount());
                        } else {
                            activity.actionParams.put("actionNum", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount() * ((PlayItem)activity.actionItems.get(activity.currentIndex)).getUnitTime());
                        }

                        activity.actionParams.put("actionFlag", "" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag());
                        activity.actionParams.put("321go", activity.videoDir + "/" + "female_321go.wav");
                        activity.player = new VoicePlayer(activity, "female", "start", activity.actionParams, activity.handler, activity.videoDir);
                        activity.player.play();
                        activity.isPlayerReady = false;
                        activity.isPaused = true;
                        activity.pausedSec = activity.elapsedSec;
                        activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                        activity.videoView.setMediaController(activity.mediaController);
                        activity.videoView.start();
                    }
                } else {
                    // Rest path: the video stops, the button shows the play icon and the rest
                    // panel opens at "0s". pauseCount holds the finished item's rest time, which
                    // WorkoutMessageHandler case 300 counts up to before announcing the next item.
                    activity.videoView.pause();
                    activity.isPaused = true;
                    activity.pausedSec = activity.elapsedSec;
                    activity.playPauseButton.setImageResource(R.drawable.training_play);
                    activity.pauseCount = ((PlayItem)activity.actionItems.get(activity.currentIndex - 1)).getRestTime();
                    activity.rootLayout.setVisibility(View.VISIBLE);
                    activity.infoText.setText("0s");
                    activity.actionParams.put("rest_little", activity.videoDir + "/" + "female_rest_little.wav");
                    activity.actionParams.put("rest", activity.videoDir + "/" + "female_rest.wav");
                    activity.actionParams.put("sleepTime", "" + activity.pauseCount);
                    activity.player = new VoicePlayer(activity, "female", "sleepTime", activity.actionParams, activity.handler, activity.videoDir);
                    activity.player.play();
                }
            } else {
                // Another repetition of the same item. For count-based items (actionFlag 1) the
                // new step number is passed to the "cishu" prompt.
                ++activity.stepIndex;
                if (((PlayItem)activity.actionItems.get(activity.currentIndex)).getActionFlag() == 1) {
                    activity.actionParams.put("cishu", "" + activity.stepIndex);
                    activity.player = new VoicePlayer(activity, "female", "cishu", activity.actionParams, activity.handler, activity.videoDir);
                    activity.player.play();
                }

                activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
                activity.videoView.requestFocus();
                activity.videoView.start();
            }

            // On the last item, the next-name label repeats its own name because no item follows
            // it.
            activity.firstNameView.setText(((PlayItem)activity.actionItems.get(activity.currentIndex)).getName());
            if (activity.currentIndex == activity.actionItems.size() - 1) {
                activity.nextNameView.setText(((PlayItem)activity.actionItems.get(activity.currentIndex)).getName());
            } else {
                activity.nextNameView.setText(((PlayItem)activity.actionItems.get(activity.currentIndex + 1)).getName());
            }

            // Shows progress as step over repeat count, for example "2/10", with the step alone as
            // the second argument.
            activity.setCounterText(activity.stepIndex + "/" + ((PlayItem)activity.actionItems.get(activity.currentIndex)).getRepeatCount(), activity.stepIndex + "");
        } else {
            // Not ready: the same clip restarts, so video keeps looping while a voice prompt
            // plays.
            activity.videoView.setVideoPath((String)activity.videoPaths.get(activity.currentIndex));
            activity.videoView.setMediaController(activity.mediaController);
            activity.videoView.start();
        }
    }
}
