/*
 * Routes the app's ad calls to rewarded, interstitial and banner managers and a miscellaneous
 * mediation SDK, and turns their callbacks into calls on listeners the app registers. initSdk and
 * the two config methods feed the router and the SDK, and initAds wires one anonymous adapter per
 * ad kind. Each adapter reads the listener fields when a callback arrives, so listeners may be set
 * before or after initAds. When no rewarded video is ready, a rewarded request falls back to an
 * interstitial, and a shared flag makes that interstitial's show and close reach the rewarded
 * listener as a rewarded ad.
 */
package app.ads2;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import analytics.AppConfig;
import analytics.AppLovinAdapter;
import analytics.Logger;

import analytics2.Analytics;

import capping.CapListener;
import capping.FrequencyCapper;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import encoding.StringDecoder;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdManager {
    /**
     * Log tag shared by every Log and Logger call in this class.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created eagerly and kept behind a private constructor, so the flags and listeners below are
     * one shared set for the whole app.
     */
    private static final AdManager instance = new AdManager();
    /**
     * One-shot guards: each turns true only after a non-empty array was handed on, so an empty,
     * missing or unparsable config leaves it false and a later call can still apply one.
     */
    private boolean sdkConfigApplied = false;
    private boolean iconConfigApplied = false;

    /**
     * True while a rewarded request is served by an interstitial; set in showRewardedVideo,
     * cleared only by showInterstitialAd, and read by the interstitial adapter to log the fallback
     * and give the rewarded listener its reward and close.
     */
    private boolean fallbackToInterstitial = false;
    /**
     * A null listener means events of that kind are dropped, since every adapter null-checks
     * before forwarding.
     */
    private AdListener2 bannerListener = null;
    private AdListener2 interstitialListener = null;
    private AdListener2 rewardedListener = null;

    private AdManager() {

    }

    public static AdManager getInstance() {
        return instance;
    }

    public void setBannerListener(AdListener2 listener) {
        this.bannerListener = listener;
    }

    public void setInterstitialListener(AdListener2 listener) {
        this.interstitialListener = listener;
    }

    public void setRewardedListener(AdListener2 listener) {
        this.rewardedListener = listener;
    }

    /**
     * Builds a params object holding the event name and, when location is non-empty, the location,
     * wraps it with one fixed field in an outer object and sends it through Analytics. A null
     * location, as showRewardedVideo passes, just omits that key. Any JSON or analytics exception
     * is printed and swallowed, so logging never stops the ad flow.
     */
    private void logEvent(String eventName, String location) {
        try {
            JSONObject eventLog = new JSONObject();

            JSONObject eventParams = new JSONObject();
            eventParams.put(StringDecoder.decode(new byte[]{}, ""), eventName);
            if (!TextUtils.isEmpty(location)) {
                eventParams.put(StringDecoder.decode(new byte[]{}, ""), location);
            }
            eventLog.put(StringDecoder.decode(new byte[]{}, ""),
                    StringDecoder.decode(new byte[]{}, ""));
            eventLog.put(StringDecoder.decode(new byte[]{}, ""), eventParams);
            Analytics.logJsonEvent(StringDecoder.decode(new byte[]{}, ""), eventLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The router is initialised in every mode; the misc SDK starts only in default mode, with the
     * given keys and SdkContext's debug flag.
     */
    public void initSdk(Application application, Map<String, String> keys) {
        RewardedVideoRouter.getInstance().init();
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.init(application, keys, com.appsflyer.independent.SdkContext.isDebug());
        }
    }

    /**
     * Hands one JSON array from the config to MediationMiscSdk at most once. Example: in default
     * mode, a config whose array holds two entries sets the icon config and the flag, so every
     * later call returns early; an empty array or a parse error leaves the flag false.
     */
    public void applyIconConfig(String configJsonForMediationMiscSdk) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + configJsonForMediationMiscSdk);
        if (TextUtils.isEmpty(configJsonForMediationMiscSdk)) {
            return;
        }
        if (iconConfigApplied) {
            return;
        }

        // A parse failure lands in the catch below and the method returns with nothing applied.
        try {
            JSONObject jsonObject = new JSONObject(configJsonForMediationMiscSdk);
            //apply only for default mode
            if (AppConfig.isDefaultMode() && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray mediationMiscSdkConfig = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (mediationMiscSdkConfig != null && mediationMiscSdkConfig.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    MediationMiscSdk.setIconAdConfig(mediationMiscSdkConfig);
                    iconConfigApplied = true;
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Needs both keys present and default mode. The adapter array loads adapters into the router
     * and is the only thing that sets the one-shot flag; the priority array goes to the misc SDK
     * on its own. Example: an empty adapter array with a two-entry priority array applies the
     * priority but leaves the flag false, so a later call can apply priority again.
     */
    public void applySdkConfig(String configJsonForMediationSdk) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + configJsonForMediationSdk);
        if (TextUtils.isEmpty(configJsonForMediationSdk)) {
            return;
        }
        if (sdkConfigApplied) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(configJsonForMediationSdk);
            //apply only for default mode
            if (AppConfig.isDefaultMode()
                    && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))
                    && jsonObject.has(StringDecoder.decode(new byte[]{}, ""))) {
                JSONArray mediationSdkConfig = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                JSONArray mediationSdkPriority = jsonObject.optJSONArray(StringDecoder.decode(new byte[]{}, ""));
                if (mediationSdkConfig != null && mediationSdkConfig.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    RewardedVideoRouter.getInstance().loadAdaptersFromJson(mediationSdkConfig);
                    sdkConfigApplied = true;
                }
                if (mediationSdkPriority != null && mediationSdkPriority.length() > 0) {
                    Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                    MediationMiscSdk.setSdkPriority(mediationSdkPriority);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Starts the AppLovin SDK with the activity, installs the rewarded, interstitial and banner
     * adapters, and starts the misc SDK for this activity only in default mode.
     */
    public void initAds(Activity activity, ViewGroup bannerAdContainer) {
        AppLovinAdapter.initAppLovinSdk(activity);
        registerRewardedCallbacks(activity);
        registerInterstitialCallbacks(activity);
        registerBannerCallbacks(activity, bannerAdContainer);

        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.init(activity);
        }
    }

    /**
     * True when the router has a rewarded video or an interstitial is ready, matching the fallback
     * in showRewardedVideo.
     */
    public boolean hasRewardedVideo(String location) {
        return RewardedVideoRouter.getInstance().hasRewardedVideo(location)
                || hasInterstitialAd(location);
    }

    /**
     * Logs the request without a location, then prefers the router; otherwise it shows an
     * interstitial flagged as a rewarded fallback.
     */
    public void showRewardedVideo(String location) {
        logEvent(StringDecoder.decode(new byte[]{}, ""), null);
        if (RewardedVideoRouter.getInstance().hasRewardedVideo(location)) {
            RewardedVideoRouter.getInstance().showRewardedVideo(location);
        } else {
            // Set before the show call, because the interstitial adapter reads it in its show and
            // close callbacks.
            fallbackToInterstitial = true;
            InterstitialAdManager.getInstance().showInterstitialAd(location);
        }
    }

    public boolean hasInterstitialAd(String location) {
        return InterstitialAdManager.getInstance().hasInterstitialAd(location);
    }

    public void showInterstitialAd(String location) {
        // Clearing here keeps a plain interstitial from firing rewarded callbacks left over from
        // an earlier fallback.
        fallbackToInterstitial = false;
        InterstitialAdManager.getInstance().showInterstitialAd(location);
    }

    public void showBannerAd(int position) {
        BannerAdManager.getInstance().showBannerAd(position);
    }

    public void hideBannerAd() {
        BannerAdManager.getInstance().hideBannerAd();
    }

    /**
     * Prepares MaxRewardedManager for the activity, then maps the router's capper events to the
     * rewarded listener, passing the capper's label as the location.
     */
    private void registerRewardedCallbacks(Activity activity) {
        MaxRewardedManager.getInstance().prepare(activity);
        //map router's callbacks to caller's
        RewardedVideoRouter.getInstance().setListener(new CapListener() {
            @Override
            public void onAdShown(FrequencyCapper frequencyCapper) {
                logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (rewardedListener != null) {
                    rewardedListener.onAdShow(frequencyCapper.getLabel());
                }
            }

            @Override
            public void onAdClosed(FrequencyCapper frequencyCapper) {
                // Each close reports a reward before the close, so the listener gets onAdRewarded
                // for every closed rewarded video; the interstitial manager is then told that a
                // rewarded video closed.
                logEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));
                if (rewardedListener != null) {
                    rewardedListener.onAdRewarded(frequencyCapper.getLabel());
                    rewardedListener.onAdClosed(frequencyCapper.getLabel());
                }
                InterstitialAdManager.getInstance().onRewardedVideoClosed();
            }

            @Override
            public void onAdLoaded(FrequencyCapper frequencyCapper) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoaded(frequencyCapper.getLabel());
                }
            }

            @Override
            public void onAdFailed(FrequencyCapper frequencyCapper) {
                if (rewardedListener != null) {
                    rewardedListener.onAdLoadFailed(frequencyCapper.getLabel());
                }
            }
        });
    }

    /**
     * Forwards interstitial events to the interstitial listener, then attaches the manager to the
     * activity once the adapter is in place.
     */
    private void registerInterstitialCallbacks(Activity activity) {
        InterstitialAdManager.getInstance()
                .setListener(new AdListener2() {
                    @Override
                    public void onAdLoaded(String location) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdLoaded(location);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String location) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdLoadFailed(location);
                        }
                    }

                    @Override
                    public void onAdShow(String location) {
                        // Only a fallback show is logged; the interstitial listener is told in
                        // both cases.
                        if (fallbackToInterstitial) {
                            logEvent(StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, ""));
                        }

                        if (interstitialListener != null) {
                            interstitialListener.onAdShow(location);
                        }
                    }

                    @Override
                    public void onAdClicked(String location) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdClicked(location);
                        }
                    }

                    @Override
                    public void onAdRewarded(String location) {
                        if (interstitialListener != null) {
                            interstitialListener.onAdRewarded(location);
                        }
                    }

                    @Override
                    public void onAdClosed(String location) {
                        // In a fallback, the rewarded listener receives reward then close,
                        // mirroring the router's close path, before the interstitial listener gets
                        // its own close.
                        if (fallbackToInterstitial) {
                            logEvent(StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, ""));
                            if (rewardedListener != null) {
                                rewardedListener.onAdRewarded(location);
                                rewardedListener.onAdClosed(location);
                            }
                        }

                        if (interstitialListener != null) {
                            interstitialListener.onAdClosed(location);
                        }
                    }
                })
                .attach(activity);
    }

    /**
     * Passes all six banner events straight through, then attaches the banner manager to the
     * activity and the given container.
     */
    private void registerBannerCallbacks(Activity activity, ViewGroup bannerAdContainer) {
        BannerAdManager.getInstance()
                .setListener(new AdListener2() {
                    @Override
                    public void onAdLoaded(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdLoaded(location);
                        }
                    }

                    @Override
                    public void onAdLoadFailed(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdLoadFailed(location);
                        }
                    }

                    @Override
                    public void onAdShow(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdShow(location);
                        }
                    }

                    @Override
                    public void onAdClicked(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdClicked(location);
                        }
                    }

                    @Override
                    public void onAdRewarded(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdRewarded(location);
                        }
                    }

                    @Override
                    public void onAdClosed(String location) {
                        if (bannerListener != null) {
                            bannerListener.onAdClosed(location);
                        }
                    }
                })
                .attach(activity, bannerAdContainer);
    }

    /**
     * Each method from here on acts only in default mode; outside it the calls do nothing and the
     * ready checks return false.
     */
    public void adFlyShowIconAd(String placementId, int x, int y, int width, int height, boolean landscape) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.adFlyShowIconAd(placementId, x, y, width, height, landscape);
        }
    }

    public void adFlyHideIconAd(String placementId) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.adFlyHideIconAd(placementId);
        }
    }

    public void okSpinLoadIconAd(String gameId) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.okSpinLoadIconAd(gameId);
        }
    }

    /**
     * Returns false outside default mode without asking the SDK.
     */
    public boolean okSpinIsIconReady(String gameId) {
        if (AppConfig.isDefaultMode()) {
            return MediationMiscSdk.okSpinIsIconReady(gameId);
        } else {
            return false;
        }
    }

    public void okSpinShowIconAd(String gameId, int width, int height, int dpLeft, int dpTop) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.okSpinShowIconAd(gameId, width, height, dpLeft, dpTop);
        }
    }

    public void okSpinHideIconAd(String gameId) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.okSpinHideIconAd(gameId);
        }
    }

    public boolean okSpinIsInteractiveReady(String gameId) {
        if (AppConfig.isDefaultMode()) {
            return MediationMiscSdk.okSpinIsInteractiveReady(gameId);
        } else {
            return false;
        }
    }

    public void okSpinOpenInteractive(String gameId) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.okSpinOpenInteractive(gameId);
        }
    }

    public void flatAdsShowIconAd(String placementId, int x, int y, int width, int height) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.flatAdsShowIconAd(placementId, x, y, width, height);
        }
    }

    public void flatAdsHideIconAd(String placementId) {
        if (AppConfig.isDefaultMode()) {
            MediationMiscSdk.flatAdsHideIconAd(placementId);
        }
    }
}
