/*
 * The map is copied into a new JSONObject under data. A null map leaves data out, so only name is
 * written.
 */
package app.callback2;

import org.json.JSONObject;

import java.util.Map;

/**
 * A standard event: its name and attributes
 */
public class NameMapPayload extends JsonPayload {

    public NameMapPayload(String name, Map<String, Object> data) {
        put("name", name);
        put("data", data == null ? null : new JSONObject(data));
    }
}
