/*
 * Singleton that holds one MAX interstitial. Once both the ad unit and the activity are known, it
 * builds a wrapper and loads it. It reloads after every close or failed display. It reports events
 * to the AdListener2 under the location of the most recent show.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import mediation.ads.InterstitialAdWrapper;

public class InterstitialAdManager {

    private static final InterstitialAdManager INSTANCE = new InterstitialAdManager();

    private String adUnitId = "";
    /**
     * Set just before each show and read by the callbacks, so events carry the placement of the
     * latest show; before any show it is empty.
     */
    private String location = "";
    private Activity activity;
    private InterstitialAdWrapper interstitialAd;
    private AdListener2 listener;

    private InterstitialAdManager() {
    }

    public static InterstitialAdManager getInstance() {
        return INSTANCE;
    }

    public InterstitialAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        prepare();
        return this;
    }

    public InterstitialAdManager setListener(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    public void attach(Activity activity) {
        this.activity = activity;
        prepare();
    }

    // loads the ad unit once both it and the activity are known
    private void prepare() {
        if (TextUtils.isEmpty(adUnitId) || activity == null) {
            return;
        }
        // Each call builds a fresh wrapper, so setting the unit or attaching again starts a new
        // load.
        interstitialAd = new InterstitialAdWrapper(adUnitId, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                listener.onAdLoaded(location);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // Load failures are not retried here; the next load comes from a close, a failed
                // display or onRewardedVideoClosed.
                listener.onAdLoadFailed(location);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onAdShow(location);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(location);
                // Reloads right after the close so that the next placement has an ad ready.
                interstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(location);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // A failed display also triggers a reload, but the listener is not told about it.
                interstitialAd.loadAd();
            }
        });
        interstitialAd.loadAd();
    }

    public boolean hasInterstitialAd(String location) {
        // The location argument is not consulted, so readiness is the same for every placement.
        return interstitialAd != null && interstitialAd.isReady();
    }

    public void showInterstitialAd(String location) {
        if (hasInterstitialAd(location)) {
            // The location is stored before showAd so that the display and close callbacks report
            // it.
            this.location = location;
            interstitialAd.showAd(location);
        }
    }

    // a rewarded video has closed: load an interstitial again when none is ready
    public void onRewardedVideoClosed() {
        if (interstitialAd != null && !interstitialAd.isReady()) {
            // Skips the load when an ad is already waiting, so a ready one is kept.
            interstitialAd.loadAd();
        }
    }
}
