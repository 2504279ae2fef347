package com.valroto.exercisewell;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
  implements TextWatcher
{
  final SearchFragment fragment;

  SearchTextWatcher(SearchFragment fragment)
  {
    this.fragment = fragment;
  }

  /**
   * A change in length resets to page 0 and picks the search type: keyword search for non-empty
   * text, user listing for empty text. A search starts on every edit, even at an unchanged length.
   */
  public void afterTextChanged(Editable s)
  {
    fragment.keyword = fragment.searchInput.getText().toString();
    int length = this.fragment.keyword.length();
    if ((length != fragment.lastLength) && (length != 0))
    {
      fragment.page = 0;
      fragment.lastLength = length;
      fragment.searchType = 1;
    }
    else if ((length != fragment.lastLength) && (length == 0))
    {
      fragment.page = 0;
      fragment.lastLength = length;
      fragment.searchType = 0;
    }
    fragment.startSearch();
  }

  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  public void onTextChanged(CharSequence s, int start, int count, int after)
  {
  }
}
