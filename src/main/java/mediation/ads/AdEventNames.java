/*
 * Holds seven public static String labels. Their literal initial values are overwritten by decoded
 * constants in the static initialiser, so any read after class loading sees the decoded values.
 * The fields are not final, so other code can reassign them.
 */
package mediation.ads;

import decoder.StringDecoder;

public class AdEventNames {
    public static String BANNER = "banner";
    public static String INTERSTITIAL = "interstitial";
    public static String VIDEO = "video";
    public static String REQUEST = "request";
    public static String CLICK = "click";
    public static String IMPRESSION = "impression";
    public static String REVENUE = "revenue";

    static {
        BANNER = StringDecoder.decode(new byte[]{}, "");
        INTERSTITIAL = StringDecoder.decode(new byte[]{}, "");
        VIDEO = StringDecoder.decode(new byte[]{}, "");
        REQUEST = StringDecoder.decode(new byte[]{}, "");
        CLICK = StringDecoder.decode(new byte[]{}, "");
        IMPRESSION = StringDecoder.decode(new byte[]{}, "");
        REVENUE = StringDecoder.decode(new byte[]{}, "");
    }
}
