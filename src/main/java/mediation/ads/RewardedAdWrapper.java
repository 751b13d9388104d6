/*
 * Wraps MaxRewardedAd with one cached wrapper per ad unit id. The private constructor gets the
 * SDK's rewarded ad through MaxRewardedAd.getInstance and installs listeners that forward each
 * event to the listener set later. Display, click and revenue events are also logged through
 * AdEventLogger. Because wrappers are shared per id, setListener on one caller's wrapper replaces
 * the listener for every caller using that id.
 */
package mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;

import decoder.StringDecoder;

import java.util.HashMap;
import java.util.Map;

public class RewardedAdWrapper {
    /**
     * Keyed by ad unit id. Entries are never removed, so each wrapper, and the SDK ad it holds,
     * lives as long as the class.
     */
    private final static Map<String, RewardedAdWrapper> instances = new HashMap<String, RewardedAdWrapper>();

    // One cached wrapper per ad unit id
    public static RewardedAdWrapper getInstance(String adUnitId, Activity activity) {
        // On a cache hit the activity argument is ignored. A second call with a different Activity
        // still gets the wrapper built with the first one.
        RewardedAdWrapper wrapper = instances.get(adUnitId);
        if (wrapper != null)
            return wrapper;
        // On a cache miss the wrapper is built and stored before returning, so later calls with
        // the same id reuse it. HashMap accepts a null id as a key too.
        RewardedAdWrapper newWrapper = new RewardedAdWrapper(adUnitId, activity);
        instances.put(adUnitId, newWrapper);
        return newWrapper;
    }

    private MaxRewardedAd rewardedAd;

    private RewardedAdWrapper(String adUnitId, Activity activity) {
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        // Listener fields are read at callback time, so events before setListener reach no
        // listener.
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoStarted(maxAd);
                }
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onRewardedVideoCompleted(maxAd);
                }
            }

            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                // Reward and video start and completion events are only forwarded; none of them is
                // logged.
                if (rewardedListener != null) {
                    rewardedListener.onUserRewarded(maxAd, maxReward);
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdDisplayed(maxAd);
                }
                // Display is logged after forwarding, like click and revenue below.
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdHidden(maxAd);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (rewardedListener != null) {
                    rewardedListener.onAdClicked(maxAd);
                }
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (rewardedListener != null) {
                    rewardedListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
        rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Only forwarding depends on the null check; logging below always runs.
                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(ad);
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    private MaxRewardedAdListener rewardedListener;
    private MaxAdRevenueListener revenueListener;

    public void setListener(MaxRewardedAdListener rewardedListener) {
        // This replaces the listener for every holder of the cached wrapper for this ad unit id.
        this.rewardedListener = rewardedListener;
    }

    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    public boolean isReady() {
        return rewardedAd.isReady();
    }

    /**
     * No readiness check is made here. Callers check isReady, or wait for onAdLoaded, before
     * showing.
     */
    public void showAd() {
        rewardedAd.showAd();
    }

    public void showAd(String placement) {
        rewardedAd.showAd(placement);
    }

    public void loadAd() {
        rewardedAd.loadAd();
    }
}
