package com.valroto.exercisewell.view;

/** Told by a pull-to-refresh list: type 1 to reload from the first page, 2 to load the next. */
public interface OnRefreshListener {
  void onRefresh(int type);
}
