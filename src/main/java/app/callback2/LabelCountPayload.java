/*
 * Writes the label and the count as two JSON fields; a null label is left out.
 */
package app.callback2;

/**
 * A user event: its name and count
 */
public class LabelCountPayload extends JsonPayload {

    public LabelCountPayload(String label, int count) {
        put("label", label);
        put("count", count);
    }
}
