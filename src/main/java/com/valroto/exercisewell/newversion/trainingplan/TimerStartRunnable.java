package com.valroto.exercisewell.newversion.trainingplan;

class TimerStartRunnable implements Runnable{
    final TrainingStarter starter;

    TimerStartRunnable(TrainingStarter starter)
    {
        super();
        this.starter = starter;
    }

    @Override
    public void run()
    {
        CountdownTimer timer = new CountdownTimer(this.starter.videoUrl);
        // Set before start() so the first progress message counts down from the full total.
        this.starter.activity.position = timer.getTotal();
        timer.start(this.starter.activity.downloadDir, this.starter.activity.videoName, new TickCallback(this, timer));
    }
}
