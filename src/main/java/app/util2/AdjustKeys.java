/*
 * Holds three string keys, for network and attribution time, each built once at class load by the
 * decoder.
 */
package app.util2;

public class AdjustKeys {

    public static final String NO_ORGANIC_NETWORK_KEY = decoder.StringDecoder.decode(new byte[]{}, "");
    public static final String NETWORK_KEY = decoder.StringDecoder.decode(new byte[]{}, "");
    public static final String ATTRIBUTION_TIME_KEY = decoder.StringDecoder.decode(new byte[]{}, "");

}
