/*
 * Updates the sport map screen's position indicators from satellite events, using fields kept on
 * the activity. On each satellite-status event it first has the activity recompute gpsStatus. It
 * then updates gpsGoodTicks and gpsWeakTicks, each zeroed by the other state, and finally picks
 * the GPS or step icon. Start, first-fix and stop events are logged; stop also shows a toast and
 * sets the lowest bar.
 */
package com.valroto.exercisewell.map;

import android.location.GpsStatus;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valroto.exercisewell.R;

/**
 * Switches between GPS and step-count indicators on satellite events. The tick counters let each
 * mode toast appear only once per switch.
 */
class GaodeGpsStatusListener implements GpsStatus.Listener {
    final SportingMapActivityGaode activity;

    GaodeGpsStatusListener(SportingMapActivityGaode activity) {
        this.activity = activity;
    }

    @Override
    public void onGpsStatusChanged(int event) {
        switch (event) {
            case GpsStatus.GPS_EVENT_FIRST_FIX:
                Log.i("SportingMapActivityGaode", "第一次定位");
                break;
            case GpsStatus.GPS_EVENT_SATELLITE_STATUS:
                // updateGpsStatus must run first, since every branch below reads the gpsStatus it
                // leaves.
                activity.updateGpsStatus();
                // gpsStatus above 0 counts as usable GPS. The toast shows only on the first good
                // tick after weak ones, when gpsGoodTicks is 0.
                if (activity.gpsStatus > 0) {
                    activity.gpsWeakTicks = 0;
                    if (activity.gpsGoodTicks == 0) {
                        // The layout is inflated with a null parent, so its root's own layout
                        // parameters are ignored; the toast sits at the top, offset 30 and 180
                        // pixels.
                        LayoutInflater inflater = LayoutInflater.from(activity.context);
                        TextView tv = (TextView) inflater.inflate(R.layout.textview, null);
                        tv.setText("GPS模式记录中");
                        Toast toast = new Toast(activity.context);
                        toast.setView(tv);// 为Toast设置定义好的view
                        toast.setDuration(Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.TOP, 30, 180);
                        toast.show();
                    }
                    activity.gpsGoodTicks++;
                } else {
                    // Trace for statuses 2, 2, 0, 0, 3 starting with both counters at 0: GPS
                    // toast, nothing, step toast (for types 0, 1, 3), nothing, GPS toast. A
                    // negative gpsStatus also lands here and counts as weak, even though the icon
                    // code below shows bar_gps4 for it.
                    activity.gpsGoodTicks = 0;
                    if (activity.gpsWeakTicks == 0) {
                        // Only sport types 0, 1 and 3 fall back to step counting. Other types get
                        // no toast and no step icon.
                        if ((activity.sportType == 0) || (activity.sportType == 1) || (activity.sportType == 3)) {
                            LayoutInflater inflater = LayoutInflater.from(activity.context);
                            TextView tv = (TextView) inflater.inflate(R.layout.textview, null);
                            tv.setText("GPS信号弱，转换为记步模式");
                            Toast toast = new Toast(activity.context);
                            toast.setView(tv);// 为Toast设置定义好的view
                            toast.setDuration(Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.TOP, 30, 180);
                            toast.show();
                        }
                    }
                    // Incremented even for sport types that got no toast.
                    activity.gpsWeakTicks++;
                }
                // 0 hides the GPS icon and 1 to 3 pick matching bars. Any other value, including
                // negatives, shows bar_gps4.
                if (activity.gpsStatus == 0) {
                    // With gpsStatus 0 the step icon replaces the GPS icon only for sport types 0,
                    // 1 and 3; other types show neither icon.
                    activity.gpsImage.setVisibility(View.GONE);
                    if ((activity.sportType == 0) || (activity.sportType == 1) || (activity.sportType == 3)) {
                        activity.stepImage.setVisibility(View.VISIBLE);
                    } else {
                        activity.stepImage.setVisibility(View.GONE);
                    }
                } else if (activity.gpsStatus == 1) {
                    activity.gpsImage.setVisibility(View.VISIBLE);
                    activity.stepImage.setVisibility(View.GONE);
                    activity.gpsImage.setImageResource(R.drawable.bar_gps1);
                } else if (activity.gpsStatus == 2) {
                    activity.gpsImage.setVisibility(View.VISIBLE);
                    activity.stepImage.setVisibility(View.GONE);
                    activity.gpsImage.setImageResource(R.drawable.bar_gps2);
                } else if (activity.gpsStatus == 3) {
                    activity.gpsImage.setVisibility(View.VISIBLE);
                    activity.stepImage.setVisibility(View.GONE);
                    activity.gpsImage.setImageResource(R.drawable.bar_gps3);
                } else {
                    activity.gpsImage.setVisibility(View.VISIBLE);
                    activity.stepImage.setVisibility(View.GONE);
                    activity.gpsImage.setImageResource(R.drawable.bar_gps4);
                }
                break;

            case GpsStatus.GPS_EVENT_STARTED:
                Log.i("SportingMapActivityGaode", "定位启动");
                break;
            case GpsStatus.GPS_EVENT_STOPPED:
                Log.i("SportingMapActivityGaode", "定位结束");
                // Shows a toast as well as logging, unlike the start and first-fix events.
                Toast.makeText(activity.context, "定位结束", Toast.LENGTH_SHORT).show();
                // On stop the icon drops to the lowest bar, but its visibility is left unchanged.
                activity.gpsImage.setImageResource(R.drawable.bar_gps1);
                break;
        }
    }
}
