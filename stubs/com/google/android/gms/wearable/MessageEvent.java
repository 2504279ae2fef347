/*
 * Stand-in for Play services' MessageEvent: a message that arrived on a path.
 */
package com.google.android.gms.wearable;

public interface MessageEvent {
	String getPath();

	byte[] getData();
}
