/*
 * Contract for sending a prefix of an event array, counted by numFromEvents.
 */
package com.norriro.agent.sdk.android.internal.uploader;

import com.norriro.agent.sdk.android.internal.manager.Event;

/** Takes the first numFromEvents events of the array. */
public interface EventUploader {
	void upload(Event[] events, int numFromEvents);
}
