/*
 * On each timer run while the activity is started and not paused, queues duration code 1 to
 * timerHandler. For sport types 3 and 6 it also sends a pipe-separated summary to the wearable.
 */
package com.valroto.exercisewell.map;

import android.os.Message;

import com.valroto.exercisewell.util.DurationFormatter;

import java.util.TimerTask;

class UploadTimerTask extends TimerTask {
    final SportingMapActivityGaode activity;

    UploadTimerTask(SportingMapActivityGaode sportingMapActivityGaode) {
        this.activity = sportingMapActivityGaode;
    }

    @Override
    public void run() {
        if (this.activity.started && !this.activity.paused) {
            Message msg = new Message();
            msg.what = 1;
            this.activity.timerHandler.sendMessage(msg);
            if (3 == this.activity.sportType || 6 == this.activity.sportType) {
                String distanceText = DurationFormatter.formatNumber(this.activity.distance);
                String speedTxt = this.activity.speedText;
                String paceText = DurationFormatter.formatNumber(this.activity.pace);
                String thirdField = null;
                // type 3 sends the speed text in the second field, other types send the pace in the third
                if (this.activity.sportType == 3) {
                    if (speedTxt == null) {
                        speedTxt = "0";
                    }
                } else {
                    thirdField = paceText == null ? "0" : paceText;
                    speedTxt = null;
                }
                // The fields are distance, speed, pace, calorie and seconds, and a null field is
                // concatenated as the text null. So type 3 with speed 8.5, calorie 120 and 600
                // seconds sends D|8.5|null|120|600, with D the formatted distance.
                String data = distanceText + "|" + speedTxt + "|" + thirdField + "|" + String.valueOf(this.activity.calorie) + "|" + Integer.toString(this.activity.durationSeconds);
                this.activity.sendToWear(data);
            }
        }
    }
}
