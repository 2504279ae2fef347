package com.valroto.exercisewell.newversion.trainingplan;

import android.os.Message;

class TickCallback extends ProgressCallback
{
    final TimerStartRunnable parent;

    TickCallback(TimerStartRunnable runnable, CountdownTimer timer)
    {
        super(timer);
        this.parent = runnable;
    }

    @Override
    public void onProgress(int i){
        Message msg = parent.starter.activity.handler.obtainMessage();

        // arg1 carries the progress amount, which CountdownHandler subtracts from
        // activity.position.
        msg.arg1 = i;
        msg.sendToTarget();
    }
}
