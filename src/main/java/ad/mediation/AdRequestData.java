/*
 * Read-only view of an ad request: app, device, network, consent and targeting fields, the
 * publisher's blocked advertisers and categories, and the requested width and height. It also
 * hands out loaders for rewarded and banner placements, each keyed by a spot id.
 */
package ad.mediation;

import java.util.List;

import org.json.JSONObject;

public interface AdRequestData {
    String getSdkVersion();

    String getBundleId();
    int getOrientation();

    String getUserAgent();
    String getCountryCode();
    String getCarrier();
    String getConnectionType();

    String getIpAddress();
    java.util.List<Integer> getAllowedCreativeTypes();

    java.util.List<java.lang.String> getBlockedAdvertisers();
    java.util.List<Integer> getBlockedCategories();
    boolean isTestMode();
    String getPublisherId();
    /**
     * Boxed Boolean, so null is a possible value distinct from true and false.
     */
    Boolean getGdprConsent();
    List<String> getKeywords();

    String getAdvertisingId();

    String getAppVersion();

    String getDeviceModel();

    String getMediationVendor();

    String getMediationVersion();

    com.fyber.inneractive.sdk.f.b0.r_2 getRewardedLoader(String spotId);

    com.fyber.inneractive.sdk.h.g_2 getBannerLoader(String spotId);

    int getHeight();

    String getLanguage();

    JSONObject getExtras();

    int getWidth();
}
