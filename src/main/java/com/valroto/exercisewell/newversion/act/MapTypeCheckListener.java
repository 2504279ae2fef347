/*
 * Applies the map-type choice made with two radio buttons in the settings dialog. The state of
 * buttonOn decides it, not the isChecked argument: checked gives type 1, unchecked gives type 0,
 * and the other button is set to the opposite. The type goes to the activity and the app, the
 * label is updated, the main handler is told, the value is saved under "map" and the dialog
 * closes.
 */
package com.valroto.exercisewell.newversion.act;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.valroto.exercisewell.R;

class MapTypeCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final FoxSportsSettingsActivity setting;
  final RadioButton buttonOn;
  final RadioButton buttonOff;

  MapTypeCheckListener(FoxSportsSettingsActivity setting, RadioButton buttonOn, RadioButton buttonOff)
  {
    this.setting = setting;
    this.buttonOn = buttonOn;
    this.buttonOff = buttonOff;
  }

  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if (buttonOn.isChecked())
    {
      buttonOn.setChecked(true);
      buttonOff.setChecked(false);
      setting.mapType = 1;
      setting.app.mCurMapType = 1;
      setting.mapTypeText.setText(R.string.map_type2);
    }
    else
    {
      buttonOn.setChecked(false);
      buttonOff.setChecked(true);
      setting.mapType = 0;
      setting.app.mCurMapType = 0;
      setting.mapTypeText.setText(R.string.map_type1);
    }
    Handler mainHandler = setting.app.getMainHandler();
    if (mainHandler != null)
    {
      // Message what 7 carries the new type in arg1; it is only sent when the app has a main
      // handler.
      Message message = mainHandler.obtainMessage(7, setting.mapType, 0);
      mainHandler.sendMessage(message);
    }
    SharedPreferences.Editor editor = setting.sportPrefs.edit();
    editor.putInt("map", setting.mapType);
    // commit writes the preference before returning.
    editor.commit();
    setting.mapTypeDialog.dismiss();
  }
}
