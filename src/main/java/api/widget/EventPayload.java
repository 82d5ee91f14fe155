/*
 * Immutable pair of an event name and its JSON data; the name is turned into a numeric id when
 * sent.
 */
package api.widget;

import org.json.JSONObject;

/**
 * wrapping event data
 */
public final class EventPayload {
    public final JSONObject data;
    public final String name;

    public EventPayload(String name, JSONObject data) {
        this.name = name;
        this.data = data;
    }
}
