// Stand-in for the analytics SDK's Event base class: an event id plus key/value extras.
package cn.jiguang.analytics.android.api;

import java.util.LinkedHashMap;
import java.util.Map;

/** An analytics event. */
public abstract class Event {

    private final String eventId;
    private final Map<String, String> keyValues = new LinkedHashMap<>();

    protected Event(String eventId) {
        this.eventId = eventId;
    }

    public String getEventId() {
        return eventId;
    }

    /** Adds (or replaces) an extra key/value pair; returns this event. */
    public Event addKeyValue(String key, String value) {
        keyValues.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{eventId=" + eventId + ", keyValues=" + keyValues
                + "}";
    }
}
