/*
 * Forwards a host app's ad, billing, analytics and referrer calls to AdManager, Billing,
 * Analytics, the tracker classes and ReferrerManager through one shared instance. Setup has two
 * stages. init(Application) runs its work once per process: it starts AppState, the referrer, the
 * analytics and tracker modules and the mediation SDK. init(Activity, ViewGroup) then logs an
 * event, hands the activity and view group to AdManager, and installs forwarding listeners on
 * AdManager and Billing. Those forwarders read the four callback fields each time an event fires,
 * so a listener set before or after that call takes effect, and a null field simply drops the
 * event.
 */
package com.appsflyer.independent;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import analytics.AdjustTracker;
import analytics.AppLovinAdapter;
import analytics.Logger;
import analytics.UmengTracker;

import analytics2.Analytics;

import app.ads2.AdManager;

import app.billing.Billing;
import app.billing.BillingListener;
import app.billing.BillingUtils;

import app.util.AppHelper;

import app.ads.AdCallback;

import codec.StringDecoder;

import app.ads2.AdListener2;

import referrer.ReferrerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Singleton entry point that forwards ads, billing and analytics calls.
 */
public class AppsFlyerLib {

    /**
     * Created eagerly; the private constructor keeps this the only instance, so every field below
     * is shared by all callers in the process.
     */
    private static final AppsFlyerLib instance = new AppsFlyerLib();
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * This is set right after AppState.init and before the other modules start. Once it is true,
     * later init calls skip all setup, even if a module started after it threw.
     */
    private boolean isInit = false;
    /**
     * These are the host callbacks for each ad format; when one is null, the forwarders registered
     * in init(Activity, ViewGroup) discard that format's events.
     */
    private AdCallback bannerAdListener = null;
    private AdCallback interstitialAdListener = null;
    private AdCallback videoAdListener = null;
    /**
     * This is the host billing callback, read on every billing event by the forwarder that
     * init(Activity, ViewGroup) passes to Billing.initialize.
     */
    private BillingListener billingListener = null;

    private AppsFlyerLib() {
    }

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    /**
     * Turns verbose logging on or off.
     *
     * @param b true for verbose mode
     */
    public void setVerboseLogging(boolean b) {
        Logger.setEnabled(b);
    }

    /**
     * This overload logs, then delegates to the two-argument init with a key from StringDecoder,
     * so the same once-only guard applies.
     */
    public AppsFlyerLib init(Application ctx) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return init(ctx, StringDecoder.decode(new byte[]{}, ""));
    }

    /**
     * Initializes the SDK once; later calls return at once.
     *
     * @param ctx     application
     * @param app_key key handed to the analytics module
     * @return this instance of AppsFlyerLib.
     */
    @Deprecated
    public AppsFlyerLib init(Application ctx, String app_key) {
        // A repeated call returns this without re-running any setup, even if it passes a different
        // Application or key.
        if (isInit) {
            return this;
        }
        // This stores the Application and sets the day-change flag. The flag compares day numbers
        // (millis / DAY_IN_MILLIS) of now and the stored time; for example, a stored day of 19000
        // and a current day of 19001 gives true and overwrites the stored time with now.
        AppState.init(ctx);
        isInit = true;
        Log.d(TAG, StringDecoder.decode(new byte[]{}, ""));
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // None of these four starts is wrapped in try, so an exception here reaches the caller
        // while isInit is already true.
        ReferrerManager.getInstance().init(ctx);
        Analytics.init(ctx, app_key);
        UmengTracker.init(ctx, StringDecoder.decode(new byte[]{}, ""));
        AdjustTracker.init(ctx, StringDecoder.decode(new byte[]{}, ""));

        try {
            // The mediation settings come from a JSON string parsed into a map. A null map is only
            // logged, which leaves AppLovinAdapter and the AdManager SDK uninitialized. Any
            // exception from parsing or either initializer is printed and swallowed, so init still
            // returns this.
            Map<String, String> map = AppHelper.parseJsonToMap(StringDecoder.decode(new byte[]{}, ""));
            if (map != null) {
                // AppLovinAdapter receives the same map before AdManager.initSdk does.
                AppLovinAdapter.initialize(ctx, map);
                AdManager.getInstance().initSdk(ctx, map);
            } else {
                Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * This is not guarded by isInit, so each call repeats the event, the ad setup and both
     * registrations. The four stages have separate try blocks, so a failure in one stage does not
     * stop the later ones.
     */
    public AppsFlyerLib init(Activity activity, ViewGroup group) {

        try {
            // The parameters are an anonymous HashMap subclass filled in its instance initializer
            // with two entries.
            HashMap<String, Object> eventParams = new HashMap<String, Object>() {
                {
                    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            };
            Analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), eventParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // AdManager receives the activity and the host's view group; a failure is printed and
            // the listener setup below still runs.
            AdManager.getInstance().initAds(activity, group);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Each AdListener2 here passes every event and its adUnitId unchanged to the matching
            // AdCallback field, which is read at event time. The three registrations share one
            // try, so a throw from an earlier set call leaves the later formats without a
            // forwarder.
            AdManager.getInstance().setRewardedListener(new AdListener2() {
                @Override
                public void onAdLoaded(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdLoaded(adUnitId);
                }

                @Override
                public void onAdLoadFailed(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdLoadFailed(adUnitId);
                }

                @Override
                public void onAdShow(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdShow(adUnitId);
                }

                @Override
                public void onAdClicked(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdClicked(adUnitId);
                }

                @Override
                public void onAdRewarded(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdRewarded(adUnitId);
                }

                @Override
                public void onAdClosed(String adUnitId) {
                    if (videoAdListener != null) videoAdListener.onAdClosed(adUnitId);
                }
            });

            // Interstitial events, including onAdRewarded, go to interstitialAdListener with the
            // same null check.
            AdManager.getInstance().setInterstitialListener(new AdListener2() {
                @Override
                public void onAdLoaded(String adUnitId) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdLoaded(adUnitId);
                }

                @Override
                public void onAdLoadFailed(String adUnitId) {
                    if (interstitialAdListener != null)
                        interstitialAdListener.onAdLoadFailed(adUnitId);
                }

                @Override
                public void onAdShow(String adUnitId) {
                    if (interstitialAdListener != null) interstitialAdListener.onAdShow(adUnitId);
                }

                @Override
                public void onAdClicked(String adUnitId) {
                    if (interstitialAdListener != null)
                        interstitialAdListener.onAdClicked(adUnitId);
                }

                @Override
                public void onAdRewarded(String adUnitId) {
                    if (interstitialAdListener != null)
                        interstitialAdListener.onAdRewarded(adUnitId);
                }

                @Override
                public void onAdClosed(String adUnitId) {
                    if (interstitialAdListener != null)
                        interstitialAdListener.onAdClosed(adUnitId);
                }
            });

            // Banner events go to bannerAdListener in the same way, all six of them.
            AdManager.getInstance().setBannerListener(new AdListener2() {
                @Override
                public void onAdLoaded(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdLoaded(adUnitId);
                }

                @Override
                public void onAdLoadFailed(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdLoadFailed(adUnitId);
                }

                @Override
                public void onAdShow(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdShow(adUnitId);
                }

                @Override
                public void onAdClicked(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdClicked(adUnitId);
                }

                @Override
                public void onAdRewarded(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdRewarded(adUnitId);
                }

                @Override
                public void onAdClosed(String adUnitId) {
                    if (bannerAdListener != null) bannerAdListener.onAdClosed(adUnitId);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Billing receives a forwarder rather than billingListener itself, so
            // setBillingListener can be called or changed at any time afterwards without
            // registering again.
            Billing.initialize(activity, new BillingListener() {
                @Override
                public void onBillingPurchasesResult(int responseCode) {
                    if (billingListener != null) billingListener.onBillingPurchasesResult(responseCode);
                }

                @Override
                public void onBillingSubscribePurchased(String json) {
                    if (billingListener != null) billingListener.onBillingSubscribePurchased(json);
                }

                @Override
                public void onBillingQueryItemDetailsFinished() {
                    if (billingListener != null) billingListener.onBillingQueryItemDetailsFinished();
                }

                @Override
                public void onBillingIapPurchased(String json, String signature) {
                    if (billingListener != null) billingListener.onBillingIapPurchased(json, signature);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    /**
     * This returns whatever mediation SDK name AppLovinAdapter reports.
     */
    public String mediationSdk() {
        return AppLovinAdapter.mediationSdk();
    }

    /**
     * The setters return this for chaining; passing null silences that format's callbacks without
     * unregistering anything from AdManager.
     */
    public AppsFlyerLib setBannerAdListener(AdCallback bannerAdListener) {
        this.bannerAdListener = bannerAdListener;
        return this;
    }

    public AppsFlyerLib setInterstitialAdListener(AdCallback interstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener;
        return this;
    }

    public AppsFlyerLib setVideoAdListener(AdCallback videoAdListener) {
        this.videoAdListener = videoAdListener;
        return this;
    }

    public AppsFlyerLib setBillingListener(BillingListener billingListener) {
        this.billingListener = billingListener;
        return this;
    }

    /**
     * The placement string is passed to AdManager unchanged; none of the ad query or show methods
     * checks isInit.
     */
    public boolean hasRewardedVideo(String placement) {
        return AdManager.getInstance().hasRewardedVideo(placement);
    }

    public void showRewardedVideo(String placement) {
        AdManager.getInstance().showRewardedVideo(placement);
    }

    public boolean hasInterstitialAd(String placement) {
        return AdManager.getInstance().hasInterstitialAd(placement);
    }

    public void showInterstitialAd(String placement) {
        AdManager.getInstance().showInterstitialAd(placement);
    }

    /**
     * verticalPosition is passed through as given; AdManager decides how it is read.
     */
    public void showBannerAd(int verticalPosition) {
        AdManager.getInstance().showBannerAd(verticalPosition);
    }

    public void hideBannerAd() {
        AdManager.getInstance().hideBannerAd();
    }

    public boolean isBillingTestPackName(Context context) {
        return BillingUtils.isBillingTestPackName(context);
    }

    /**
     * The token goes to AdjustTracker.trackSimpleEventInfo; the key-to-token map from the next
     * method goes to AdjustTracker.setCommonParams.
     */
    public void adjustTrackEventByEventKey(String eventToken) {
        AdjustTracker.trackSimpleEventInfo(eventToken);
    }

    public void adjustSetTrackEventTokenMap(Map<String, String> eventKeyTokenMap) {
        AdjustTracker.setCommonParams(eventKeyTokenMap);
    }

    /**
     * After Analytics records the login, the referrer is reported, so every call of either
     * overload triggers another report.
     */
    public void onLoginSuccess(String user, String host) {
        Analytics.onLoginSuccess(user, host);
        ReferrerManager.getInstance().reportReferrer();
    }

    /**
     * This overload takes a numeric user plus a token and follows the same two steps.
     */
    public void onLoginSuccess(long user, String token, String host) {
        Analytics.onLoginSuccess(user, token, host);
        ReferrerManager.getInstance().reportReferrer();
    }

    /**
     * This and the log methods below are thin forwards to Analytics with arguments unchanged.
     */
    public void logUserEvent(String key, int value) {
        Analytics.logUserEvent(key, value);
    }

    public void logUserStatus(String key, String value) {
        Analytics.logUserStatus(key, value);
    }

    public void logNormal(String topic, String dataJson) {
        Analytics.logNormal(topic, dataJson);
    }

    public void logNormalForJson(String topic, String dataJson) {
        Analytics.logNormalForJson(topic, dataJson);
    }

    public void logUserInvite(String inviteType, String eventJson) {
        Analytics.logUserInvite(inviteType, eventJson);
    }

    public void logEffective() {
        Analytics.logEffective();
    }

    /**
     * The resume call fans out to four modules in this order. onPause reaches all of them except
     * Billing, and onDestroy reaches only Billing.
     */
    public void onResume(Activity context) {
        UmengTracker.onResume(context);
        Billing.onResume(context);
        AdjustTracker.onResume();
        AppLovinAdapter.onResume(context);
    }

    public void onPause(Activity context) {
        UmengTracker.onPause(context);
        AdjustTracker.onPause();
        AppLovinAdapter.onPause(context);
    }

    public void onDestroy(Activity context) {
        Billing.onDestroy(context);
    }

    public void showMediationDebugger(Activity context) {
        AppLovinAdapter.showMediationDebugger(context);
    }

    /**
     * This shares its name with the analytics overloads above but only informs Billing, with no
     * Analytics call and no referrer report.
     */
    public void onLoginSuccess(String userId) {
        Billing.onLoginSuccess(userId);
    }

    public void queryPurchaseHistory() {
        Billing.queryPurchaseHistory();
    }

    /**
     * Both product id arrays go to Billing as given. The price getters below look up the data
     * Billing holds for a productId.
     */
    public void queryProductDetails(String[] itemIaps, String[] itemSubs) {
        Billing.queryProductDetails(itemIaps, itemSubs);
    }

    public boolean isBillingInitSuccess() {
        return Billing.isBillingInitSuccess();
    }

    public void launchBillingFlow(String productId) {
        Billing.launchBillingFlow(productId);
    }

    public String getProductPrice(String productId) {
        return Billing.getProductPrice(productId);
    }

    public String getProductOriginalPrice(String productId) {
        return Billing.getProductOriginalPrice(productId);
    }

    /**
     * This converts micro-units to currency units with floating-point division; for example,
     * 1990000 micros gives 1.99, where integer division would have cut the result to 1.
     */
    public double getBillingPriceAmount(String productId) {
        return Billing.getPriceMicros(productId) / 1000000.0;
    }

    public long getBillingPriceAmountMicros(String productId) {
        return Billing.getPriceMicros(productId);
    }

    public String getBillingPriceCurrencyCode(String productId) {
        return Billing.getPriceCurrencyCode(productId);
    }

    /**
     * All ten ad revenue fields are passed to Analytics.logAd unchanged.
     */
    public void logAd(String adnet, String callSource, String placement, String spaceKey, String spaceValue, double amount,
                      String currency, String network, String channelId, String responseId) {
        Analytics.logAd(adnet, callSource, placement, spaceKey, spaceValue, amount, currency, network, channelId, responseId);
    }

    /**
     * Each icon and interactive ad method logs a verbose line, then delegates to AdManager keyed
     * by adUnitId, with the padding and size arguments passed through unchanged.
     */
    public void adFlyShowIconAd(String adUnitId, int downPaddingDp, int leftPaddingDp, int widthDp, int heightDp, boolean animate) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().adFlyShowIconAd(adUnitId, downPaddingDp, leftPaddingDp, widthDp, heightDp, animate);
    }

    public void adFlyHideIconAd(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().adFlyHideIconAd(adUnitId);
    }

    public void okSpinLoadIconAd(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().okSpinLoadIconAd(adUnitId);
    }

    /**
     * The readiness checks return AdManager's answer directly.
     */
    public boolean okSpinIsIconReady(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdManager.getInstance().okSpinIsIconReady(adUnitId);
    }

    public void okSpinShowIconAd(String adUnitId, int downPaddingDp, int leftPaddingDp, int widthDp, int heightDp) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().okSpinShowIconAd(adUnitId, downPaddingDp, leftPaddingDp, widthDp, heightDp);
    }

    public void okSpinHideIconAd(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().okSpinHideIconAd(adUnitId);
    }

    public boolean okSpinIsInteractiveReady(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        return AdManager.getInstance().okSpinIsInteractiveReady(adUnitId);
    }

    public void okSpinOpenInteractive(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().okSpinOpenInteractive(adUnitId);
    }

    /**
     * Both config strings go to AdManager without being parsed or checked here.
     */
    public void setAdsNewConfig(String jsonConfig) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().applySdkConfig(jsonConfig);
    }

    public void setAdsIconConfig(String jsonConfig) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().applyIconConfig(jsonConfig);
    }

    public void flatAdsShowIconAd(String adUnitId, int downPaddingDp, int leftPaddingDp, int widthDp, int heightDp) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().flatAdsShowIconAd(adUnitId, downPaddingDp, leftPaddingDp, widthDp, heightDp);
    }

    public void flatAdsHideIconAd(String adUnitId) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        AdManager.getInstance().flatAdsHideIconAd(adUnitId);
    }

    /**
     * This returns the referrer ReferrerManager holds; that manager is started in
     * init(Application).
     */
    public String getInstallReferrer() {
        return ReferrerManager.getInstance().getInstallReferrer();
    }

}
