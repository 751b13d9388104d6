/*
 * Writes type and value as two string fields, leaving out any that is null.
 */
package app.callback2;

/**
 * An account event: its type and value
 */
public class TypeValuePayload extends JsonPayload {

    public TypeValuePayload(String type, String value) {
        put("type", type);
        put("value", value);
    }
}
