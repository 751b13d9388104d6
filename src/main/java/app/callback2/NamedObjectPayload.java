/*
 * Stores the given JSONObject itself under data, so later changes to it show in the event.
 */
package app.callback2;

import org.json.JSONObject;

/**
 * A named JSON object
 */
public class NamedObjectPayload extends JsonPayload {

    public NamedObjectPayload(String name, JSONObject data) {
        put("name", name);
        put("data", data);
    }
}
