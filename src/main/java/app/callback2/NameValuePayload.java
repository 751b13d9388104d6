/*
 * A key and a value written as two string fields; either one is omitted when it is null.
 */
package app.callback2;

/**
 * Plain data the game reports under a key
 */
public class NameValuePayload extends JsonPayload {

    public NameValuePayload(String key, String value) {
        put("key", key);
        put("value", value);
    }
}
