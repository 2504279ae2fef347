/*
 * Turns each timer run into a message on the activity's handler. It posts code 300 while
 * isFinished is true, code 200 only while a countdown runs unpaused, and nothing otherwise.
 * WorkoutMessageHandler treats 200 as the workout tick and 300 as the rest tick.
 */
package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;

import java.util.TimerTask;

class TickTask extends TimerTask{
    final VideoViewMainActivity activity;

    TickTask(VideoViewMainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinished != true) {
            if (activity.isCountingDown == true && activity.isPaused == false) {
                Message message = new Message();
                message.what = 200;
                activity.handler.sendMessage(message);
            }
        } else {
            Message message = new Message();
            message.what = 300;
            activity.handler.sendMessage(message);
        }
    }
}
