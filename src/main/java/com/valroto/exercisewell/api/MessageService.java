/*
 * Runs only as a started service: onBind returns null, so nothing can bind to it for an interface.
 */
package com.valroto.exercisewell.api;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service that keeps the app in touch with the server for new messages while a user is logged
 * in; the settings screens stop it when the user logs out.
 */
public class MessageService extends Service {
  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
