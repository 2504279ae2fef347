package com.valroto.exercisewell.newversion.act;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener
{
  final FoxSportsSettingsActivity setting;

  DismissClickListener2(FoxSportsSettingsActivity setting)
  {
    this.setting = setting;
  }

  /**
   * Closes the map type dialog without changing or saving the map type.
   */
  public void onClick(View paramView)
  {
    setting.mapTypeDialog.dismiss();
  }
}
