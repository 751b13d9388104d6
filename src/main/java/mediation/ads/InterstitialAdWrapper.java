/*
 * Wraps a MaxInterstitialAd. The constructor installs a forwarding ad listener and revenue
 * listener that pass events to listeners set later through setListener and setRevenueListener.
 * Display, click and revenue events are also logged through AdEventLogger. Loading, readiness and
 * showing delegate straight to the SDK object.
 */
package mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;

import decoder.StringDecoder;

public class InterstitialAdWrapper  {

    private MaxInterstitialAd interstitialAd;

    public InterstitialAdWrapper(String adUnitId, Activity activity) {
        interstitialAd = new MaxInterstitialAd(adUnitId, activity);
        // The callbacks read interstitialListener when they fire, so events before setListener are
        // dropped apart from their logging.
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (interstitialListener != null) {
                    interstitialListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                // Forwarding comes before logging in every logged callback, so a listener that
                // throws here stops the log call.
                if (interstitialListener != null) {
                    interstitialListener.onAdDisplayed(maxAd);
                }
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (interstitialListener != null) {
                    interstitialListener.onAdHidden(maxAd);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (interstitialListener != null) {
                    interstitialListener.onAdClicked(maxAd);
                }
                // Only display, click and revenue are logged. Hide, load and failure events are
                // only forwarded.
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (interstitialListener != null) {
                    interstitialListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
        interstitialAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Only the forwarding call is guarded by the null check; the logging call below
                // always runs.
                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(ad);
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    public boolean isReady() {
        return interstitialAd.isReady();
    }

    public void loadAd() {
        interstitialAd.loadAd();
    }

    /**
     * No readiness check is made here. Callers normally load first and check isReady, or wait for
     * onAdLoaded, before showing.
     */
    public void showAd() {
        interstitialAd.showAd();
    }

    /**
     * The placement string is passed unchanged to the SDK.
     */
    public void showAd(String placement) {
        interstitialAd.showAd(placement);
    }

    private MaxAdListener interstitialListener;
    private MaxAdRevenueListener revenueListener;

    public void setListener(MaxAdListener interstitialListener) {
        this.interstitialListener = interstitialListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }
}
