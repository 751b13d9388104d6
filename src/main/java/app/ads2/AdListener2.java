/*
 * Callbacks for ad events, each given the location or label the ad was requested for.
 */
package app.ads2;

public interface AdListener2 {

    void onAdLoaded(String location);

    void onAdLoadFailed(String location);

    void onAdShow(String location);

    void onAdClicked(String location);

    void onAdRewarded(String location);

    public void onAdClosed(String location);
}
