/*
 * Five decoded string constants exposed as configuration keys, each computed once when the class
 * is first initialised.
 */
package analytics;

import codec.StringDecoder;

public class ConfigKeys {

    public static final String keyOne = StringDecoder.decode(new byte[]{}, "");

    public static final String keyTwo = StringDecoder.decode(new byte[]{}, "");

    public static final String keyThree = StringDecoder.decode(new byte[]{},
            "");

    public static final String keyFour = StringDecoder.decode(new byte[]{}, "");

    public static final String keyFive = StringDecoder.decode(new byte[]{}, "");
}
