/*
 * Shows the all-session totals of distance, calories and session count held in MountainUtils
 * static fields, read once when the layout inflates. A swipe either opens the pause screen or
 * closes this one; the choice depends on sportsVersion and on the running state reported by
 * MountainRunningData. Every touch goes to the gesture detector alone, so swipes are the only
 * input.
 */
package com.valroto.exercisewell.mountain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class MountainTotalRunningData extends Activity {

    private GestureDetector mTotalRunningDataGestureDetector;

    private TextView tv_totaldistance_value, tv_totalcalories_value, tv_totaltimes_value;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mountain_total_running_data);
        DianDianSportsActivity.runningActivity=".mountain.MountainTotalRunningData";

        mTotalRunningDataGestureDetector = new GestureDetector(this, new TotalRunningDataGestureListener());

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The totals are read only at inflation, so they don't change while this screen stays
        // open.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {
                tv_totaldistance_value = (TextView) stub.findViewById(R.id.tv_totaldistance_value);
                tv_totaldistance_value.setText(MountainUtils.getDoubleNumber(MountainUtils.total_distance));

                tv_totalcalories_value = (TextView) stub.findViewById(R.id.tv_totalcalories_value);
                // Calories are cut to a whole number for display, so 88.9 shows as 88.
                tv_totalcalories_value.setText(Integer.toString((int) MountainUtils.total_calories));

                tv_totaltimes_value = (TextView) stub.findViewById(R.id.tv_totaltimes_value);
                tv_totaltimes_value.setText(Integer.toString(MountainUtils.total_times));
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mTotalRunningDataGestureDetector.onTouchEvent(ev);
    }

    private class TotalRunningDataGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            // In watch mode, a left swipe during a running session opens the pause screen. Any
            // right swipe closes this screen and sets the current-screen name back to the running
            // data screen, and other left swipes do nothing.
            if (DianDianSportsActivity.sportsVersion) {
                if (MountainRunningData.getRunningFlag() == MountainRunningData.TIMER_RUNNING
                        && e1.getX() > e2.getX()) {
                    DianDianSportsActivity.runningActivity=".mountain.MountainPauseRunning";
                    Intent intent = new Intent(MountainTotalRunningData.this, MountainPauseRunning.class);
                    startActivity(intent);
                } else {
                    if (e2.getX() > e1.getX()) {
                        DianDianSportsActivity.runningActivity=".mountain.MountainRunningData";
                        finish();
                    }
                }
            } else {
                // In phone mode only a right swipe counts, returning to the running data screen.
                if (e2.getX() > e1.getX()) {
                    DianDianSportsActivity.runningActivity=".mountain.MountainRunningData";
                    finish();
                }
            }
            return true;
        }
    }
}
