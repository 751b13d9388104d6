/*
 * Exposes one string constant, set once when the class first loads.
 */
package analytics;

import decoder.StringDecoder;

public class SdkConstants {
    public static final String value;

    static {
        value = StringDecoder.decode(new byte[]{}, "");
    }
}
