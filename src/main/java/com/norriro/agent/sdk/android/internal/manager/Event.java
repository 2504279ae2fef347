/*
 * Models one analytics event. Its header fields are package-private and filled only by
 * Builder.build, while its content map stays changeable through addContent. The Builder checks the
 * required fields, copies each field across and hands over its own content map. YDAgent moves
 * these events from the memory buffer into SQLite when the process ends.
 */
package com.norriro.agent.sdk.android.internal.manager;

import norriro.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * One recorded event: its header fields, set by its Builder, and its content.
 */
public class Event {
    /**
     * Package-private: set by Builder.build, read elsewhere through the getters.
     */
    Type type;
    String serial;
    String enduserId;
    String sessionId;
    String location;
    String network;
    long at;
    Map content;

    /**
     * Changes the map shared with the Builder that made this event, so that Builder sees the
     * change too.
     */
    public Event addContent(String key, Object value) {
        content.put(key, value);
        return this;
    }

    public Type getType() {
        return type;
    }

    public String getSerial() {
        return serial;
    }

    public String getEnduserId() {
        return enduserId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getLocation() {
        return location;
    }

    public String getNetwork() {
        return network;
    }

    public long getAt() {
        return at;
    }

    /**
     * The live map, not a copy, so callers can change the event through it.
     */
    public Map getContent() {
        return content;
    }

    @Override
    public String toString() {
        // For logs only: serial, user, location and network are left out.
        return type + " " + sessionId + " " + at + " " + content;
    }

    /**
     * Constant names are stored in SQLite and read back via valueOf, so renaming one breaks existing
     * rows.
     */
    public enum Type {
        AppSetup, AppSession, UserLogin, ErrorThrown, PageView, CustomEvent
    }

    public static class Builder {
        private Type type;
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

        /**
         * Every field starts unset, and at defaults to 0.
         */
        public Builder() {
        }

        public Builder addContent(String key, Object value) {
            // A repeated key replaces the earlier value.
            content.put(key, value);
            return this;
        }

        /**
         * Keys already present are overwritten by the map's values.
         */
        public Builder addContent(Map map) {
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
            // Each build makes a fresh Event, but all events built from one Builder share its
            // content map.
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


        public Builder setAt(long at) {
            this.at = at;
            return this;
        }

        public Builder setEnduserId(String enduserId) {
            this.enduserId = enduserId;
            return this;
        }

        public Builder setLocation(String location) {
            this.location = location;
            return this;
        }

        public Builder setNetwork(String network) {
            this.network = network;
            return this;
        }

        public Builder setSerial(String serial) {
            this.serial = serial;
            return this;
        }

        public Builder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }
    }
}
