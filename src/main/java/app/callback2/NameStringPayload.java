/*
 * Two string fields, name and value; either one is omitted when it is null.
 */
package app.callback2;

/**
 * A user status: its name and value
 */
public class NameStringPayload extends JsonPayload {

    public NameStringPayload(String name, String value) {
        put("name", name);
        put("value", value);
    }
}
