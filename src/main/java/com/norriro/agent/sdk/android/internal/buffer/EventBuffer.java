/*
 * Contract for an event store: write, batched read, count, then commit what was read.
 */
package com.norriro.agent.sdk.android.internal.buffer;

import com.norriro.agent.sdk.android.internal.manager.Event;

public interface EventBuffer {
    void write(Event event);

    int read(Event[] events);

    int count();

    void commit();

    void close();
}
