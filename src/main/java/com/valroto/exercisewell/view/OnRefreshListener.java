/*
 * Callback that receives the refresh mode from PullToRefreshGridView and PullToRefreshListView.
 */
package com.valroto.exercisewell.view;

/** Told by a pull-to-refresh view: 1 pulled down at the top (reload from the first page), 2 pulled
 * up at the bottom (load the next). */
public interface OnRefreshListener {
  void onRefresh(int mode);
}
