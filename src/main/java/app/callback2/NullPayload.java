package app.callback2;

/**
 * An event without data
 */
public class NullPayload extends JsonPayload {
}
