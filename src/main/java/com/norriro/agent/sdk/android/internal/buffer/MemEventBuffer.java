package com.norriro.agent.sdk.android.internal.buffer;

import android.util.Log;

import com.norriro.agent.sdk.android.internal.manager.Event;

import java.util.concurrent.LinkedBlockingQueue;

public class MemEventBuffer implements EventBuffer {
    private static final String TAG = MemEventBuffer.class.getName();
    /**
     * Bounded to 1000 events, so write blocks while the queue is full.
     */
    private LinkedBlockingQueue eventQueue = new LinkedBlockingQueue(1000);

    @Override
    public void close() {
        // Drops every buffered event that has not been read yet.
        eventQueue.clear();
    }

    @Override
    public void commit() {
    }

    @Override
    public int count() {
        return eventQueue.size();
    }

    @Override
    public int read(Event[] events) {
        int size = 0;
        for (size = 0; size < events.length; size++) {
            // Stops early when the queue runs dry, so the return value can be less than
            // events.length. poll gives null then, also when another reader (the upload thread or
            // YDAgent.onKillProcess) took the last event first.
            events[size] = (Event) eventQueue.poll();
            if (events[size] == null) {
                break;
            }
        }
        return size;
    }

    @Override
    public void write(Event event) {
        try {
            eventQueue.put(event);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage());
        }
    }
}
