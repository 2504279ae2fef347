/*
 * Runs the pre-start countdown as a chain of delayed messages, reading and changing state kept on
 * the activity: countdownIndex, countdownImages, the two views and countdownAnim. The caller sets
 * countdownIndex and sends 3. Each step lowers the index and schedules the next message a second
 * later, and message 2 ends the chain.
 */
package com.valroto.exercisewell.map;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.valroto.exercisewell.R;

/**
 * Drives the start countdown. 3 shows the view, 1 steps through countdownImages once a second, 2
 * hides it and starts the sport, and 4 stops vibration.
 */
class GaodeCountdownHandler extends Handler {
    final SportingMapActivityGaode activity;

    /**
     * The Handler constructor without a Looper binds to the constructing thread's Looper, so this
     * must be built on the UI thread for its view calls to be legal.
     */
    GaodeCountdownHandler(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Handler's own handleMessage does nothing, so this call has no effect.
        super.handleMessage(msg);
        switch (msg.what) {
            case 4:
                // hasVibrator guards the cancel on devices that have no vibrator.
                if (activity.vibrator.hasVibrator()) {
                    activity.vibrator.cancel();
                }
                break;
            case 3:
                // The countdown is shown only when both views are hidden.
                if ((activity.countdownLayout.getVisibility() != View.VISIBLE) && (activity.countdownView.getVisibility() != View.VISIBLE)) {
                    activity.countdownLayout.setVisibility(View.VISIBLE);
                    activity.countdownView.setVisibility(View.VISIBLE);
                    activity.countdownView.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
                }
                // Index 3 shows image 3 here, then messages 1 show 2, 1 and 0, and 2 follows a
                // second later. countdownIndex must be at least 1 when 3 arrives, or the next 1
                // reads index -1.
                activity.countdownIndex -= 1;
                // Follow-ups go through activity.countdownHandler, so the chain continues only
                // through whatever handler that field holds.
                activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                // setAnimation attaches the animation without starting it; each message 1 starts
                // it with the new image.
                activity.countdownView.setAnimation(activity.countdownAnim);
                break;
            case 1:
                activity.countdownView.setBackgroundResource(activity.countdownImages[activity.countdownIndex]);
                activity.countdownView.startAnimation(activity.countdownAnim);

                // At index 0 the last image is already showing, so 2 is queued instead of another
                // 1.
                if (activity.countdownIndex > 0) {
                    activity.countdownIndex -= 1;
                    activity.countdownHandler.sendEmptyMessageDelayed(1, 1000L);
                } else {
                    activity.countdownHandler.sendEmptyMessageDelayed(2, 1000L);
                }
                break;
            case 2:
                // Each view is hidden only if it is still visible, so a 2 that arrives after they
                // were hidden changes nothing.
                if (activity.countdownLayout.getVisibility() == View.VISIBLE) {
                    activity.countdownLayout.setVisibility(View.GONE);
                }
                if (activity.countdownView.getVisibility() == View.VISIBLE) {
                    activity.countdownView.setVisibility(View.GONE);
                }
                // The sport starts only if a location manager or helper exists. Otherwise
                // gpsStatus selects the error: err_005 when above 0, err_006 otherwise.
                if ((activity.locationManager != null) || (activity.locationHelper != null)) {
                    activity.startSport();
                } else {
                    if (activity.gpsStatus > 0) {
                        Toast.makeText(activity.context, activity.getString(R.string.err_005), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(activity.context, activity.getString(R.string.err_006), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }
}
