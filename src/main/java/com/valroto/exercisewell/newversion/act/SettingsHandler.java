/*
 * Routes messages to FoxSportsSettingsActivity. It runs on the Looper of the thread that creates
 * it, which must be the UI thread for these calls.
 */
package com.valroto.exercisewell.newversion.act;

import android.os.Handler;
import android.os.Message;

class SettingsHandler extends Handler
{
  final FoxSportsSettingsActivity setting;

  SettingsHandler(FoxSportsSettingsActivity setting)
  {
    this.setting = setting;
  }

  /**
   * Message 1 hands arg1 to the setting screen, message 9 refreshes it, and every other code is
   * ignored.
   */
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 1:
      // arg1 is handed on unchanged; its meaning belongs to showMapType.
      setting.showMapType(msg.arg1);
      break;
    // Last case, so no break is needed.
    case 9:
      setting.onUpdateMessage();
    }
  }
}
