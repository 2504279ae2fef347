/*
 * Shows a tips screen before a mountain session and moves on by swipe. A left swipe opens
 * MountainRunningData, tagged with FROM "BeforeRunningTips", and closes this screen; a right swipe
 * closes it and clears the shared current-screen name. All touches go to the gesture detector, so
 * swipes are the only input.
 */
package com.valroto.exercisewell.mountain;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.R;

public class MountainTipsBeforeRunning extends Activity {

    private GestureDetector mGestureDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mountain_tips_before_running);
        DianDianSportsActivity.runningActivity=".mountain.MountainTipsBeforeRunning";
        mGestureDetector = new GestureDetector(this, new RunningDataGestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return mGestureDetector.onTouchEvent(ev);
    }

    private class RunningDataGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            // A down-event X larger than the last event's X means the finger moved left.
            if (e1.getX() > e2.getX()) {
                //向左滑动
                DianDianSportsActivity.runningActivity=".mountain.MountainRunningData";
                Intent intent = new Intent(MountainTipsBeforeRunning.this, MountainRunningData.class);
                intent.putExtra("FROM","BeforeRunningTips");
                startActivity(intent);
                // Finishing removes the tips from the back stack, so backing out of the session
                // doesn't return here.
                finish();
            } else if (e2.getX() > e1.getX()) {
                //向右滑动
                DianDianSportsActivity.runningActivity="";
                finish();
            }
            return true;
        }
    }
}
