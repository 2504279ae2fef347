/*
 * Callback for a request to show the list of offline maps.
 */
package com.valroto.exercisewell;

/** Told when a page asks for the list of offline maps. */
interface MapPageListener {
  void onShowList();
}
