/*
 * Manages one AppLovin MAX rewarded ad through an eager singleton: callers set a unit id and a
 * listener, then call prepare with an Activity to create the ad wrapper and start loading. SDK
 * callbacks are forwarded to an AdListener2, each tagged with the id last stored by
 * showRewardedVideo rather than the loading id. Failed loads and failed displays schedule a reload
 * on the app handler with exponential backoff. Loads, displays and closes reset the backoff, and a
 * close reloads at once.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import codec.StringDecoder;
import core.AppContext;
import mediation.ads.RewardedAdWrapper;

public class MaxRewardedManager {

    private static String TAG = "";

    private static final MaxRewardedManager INSTANCE;
    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
        INSTANCE = new MaxRewardedManager();
        // The later declaration of currentUnitId has no initializer, so this empty value stands
        // until showRewardedVideo replaces it.
        currentUnitId = "";
    }
    /**
     * Stays empty until setAdUnitId is called; in that state prepare logs and returns without
     * creating or loading anything.
     */
    private String adUnitId = "";
    private RewardedAdWrapper rewardedAd;

    public static String currentUnitId;
    private int retryAttempt = 0;
    private long shownAtMillis = 0;

    private AdListener2 listener = null;

    /**
     * A single shared runnable, so every backoff post reloads the same wrapper; it does nothing if
     * prepare never created one.
     */
    private final Runnable retryLoadRunnable =
        new Runnable() {
          @Override
          public void run() {
              if (rewardedAd != null) {
                  rewardedAd.loadAd();
              }
          }
        };

    private MaxRewardedManager() {
    }

    public static MaxRewardedManager getInstance() {
        return INSTANCE;
    }

    public MaxRewardedManager prepare(Activity activity) {

        if (TextUtils.isEmpty(adUnitId)) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }
        if (TextUtils.equals(adUnitId, StringDecoder.decode(new byte[]{}, ""))) {
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            return this;
        }

        rewardedAd = RewardedAdWrapper.getInstance(adUnitId, activity);

        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (listener != null) {
                    listener.onAdRewarded(currentUnitId);
                }
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                if (listener != null) {
                    listener.onAdLoaded(currentUnitId);
                }
                resetRetry();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    listener.onAdLoadFailed(currentUnitId);
                }
                scheduleRetry();
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                shownAtMillis = System.currentTimeMillis();
                if (listener != null) {
                    listener.onAdShow(currentUnitId);
                }
                resetRetry();
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                shownAtMillis = 0;
                if (listener != null) {
                    listener.onAdClosed(currentUnitId);
                }
                resetRetry();
                // Reloads right after a close so the next show has an ad, instead of waiting for a
                // retry.
                if (rewardedAd != null) {
                    rewardedAd.loadAd();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                if (listener != null) {
                    listener.onAdClicked(currentUnitId);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                Log.e(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getAdLoadFailureInfo());
                if (listener != null) {
                    // A display failure is reported to the listener as a load failure and also
                    // enters the backoff.
                    listener.onAdLoadFailed(currentUnitId);
                }
                scheduleRetry();
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {

            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {

            }
        });

        rewardedAd.loadAd();
        return this;
    }

    /**
     * The unitId argument is not read; readiness comes from the one wrapper and is false before
     * prepare.
     */
    public boolean hasRewardedVideo(String unitId) {
        if (rewardedAd == null) {
            return false;
        }
        boolean rewardedVideoReady = rewardedAd.isReady();
        // reload when an ad was shown more than 45 seconds ago and nothing is ready
        if (!rewardedVideoReady && shownAtMillis > 0 && ((System.currentTimeMillis() - shownAtMillis) > 45 * 1000)) {
            // Zeroing the timestamp makes the late reload happen once: shown at t=0 and not ready
            // at t=50s triggers a load, while a check at t=60s finds 0 and skips it.
            shownAtMillis = 0;
            rewardedAd.loadAd();
        }
        return rewardedVideoReady;
    }

    public void showRewardedVideo(String unitId) {
        if (hasRewardedVideo(unitId)) {
            // Stored before showAd so callbacks from this display carry this id; nothing happens
            // when no ad is ready.
            currentUnitId = unitId;
            rewardedAd.showAd(unitId);
        }
    }

    public MaxRewardedManager setListener(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    public MaxRewardedManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return this;
    }

    // exponential backoff in seconds, capped at 2^9
    private void scheduleRetry() {
        if (retryAttempt > 9) {
            retryAttempt = 9;
        }
        // Delays run 1s, 2s, 4s up to 512s; once retryAttempt passes 9 it is clamped back to 9, so
        // further failures keep waiting 512s until a success resets it.
        double retryDelay = Math.pow(2, retryAttempt);
        AppContext.getHandler().postDelayed(retryLoadRunnable, (long) (retryDelay * 1000));
        retryAttempt++;
    }

    private void resetRetry() {
        retryAttempt = 0;
    }

}
