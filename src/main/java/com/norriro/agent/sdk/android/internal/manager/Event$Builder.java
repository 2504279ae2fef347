package com.norriro.agent.sdk.android.internal.manager;

import norriro.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

public class Event$Builder {
    private Event$Type type;
    private String serial;
    private String enduserId;
    private String sessionId;
    private String location;
    private String network;
    private long at;
    /**
     * The map is handed to the built Event as is, so addContent after build also changes that
     * event.
     */
    private Map content = new HashMap<String, Object>();

    public Event$Builder() {
    }

    public Event$Builder addContent(String key, Object value) {
        content.put(key, value);
        return this;
    }

    /**
     * Keys already present are overwritten by the map's values.
     */
    public Event$Builder addContent(Map map) {
        content.putAll(map);
        return this;
    }

    public Event build() {
        // type, serial and sessionId must be set; enduserId, location and network may stay null,
        // matching the nullable SQLite columns.
        Preconditions.checkNotNull(type, "type");
        Preconditions.checkNotNull(serial, "serial");
        Preconditions.checkNotNull(at, "at");
        Preconditions.checkNotNull(sessionId, "sessionId");
        Event event = new Event();
        event.type = this.type;
        event.serial = this.serial;
        event.enduserId = this.enduserId;
        event.sessionId = this.sessionId;
        event.location = this.location;
        event.network = this.network;
        event.at = this.at;
        event.content = this.content;
        return event;
    }


    public Event$Builder setAt(long at) {
        this.at = at;
        return this;
    }

    public Event$Builder setEnduserId(String enduserId) {
        this.enduserId = enduserId;
        return this;
    }

    public Event$Builder setLocation(String location) {
        this.location = location;
        return this;
    }

    public Event$Builder setNetwork(String network) {
        this.network = network;
        return this;
    }

    public Event$Builder setSerial(String serial) {
        this.serial = serial;
        return this;
    }

    public Event$Builder setSessionId(String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    public Event$Builder setType(Event$Type type) {
        this.type = type;
        return this;
    }
}
