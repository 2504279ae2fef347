package com.valroto.exercisewell;

import android.view.View;

class DismissClickListener2 implements View.OnClickListener
{
  final FoxSportsSetting setting;

  DismissClickListener2(FoxSportsSetting setting)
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
