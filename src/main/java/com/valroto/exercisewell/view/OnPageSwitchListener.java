/*
 * Callback with a single boolean choosing between two pages.
 */
package com.valroto.exercisewell.view;

/** Told which of two pages to show. */
public interface OnPageSwitchListener {
  void onPageSwitch(boolean showFirst);
}
