/*
 * Click listener for a control of FoxSportsSettingsActivity's map type dialog. mapTypeDialog must
 * already exist when the click arrives.
 */
package com.valroto.exercisewell.newversion.act;

import android.view.View;

class MapTypeDismissListener implements View.OnClickListener
{
  final FoxSportsSettingsActivity setting;

  MapTypeDismissListener(FoxSportsSettingsActivity setting)
  {
    this.setting = setting;
  }

  /**
   * Closes the map type dialog without changing or saving the map type.
   */
  public void onClick(View v)
  {
    setting.mapTypeDialog.dismiss();
  }
}
