package com.valroto.exercisewell;

import android.view.View;
import android.widget.AdapterView;

class MenuItemClickListener implements AdapterView.OnItemClickListener
{
  final FoxSportsState state;

  MenuItemClickListener(FoxSportsState state)
  {
    this.state = state;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // Positions 0 to 3 each call one menu handler; any other position does nothing.
    if (paramInt == 0)
      state.onFirstMenuItem();
    else if (paramInt == 1)
      state.onSecondMenuItem();
    else if (paramInt == 3)
      state.onFourthMenuItem();
    else if (paramInt == 2)
      state.onThirdMenuItem();
  }
}
