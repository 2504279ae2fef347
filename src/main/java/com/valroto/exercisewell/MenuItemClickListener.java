/*
 * Forwards a click on a menu list to FoxSportsState by position: positions 0 to 3 call the first
 * to fourth handlers, and any other position is ignored.
 */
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

  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (position == 0)
      state.onFirstMenuItem();
    else if (position == 1)
      state.onSecondMenuItem();
    else if (position == 3)
      state.onFourthMenuItem();
    else if (position == 2)
      state.onThirdMenuItem();
  }
}
