/*
 * Started service that does no work of its own; START_STICKY asks Android to recreate it if it is
 * killed.
 */
package com.valroto.exercisewell.newversion;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Runs while a night is tracked, so that the process is kept while the screen is off. */
public class SleepService extends Service {
  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    return START_STICKY;
  }

  @Override
  public IBinder onBind(Intent intent) {
    // Null means no client can bind; it can only be started.
    return null;
  }
}
