/*
 * Sends each locally stored task record not yet marked uploaded through GoogleApiWrapper as a
 * pipe-separated string. It then waits on a one-second timer and reports how many arrived. upload
 * resets the counters, sends the records and starts the timer only if something was sent. The
 * timer thread posts ticks to the Handler, which compares the count sent with the wrapper's
 * receiveNum after two seconds per record and shows a toast. timer and startTimeSeconds are
 * static, so all instances share them.
 */
package com.valroto.exercisewell.upload;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.valroto.exercisewell.DianDianSportsDB;
import com.valroto.exercisewell.DianDianSportsTaskDetail;
import com.valroto.exercisewell.google.GoogleApiWrapper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class DianDianUpload {
    private DianDianSportsDB db;
    private int uploadCount = 0;
    /**
     * Static, so a later startRunning from any instance replaces the reference the handler
     * cancels.
     */
    private static Timer timer;
    private TimerTask task;
    private static final int UPDATE_STEP = 1;
    private static long startTimeSeconds;
    private static long timeLen;
    private Context context_temp;
    /**
     * Created without a Looper argument, so it handles messages on the thread that builds this
     * object; toasts need that to be a Looper thread, usually the main one.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case UPDATE_STEP:
                    // Whole seconds since startRunning stored its start time.
                    timeLen = (System.currentTimeMillis() - startTimeSeconds) / 1000;
                    // Allows two seconds per sent record before reporting: 5 records are checked
                    // at 10 s, or at the first tick after it when a tick comes late.
                    if (timeLen >= uploadCount * 2)
                    {
                        timer.cancel();
                        // ticks already queued behind this one would report again
                        removeMessages(UPDATE_STEP);
                        // upload reset receiveNum to 0 before sending; with 5 sent and 3 received
                        // the toast reports 2 failures.
                        if (uploadCount == GoogleApiWrapper.getInstance(null).receiveNum)
                            Toast.makeText(context_temp, "全部同步成功", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(context_temp, uploadCount - GoogleApiWrapper.getInstance(null).receiveNum + "条数据同步失败", Toast.LENGTH_SHORT)
                                    .show();
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);

        }

    };
    //将本地数据上传
    public void upload(Context context){
        context_temp = context;
        // When not connected nothing is sent and no toast appears.
        if (GoogleApiWrapper.getInstance(null).isConnected()) {
            GoogleApiWrapper.getInstance(null).receiveNum = 0;
            // Opened lazily and closed by close() after each run.
            if (db == null)
                db = DianDianSportsDB.getInstance(context);
            uploadCount = 0;
            ArrayList<DianDianSportsTaskDetail> list = db.getTasksList();
            for (DianDianSportsTaskDetail task : list) {
                // Records flagged 1 are skipped, so the first field sent is never 1.
                if (task.getSportIsUpload() == 1)
                    continue;
                String tempStr = "";
                tempStr += (task.getSportIsUpload()) + "|";
                tempStr += (task.getSportType()) + "|";
                tempStr += (task.getSportDevice()) + "|";
                tempStr += (task.getSportStartTime()) + "|";
                tempStr += (task.getSportDistance()) + "|";
                tempStr += (task.getSportTimeLen()) + "|";
                tempStr += (task.getSportCalories()) + "|";
                tempStr += (task.getSportSpeed()) + "|";
                tempStr += (task.getSportAltitude()) + "|";
                tempStr += (task.getSportBallTimes()) + "|";
                tempStr += task.getSportLatLng() + "|";
                // A failed send closes the database and stops the loop; records already sent stay
                // counted and are still checked.
                if (GoogleApiWrapper.getInstance(null).sendMessage(tempStr) == false){
                    close();
                    break;
                }
                uploadCount ++;
            }
            // The timer starts only when at least one record went out, so the handler never
            // compares a zero count.
            if (uploadCount > 0) {
                Toast.makeText(context, "正在同步(" + uploadCount + ")条数据...", Toast.LENGTH_SHORT)
                        .show();
                startRunning();
            }else
                Toast.makeText(context, "未发现需要同步的数据", Toast.LENGTH_SHORT).show();
            // Runs in every connected case, so after a failed send close() is called twice.
            close();
        }
    }

    //开始计数
    private void startRunning(){
        // Despite the name, this holds milliseconds; the handler divides the difference by 1000.
        startTimeSeconds = System.currentTimeMillis();
        task = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = UPDATE_STEP;
                handler.sendMessage(message);
            }
        };
        // A daemon timer does not keep the process alive; it ticks after 1 s and then every second
        // on its own thread, which is why ticks go through the handler.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
    }

    private void close() {
        if (db != null)
            db.close();
    }
}
