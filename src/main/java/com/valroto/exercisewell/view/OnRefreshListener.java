package com.valroto.exercisewell.view;

/** Hears a pull on a PullToRefreshGridView. */
public interface OnRefreshListener {
  /** mode 1: pulled down at the top; mode 2: pulled up at the bottom. */
  void onRefresh(int mode);
}
