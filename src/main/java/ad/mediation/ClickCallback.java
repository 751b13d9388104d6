/*
 * Single callback that receives a tracking URL, as passed to AdSdk.getAdRequestId.
 */
package ad.mediation;

public interface ClickCallback {
    void onTrackingUrl(String url);
}
