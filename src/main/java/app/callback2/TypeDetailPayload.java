/*
 * Writes type and detail as two string fields, leaving out any that is null.
 */
package app.callback2;

/**
 * An invite event: its type and detail
 */
public class TypeDetailPayload extends JsonPayload {

    public TypeDetailPayload(String type, String detail) {
        put("type", type);
        put("detail", detail);
    }
}
