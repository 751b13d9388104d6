/*
 * Holds one decoded string constant exposed as the tracking key.
 */
package analytics;

import codec.StringDecoder;

public class TrackingKeys {

    public static final String trackingKey = StringDecoder.decode(new byte[]{}, "");
}
