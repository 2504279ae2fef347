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
  public void afterTextChanged(Editable paramEditable)
  {
    fragment.keyword = fragment.searchInput.getText().toString();
    int i = this.fragment.keyword.length();
    if ((i != fragment.lastLength) && (i != 0))
    {
      fragment.page = 0;
      fragment.lastLength = i;
      fragment.searchType = 1;
    }
    else if ((i != fragment.lastLength) && (i == 0))
    {
      fragment.page = 0;
      fragment.lastLength = i;
      fragment.searchType = 0;
    }
    fragment.startSearch();
  }

  public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }

  public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
  {
  }
}
