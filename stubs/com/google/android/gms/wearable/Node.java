/*
 * Stand-in for Play services' wearable Node: a device connected to this one.
 */
package com.google.android.gms.wearable;

public interface Node {
	String getId();

	String getDisplayName();
}
