/*
 * Builds a revenue event's JSON from ten fields. The longer constructor chains to the shorter one
 * and adds expiry and event times.
 */
package app.callback2;

/**
 * An ad's revenue
 */
public class ItemPayload extends JsonPayload {

    public ItemPayload(String source, String unitId, String format, String unitName, String advertiserName, double value,
                       String currencyCode, String countryCode, String precision, String network) {
        put("source", source);
        put("unit_id", unitId);
        put("format", format);
        put("unit_name", unitName);
        put("advertiser", advertiserName);
        // Stored as a JSON number; NaN or infinity is rejected by put, so the value field goes
        // missing.
        put("value", value);
        put("currency", currencyCode);
        put("country", countryCode);
        put("precision", precision);
        put("network", network);
    }

    public ItemPayload(String source, String unitId, String format, String unitName, String advertiserName, double value,
                       String currencyCode, String countryCode, String precision, String network, String expireTime,
                       String eventTime) {
        // Chaining keeps the ten shared keys in one place; the two extra strings are written as
        // text, and a null leaves its key out.
        this(source, unitId, format, unitName, advertiserName, value, currencyCode, countryCode, precision, network);
        put("expire_time", expireTime);
        put("event_time", eventTime);
    }
}
