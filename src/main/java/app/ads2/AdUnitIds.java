/*
 * Holds the app's ad identifiers as static final strings, one per ad format for two ad SDKs plus
 * an app id and key, each decoded once when the class is first initialized.
 */
package app.ads2;

import codec.StringDecoder;

public class AdUnitIds {

    /**
     * Each value comes from StringDecoder.decode at class load and cannot change afterwards.
     */
    public static final String maxBannerUnitId = StringDecoder.decode(new byte[]{}, "");
    public static final String maxInterstitialUnitId = StringDecoder.decode(new byte[]{}, "");
    public static final String maxRewardUnitId = StringDecoder.decode(new byte[]{}, "");
    public static final String toponAppId = StringDecoder.decode(new byte[]{}, "");
    public static final String toponAppKey = StringDecoder.decode(new byte[]{}, "");
    public static final String toponBannerUnitId = StringDecoder.decode(new byte[]{}, "");
    public static final String toponInterstitialUnitId = StringDecoder.decode(new byte[]{}, "");
    public static final String toponRewardUnitId = StringDecoder.decode(new byte[]{}, "");
}
