/*
 * Contract for handing one or more events to be uploaded.
 */
package com.norriro.agent.sdk.android.internal.manager;

public interface EventManager {
	void uploadEvent(Event... events);
}
