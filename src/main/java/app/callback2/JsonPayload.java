/*
 * Subclasses fill one JSONObject through put in their constructors, and toJson hands that object
 * to readers such as the trackers.
 */
package app.callback2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event's data for the report queue, as JSON
 */
public abstract class JsonPayload {
    private final JSONObject json = new JSONObject();

    // A null value leaves the field out
    protected void put(String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            // a number that is not finite
        }
    }

    public JSONObject toJson() {
        // Returns the live object rather than a copy, so changes a caller makes show in the
        // payload.
        return json;
    }
}
