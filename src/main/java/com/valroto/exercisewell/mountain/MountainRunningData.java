/*
 * Runs one mountain-climbing session on a watch in one of two modes chosen by
 * DianDianSportsActivity.sportsVersion. When it is set, GPS fixes and a one-second timer update
 * altitude, distance, calories and elapsed time on the watch. When it is not, the screen waits for
 * pipe-separated readings sent from the phone over the Wearable MessageApi and shows them.
 * Progress lives in MountainUtils static fields (last_* for this session, total_* across sessions)
 * and in static fields here, so other code can read or change the state through getRunningFlag and
 * setRunningFlag. Stopping adds the session to the totals, stores it in the database and sends it
 * to the phone. Swipes move between this screen, the totals screen and the pause screen.
 */
package com.valroto.exercisewell.mountain;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.os.Vibrator;
import android.support.wearable.view.WatchViewStub;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.core.CoordinateConvert;
import com.amap.api.location.core.GeoPoint;
import com.valroto.exercisewell.DianDianSportsActivity;
import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.LatLng;
import com.valroto.exercisewell.R;
import com.valroto.exercisewell.google.GoogleApiWrapper;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives phone messages directly, and keeps the timer state in static fields shared with the
 * static setRunningFlag and saveDB.
 */
public class MountainRunningData extends Activity implements MessageApi.MessageListener {

    /**
     * Passed to Vibrator.vibrate with repeat -1, so each alert waits 100 ms, then buzzes once for
     * 500 ms.
     */
    private static long[] pattern = {100, 500};// 停止 开启
    /**
     * TIMER_ENTER is used only in phone mode while waiting for the first reading; the other three
     * follow the session's start, pause and stop.
     */
    public static final int TIMER_RUNNING = 1;
    public static final int TIMER_PAUSE = 2;
    public static final int TIMER_STOP = 3;
    public static final int TIMER_ENTER = 4;

    /**
     * Starts as TIMER_STOP until onCreate picks a mode; it is static so it can be read and changed
     * without an instance.
     */
    private static int timeRunningFlag = TIMER_STOP;
    /**
     * timeLen is elapsed seconds, startTimeSeconds holds System.currentTimeMillis() at the last
     * start or resume, and pauseTimeSeconds holds the seconds already counted before that resume.
     */
    private static long timeLen = 0;
    private static long startTimeSeconds = 0;
    private static long pauseTimeSeconds = 0;
    private static Timer timer;
    private static Vibrator vibrator;

    private LocationManager locationManager = null;
    private GpsLocationListener gpsLocationListener = null;

    /**
     * The last accepted GPS fix; both values zero means there is no anchor yet, so the next fix
     * only sets it.
     */
    private double mLat = 0, mLng = 0;
    private GeoPoint pos;

    private GestureDetector mRunningDataGestureDetector;

    //数据库有关
    private static DianDianSportsDB db;
    /**
     * Formatted once per session in startRunning and written by saveDB.
     */
    private static String sport_start_time;

    private RelativeLayout rl_tips;
    private RelativeLayout rl_running;

    private TextView tv_haiba_value;
    private TextView tv_distance_value;
    private TextView tv_time_value;
    private TextView tv_calories_value;

    private PowerManager.WakeLock wakeLock;

    private String TAG = "MountainRunningData";
    // 保持设备唤醒
    private void acquireWakeLock() {
        // A lock is created and acquired only when the field is empty, so repeated calls don't
        // stack acquisitions; a partial lock keeps the CPU running for the timer and GPS while the
        // screen is off.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this
                    .getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK|PowerManager.ON_AFTER_RELEASE, this
                    .getClass().getCanonicalName());
            if (null != wakeLock) {
                Log.i(TAG, "call acquireWakeLock");
                wakeLock.acquire();
            }
        }
    }

    // 释放设备电源锁
    private void releaseWakeLock() {
        // Nulling the field after release lets a later acquireWakeLock create a fresh lock.
        if (null != wakeLock && wakeLock.isHeld()) {
            Log.i(TAG, "call releaseWakeLock");
            wakeLock.release();
            wakeLock = null;
        }
    }

    /**
     * Asks for GPS fixes no more often than every 1000 ms and only after at least 1 m of movement;
     * called from onCreate, so the callbacks arrive on the main looper.
     */
    private void initGPS(){
        //创建位置监听器
        gpsLocationListener = new GpsLocationListener();
        //获取位置管理服务
        locationManager = (LocationManager) getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        //注册监听
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 1, gpsLocationListener);
    }


    /**
     * Picks the mode: phone mode waits in TIMER_ENTER for messages. Watch mode starts a new
     * session only when launched with FROM "onClick". Any other FROM in watch mode starts nothing
     * and leaves the timer state as it was.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mountain_running_data);

        //创建数据库对象，以供之后操作数据库
        db = DianDianSportsDB.getInstance(this);
        //读取本地保存的总数以供后面的累加操作
        MountainUtils.readRunningData(getApplicationContext());
        // Sets the shared current-screen name to this screen; the swipe handlers change it when
        // they leave.
        DianDianSportsActivity.runningActivity=".mountain.MountainRunningData";

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        mRunningDataGestureDetector = new GestureDetector(this, new RunningDataGestureListener());

        WatchViewStub stub = (WatchViewStub) findViewById(R.id.watch_view_stub);
        // The views exist only after the stub inflates its layout, so every findViewById and the
        // first visibility and values are set in this callback.
        stub.setOnLayoutInflatedListener(new WatchViewStub.OnLayoutInflatedListener() {
            @Override
            public void onLayoutInflated(WatchViewStub stub) {

                rl_tips = (RelativeLayout) stub.findViewById(R.id.rl_tips);
                rl_running=(RelativeLayout) stub.findViewById(R.id.rl_running);

                tv_haiba_value = (TextView) stub.findViewById(R.id.tv_haiba_value);
                tv_distance_value = (TextView) stub.findViewById(R.id.tv_distance_value);

                tv_time_value = (TextView) stub.findViewById(R.id.tv_time_value);
                tv_calories_value = (TextView) stub.findViewById(R.id.tv_calories_value);

                if(DianDianSportsActivity.sportsVersion){
                    rl_tips.setVisibility(View.GONE);
                    rl_running.setVisibility(View.VISIBLE);
                }else{
                    //等待手机端数据后再显示跑步数据
                    rl_tips.setVisibility(View.VISIBLE);
                    rl_running.setVisibility(View.GONE);
                }

                // Returning by a swipe in watch mode refills the labels from the last_* values;
                // otherwise they would wait for the next tick or GPS fix.
                if(DianDianSportsActivity.sportsVersion&&"onFling".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
                    tv_haiba_value.setText(MountainUtils.getDoubleNumber2(MountainUtils.last_haiba));
                    tv_distance_value.setText(MountainUtils.getDoubleNumber(MountainUtils.last_distance));
                    tv_time_value.setText(showTimeCount(MountainUtils.last_time));
                    tv_calories_value.setText(Integer.toString((int)MountainUtils.last_calories));
                }
            }
        });

        if(!DianDianSportsActivity.sportsVersion){
            timeRunningFlag=TIMER_ENTER;
            // In phone mode, readings arrive only through onMessageReceived; onDestroy removes
            // this listener.
            Wearable.MessageApi.addListener(GoogleApiWrapper.getInstance(getApplicationContext()).getGoogleApiClient(), this);
        }else if("onClick".equalsIgnoreCase(getIntent().getStringExtra("FROM"))){
            timeRunningFlag=TIMER_STOP;

            // In watch mode a session counts toward total_times here, at its start; the last_*
            // values are zeroed so the GPS listener accumulates from nothing.
            MountainUtils.total_times=MountainUtils.total_times+1;
            MountainUtils.last_haiba=0.0;
            MountainUtils.last_distance=0.0;
            MountainUtils.last_time=0;
            MountainUtils.last_calories=0.0;

            // Clearing the anchor makes the session's first fix set the start point instead of
            // measuring from an old position.
            mLat = 0;
            mLng = 0;
            initGPS();

            startRunning();
        }

    }

    public static int getRunningFlag() {
        return timeRunningFlag;
    }

    /**
     * Lets other screens change the timer state. Resuming resets the start time, so elapsed time
     * continues from the stored pause value. Stopping adds the session to the totals, saves and
     * sends it through saveDB, and cancels the timer; it therefore expects onCreate and
     * startRunning to have set db, vibrator and timer.
     */
    public static void setRunningFlag(int runningFlag) {
        timeRunningFlag = runningFlag;
        if (timeRunningFlag == TIMER_PAUSE) {
            // timeLen holds the value from the last tick, so any part of a second since that tick
            // is dropped on pause.
            pauseTimeSeconds = timeLen;
        } else if (timeRunningFlag == TIMER_RUNNING) {
            startTimeSeconds = System.currentTimeMillis();
            vibrator.vibrate(pattern, -1);
        } else if (timeRunningFlag == TIMER_STOP) {
            // 累加总数并保存数据
            MountainUtils.total_distance=MountainUtils.total_distance+MountainUtils.last_distance;
            MountainUtils.total_calories=MountainUtils.total_calories+MountainUtils.last_calories;
            saveDB();
            timer.cancel();
            vibrator.vibrate(pattern, -1);
        }
    }

    private TimerTask task;
    private static final int UPDATE_STEP = 0;

    /**
     * Created on the UI thread with the main looper, so ticks posted from the timer thread are
     * handled here where the label can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_STEP: {
                    // Elapsed time is the seconds kept at pause plus whole seconds since the last
                    // start. Paused at 90 s and resumed 30.5 s ago gives 90 + 30 = 120. It is
                    // computed and shown only while running.
                    if (timeRunningFlag == TIMER_RUNNING) {
                        timeLen = pauseTimeSeconds + (System.currentTimeMillis() - startTimeSeconds) / 1000;
                        tv_time_value.setText(showTimeCount(timeLen));
                        // Copied to last_time so saveDB and the swipe-back refill see the latest
                        // elapsed seconds.
                        MountainUtils.last_time=timeLen;
                    }
                }
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Resets the clock for a fresh session. sport_start_time is stamped from the same instant, as
     * yyyy-MM-dd HH:mm:ss in the device's default time zone.
     */
    private void startRunning(){
        timeRunningFlag = TIMER_RUNNING;
        startTimeSeconds = System.currentTimeMillis();
        pauseTimeSeconds = 0;
        timeLen = 0;

        //Android获取当前系统时间
        Date startDate=new Date(startTimeSeconds);
        SimpleDateFormat time_formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sport_start_time = time_formatter.format(startDate);

        // The task runs on the Timer's own thread, so it only posts UPDATE_STEP to the handler and
        // doesn't touch views.
        task = new TimerTask() {
            public void run() {
                Message message = new Message();
                message.what = UPDATE_STEP;
                handler.sendMessage(message);
            }
        };
        // A daemon timer doesn't keep the process alive; the first tick comes after 1 s, then
        // every 1 s. It is kept in a static field so setRunningFlag can cancel it.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);

        vibrator.vibrate(pattern, -1);

        //保持设备唤醒
        acquireWakeLock();
    }

    /**
     * Releases what this screen may have set up: timer ticks, collected route points, GPS updates,
     * the phone message listener, vibration and the wake lock.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (task != null) {
            task.cancel();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (mGeoPoints != null) {
            mGeoPoints.clear();
        }
        if (locationManager != null) {
            locationManager.removeUpdates(gpsLocationListener);
        }
        Wearable.MessageApi.removeListener(GoogleApiWrapper.getInstance(getApplicationContext()).getGoogleApiClient(), this);

        vibrator.cancel();

        releaseWakeLock();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the gesture detector alone, so child views never receive touches and
        // swipes are the only input.
        return mRunningDataGestureDetector.onTouchEvent(ev);
    }

    private class RunningDataGestureListener extends
            GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {

            // e1 is the down event and e2 the last move, so a larger starting X means the finger
            // moved left.
            if (e1.getX() > e2.getX()) {
                //向左滑动
                DianDianSportsActivity.runningActivity=".mountain.MountainTotalRunningData";
                MountainUtils.updateRunningData(getApplicationContext());
                Intent intent = new Intent(MountainRunningData.this, MountainTotalRunningData.class);
                startActivity(intent);

            } else if (e2.getX() > e1.getX()) {
                //向右滑动
                if(DianDianSportsActivity.sportsVersion){
                    // In watch mode, a right swipe during a session opens the pause screen; once
                    // stopped, it closes this screen and clears the current-screen name.
                    if (timeRunningFlag != TIMER_STOP) {
                        DianDianSportsActivity.runningActivity=".mountain.MountainPauseRunning";
                        Intent intent = new Intent(MountainRunningData.this, MountainPauseRunning.class);
                        startActivity(intent);
                        overridePendingTransition(android.R.anim.slide_in_left,
                                android.R.anim.slide_out_right);
                    } else {
                        DianDianSportsActivity.runningActivity="";
                        finish();
                    }
                }else{
                    // In phone mode, the screen closes only when the state isn't TIMER_RUNNING,
                    // that is, while waiting for the first reading or after the phone's stop
                    // message.
                    if (timeRunningFlag != TIMER_RUNNING) {
                        DianDianSportsActivity.runningActivity="";
                        finish();
                    }
                }
            }
            return true;
        }
    }

    /**
     * Formats seconds as HH:MM:SS by prefixing each part with "0" and keeping the last two
     * characters. For example, 3725 gives hour 1 → "01", minutes (3725-3600)/60 = 2 → "02" and
     * seconds 5 → "05", so "01:02:05". Values of 360000 (100 hours) or more show as 00:00:00.
     */
    private String showTimeCount(long time) {
        String str = "0:0:0";

        if (time >= 360000) {
            str = "00:00:00";
            return str;
        }
        long hourc = time / 3600;
        String hour = "0" + hourc;
        hour = hour.substring(hour.length() - 2, hour.length());
        long minuec = (time - hourc * 3600) / (60);
        String minue = "0" + minuec;
        minue = minue.substring(minue.length() - 2, minue.length());
        long secc = (time - hourc * 3600 - minuec * 60) / 1;
        String sec = "0" + secc;
        sec = sec.substring(sec.length() - 2, sec.length());

        str = hour + ":" + minue + ":" + sec;
        return str;
    }

    /**
     * Static so the static saveDB can read the route; holds the AMap-converted points of the
     * accepted fixes in arrival order.
     */
    private static List<LatLng> mGeoPoints = new ArrayList<LatLng>();

    private class GpsLocationListener implements LocationListener {
        @Override
        public void onLocationChanged(Location location) {
            // Only fixes in TIMER_RUNNING count, so time spent paused or waiting adds no distance.
            if (timeRunningFlag == TIMER_RUNNING) {
                if (location != null) {
                    if ((mLat == 0 && mLng == 0)) {
                        mLat = location.getLatitude();
                        mLng = location.getLongitude();
                    } else {
                        double distance = MountainUtils.gps2m(mLat, mLng, location.getLatitude(), location.getLongitude());
                        Log.e("MountainRunningData","distance : "+distance);
                        // A step of 0, or of 200 or more, is rejected, but that fix still becomes
                        // the new anchor. So a jump of 250 is dropped, and the next step is
                        // measured from the jumped-to point.
                        if (distance > 0 && distance<200) {
                            mLat = location.getLatitude();
                            mLng = location.getLongitude();

                            // Converts the fix from GPS to AMap coordinates; multiplying the E6
                            // integers by 1e-06 gives degrees again, e.g. 39904200 becomes
                            // 39.9042.
                            pos = CoordinateConvert.fromGpsToAMap(mLat,mLng);
                            mGeoPoints.add(new LatLng(pos.getLatitudeE6()*1e-06, pos.getLongitudeE6()*1e-06));

                            // Altitude is the latest accepted fix's value, not a maximum or a sum.
                            MountainUtils.last_haiba=location.getAltitude();
                            tv_haiba_value.setText(MountainUtils.getDoubleNumber2(MountainUtils.last_haiba));

                            // Each accepted step from gps2m is divided by 1000 before it is added,
                            // so a step of 150 adds 0.15.
                            MountainUtils.last_distance=MountainUtils.last_distance+distance / 1000.0;
                            tv_distance_value.setText(MountainUtils.getDoubleNumber(MountainUtils.last_distance));

                            // Calories are recomputed from the whole session distance instead of
                            // being added per step.
                            MountainUtils.last_calories=MountainUtils.getCalories(MountainUtils.last_distance);
                            tv_calories_value.setText(Integer.toString((int) MountainUtils.last_calories));
                        } else {
                            //如果不满足上述条件，向后偏移一个位置
                            mLat = location.getLatitude();
                            mLng = location.getLongitude();
                        }
                    }
                }
            }
        }

        /**
         * Provider changes are ignored; if GPS is turned off, fixes simply stop arriving.
         */
        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

    /**
     * Builds the session record, sends it to the phone, then inserts it locally. It is static
     * because the static setRunningFlag calls it, and it expects db and sport_start_time to have
     * been set by onCreate and startRunning.
     */
    private static void saveDB(){
        //手表数据保存到数据库
        ContentValues values = new ContentValues();
        // A route with no accepted fixes gets one (0,0) point, so the stored and sent route string
        // always has an entry.
        if (mGeoPoints.size()==0){mGeoPoints.add(new LatLng(0,0));}
        values.put("sport_is_upload", 0); //未上传
        values.put("sport_type", 3); //登山
        values.put("sport_device", 1); //手表
        values.put("sport_start_time", sport_start_time);
        values.put("sport_distance", MountainUtils.last_distance);
        values.put("sport_time_len", MountainUtils.last_time);
        values.put("sport_calories", MountainUtils.last_calories);
        values.put("sport_speed", 0);
        values.put("sport_altitude", MountainUtils.getDoubleNumber2(MountainUtils.last_haiba));
        values.put("sport_ball_times", 0);
        values.put("sport_lat_lng", MountainUtils.listLatLngToString(mGeoPoints));

        //将登山数据发送给手机
        String message="0"+"|"+"3"+"|"+"1"+"|"+sport_start_time+"|";
        message=message+String.valueOf(MountainUtils.last_distance)+"|";
        message=message+String.valueOf(MountainUtils.last_time)+"|";
        message=message+String.valueOf((int)MountainUtils.last_calories)+"|";
        message=message+"0"+"|";
        message=message+MountainUtils.getDoubleNumber2(MountainUtils.last_haiba)+"|";
        message=message+"0"+"|";
        message=message+MountainUtils.listLatLngToString(mGeoPoints)+"|";
        GoogleApiWrapper.getInstance(null).sendMessage(message);

        db.insert(values);
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Wearable callbacks arrive off the UI thread, so all handling runs on it; only the
        // "/message" path is read, and the payload is decoded in the platform's default charset.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (messageEvent.getPath().equalsIgnoreCase("/message")) {
                    Log.e(TAG, "Google Api onMessageReceived" + new String(messageEvent.getData()));

                    String message = new String(messageEvent.getData());
                    if (!TextUtils.isEmpty(message)) {
                        // A stop from the phone ends the session without saveDB. It counts the
                        // session, adds it to the totals, passes them to
                        // MountainUtils.updateRunningData and unregisters, so later readings are
                        // ignored.
                        if (message.equalsIgnoreCase("mountainstop")) {
                            timeRunningFlag = TIMER_STOP;
                            vibrator.vibrate(pattern, -1);
                            Wearable.MessageApi.removeListener(GoogleApiWrapper.getInstance(getApplicationContext()).getGoogleApiClient(), MountainRunningData.this);
                            MountainUtils.total_calories=MountainUtils.total_calories+MountainUtils.last_calories;
                            MountainUtils.total_distance=MountainUtils.total_distance+MountainUtils.last_distance;
                            MountainUtils.total_times=MountainUtils.total_times+1;
                            MountainUtils.updateRunningData(MountainRunningData.this);
                        }else{
                            // Turning "|" into "@" lets either character act as a separator. A
                            // reading needs exactly five fields: distance, altitude, the literal
                            // "null", calories and elapsed seconds. For example,
                            // "1.25|310.4|null|88|754" shows distance 1.25, calories 88 and time
                            // 00:12:34.
                            message=message.replace("|","@");
                            String[] readValues = message.split("@");
                            if (readValues.length == 5
                                    && !readValues[1].equalsIgnoreCase("null")&& readValues[2].equalsIgnoreCase("null")) {

                                // The first valid reading ends the wait: the tips are hidden,
                                // saved totals are reloaded and the state moves to TIMER_RUNNING,
                                // so this happens once per session.
                                if (timeRunningFlag == TIMER_ENTER) {

                                    rl_tips.setVisibility(View.GONE);
                                    rl_running.setVisibility(View.VISIBLE);

                                    MountainUtils.readRunningData(getApplicationContext());

                                    timeRunningFlag = TIMER_RUNNING;
                                    vibrator.vibrate(pattern, -1);
                                }

                                Log.e(TAG, "readValues[0] : " + readValues[0]);
                                Log.e(TAG, "readValues[1] : " + readValues[1]);
                                Log.e(TAG, "readValues[2] : " + readValues[2]);
                                Log.e(TAG, "readValues[3] : " + readValues[3]);
                                Log.e(TAG, "readValues[4] : " + readValues[4]);

                                // Distance and calories are shown as received, while altitude and
                                // time are reformatted; a non-numeric field makes Double.valueOf
                                // or Long.valueOf throw.
                                tv_haiba_value.setText(MountainUtils.getDoubleNumber2(Double.valueOf(readValues[1])));
                                MountainUtils.last_haiba=Double.valueOf(readValues[1]);
                                tv_distance_value.setText(readValues[0]);
                                MountainUtils.last_distance=Double.valueOf(readValues[0]);
                                tv_calories_value.setText(readValues[3]);
                                MountainUtils.last_calories=Double.valueOf(readValues[3]);
                                tv_time_value.setText(showTimeCount(Long.valueOf(readValues[4])));
                                MountainUtils.last_time=Long.valueOf(readValues[4]);
                            }
                        }
                    }
                }
            }
        });
    }
}
