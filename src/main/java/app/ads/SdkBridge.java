/*
 * Acts as one shared bridge between the Unity game layer and ad, billing, analytics and Facebook
 * login services. init stores the Application context and starts AppsFlyerLib. initAds then
 * registers ad and billing callbacks, starts AdManager with the activity and view group, and
 * builds the default login listener. Callback results go back to Unity as string messages. Some go
 * through the private UnitySendMessage, which drops them until enableUnityMessages runs; others go
 * straight through UnityPlayerActivity.UnitySendMessage. Most public methods only relay to
 * AdManager, AppsFlyerLib or FacebookLogin, while rewardGranted links showRewardedVideo to the
 * rewarded-video callbacks.
 */
package app.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.util.Log;
import android.view.ViewGroup;

import com.appsflyer.independent.AppsFlyerLib;
import com.tormetro.pdgcameo.UnityPlayerActivity;
import com.tormetro.pdgcameo.ConfigStrings;
import com.unity3d.player.UnityPlayer;

import app.billing.BillingListener;
import analytics.Logger;
import login.FacebookLogin;
import login.LoginListener;

import java.util.Map;

import org.json.JSONObject;

import strings.StringDecoder;

public class SdkBridge {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and every caller
     * shares the same context, listener and flags.
     */
    private static final SdkBridge instance = new SdkBridge();
    /**
     * Log tag for the debug trace in UnitySendMessage, computed once when the class loads.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");

    /**
     * Set only by init, to the Application. isDebug in UnitySendMessage and the IAP callback both
     * read it, so both depend on init having run first.
     */
    private Context context;

    /**
     * Built by createLoginListener during initAds and null until then. facebookLogin falls back to
     * it when it is given null.
     */
    private LoginListener loginListener;

    // Set when the current rewarded video granted its reward
    private boolean rewardGranted = false;

    /**
     * Private, so getInstance is the only way to reach the shared bridge.
     */
    private SdkBridge() {
    }

    public static SdkBridge getInstance() {
        return instance;
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. If that bit is set the result is
     * true, whatever other bits are on.
     */
    public static boolean isDebug(Context context) {
        return ((context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    private Context getContext() {
        return context;
    }

    /**
     * Forwards a method name and message to Unity's UnitySendMessage, aimed at a fixed target
     * object name from StringDecoder. In debuggable builds it logs the call first, even when Unity
     * is not ready. The send itself happens only after enableUnityMessages, so earlier messages
     * are dropped, not queued, and exceptions from the Unity call are caught and discarded.
     */
    private void UnitySendMessage(String name, String message) {
        if (isDebug(getContext())) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + name + " " + message);

        }
        if (unityReady) {
            try {
                UnityPlayer.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), name, message);
            } catch (Exception e) {

            }
        }
    }

    /**
     * Starts false and is only ever set to true, by enableUnityMessages; nothing here turns it
     * back off.
     */
    private boolean unityReady = false;

    /**
     * Must run before initAds and before any message is sent, since it supplies the context the
     * other methods read. AppsFlyerLib verbose logging follows the debuggable flag, and the
     * library is started with ConfigStrings.quaternaryKey.
     */
    public void init(Application application) {
        AppsFlyerLib.getInstance().setVerboseLogging(isDebug(application));
        AppsFlyerLib.getInstance().init(application, ConfigStrings.quaternaryKey);
        this.context = application;
    }

    /**
     * Registers every listener before AdManager.init is called, so events raised while AdManager
     * starts already have handlers. It ends by building the default login listener.
     */
    public void initAds(Activity activity, ViewGroup viewGroup) {
        /**
         * 激励视频回调
         */
        AdManager.getInstance().setVideoAdListener(new AdCallback() {
            @Override
            public void onAdShow(String entryPoint) {
                // The flag is cleared here as well as in showRewardedVideo, so a show that did not
                // go through the bridge also starts without a reward.
                rewardGranted = false;

                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), entryPoint);
            }

            @Override
            public void onAdClicked(String entryPoint) {
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), entryPoint);
            }

            @Override
            public void onAdRewarded(String entryPoint) {
                // Only records the reward; Unity hears about it when the ad closes.
                rewardGranted = true;
            }

            @Override
            public void onAdClosed(String entryPoint) {
                // The reward message goes out only if onAdRewarded fired for this ad, and before
                // the close message, so the game sees the reward first. A close without a reward
                // sends just the close message.
                if (rewardGranted) {
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), entryPoint);
                }
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), entryPoint);
            }

            // Load results are not passed on to Unity; availability is read through
            // hasRewardedVideo instead.
            @Override
            public void onAdLoadFailed(String entryPoint) {

            }

            @Override
            public void onAdLoaded(String entryPoint) {

            }
        });
        /**
         * 插屏广告回调
         */
        AdManager.getInstance().setInterstitialAdListener(new AdCallback() {
            @Override
            public void onAdShow(String entryPoint) {

            }

            @Override
            public void onAdClicked(String entryPoint) {

            }

            @Override
            public void onAdRewarded(String entryPoint) {

            }

            @Override
            public void onAdClosed(String entryPoint) {
                // Unlike the rewarded callbacks, this uses UnityPlayerActivity.UnitySendMessage,
                // so it is neither held back by unityReady nor debug-logged here. The entry point
                // is not passed on.
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }

            @Override
            public void onAdLoaded(String entryPoint) {

            }

            @Override
            public void onAdLoadFailed(String entryPoint) {

            }
        });

        /**
         * banner广告回调
         */
        AdManager.getInstance().setBannerAdListener(new AdCallback() {
            // Every banner callback is empty, so banners are driven only through showBanner and
            // hideBannerAd.
            @Override
            public void onAdShow(String entryPoint) {

            }

            @Override
            public void onAdClicked(String entryPoint) {

            }

            @Override
            public void onAdRewarded(String entryPoint) {

            }

            @Override
            public void onAdClosed(String entryPoint) {

            }

            @Override
            public void onAdLoaded(String entryPoint) {

            }

            @Override
            public void onAdLoadFailed(String entryPoint) {

            }
        });

        // Billing results go through UnityPlayerActivity, not through the private sender, so they
        // are not held back by unityReady.
        AppsFlyerLib.getInstance().setBillingListener(new BillingListener() {
            @Override
            public void onBillingPurchasesResult(int responseCode) {
                // The response code is sent as decimal text, for example 0 becomes "0".
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), responseCode + "");
            }

            @Override
            public void onBillingSubscribePurchased(String json) {
                UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), json);
            }

            @Override
            public void onBillingIapPurchased(String json, String signature) {
                // Wraps the purchase JSON, its signature and this app's package name into one
                // object, so Unity gets them in a single message. Reading the package name needs
                // the context from init, and on any exception the stack trace is printed and
                // nothing is sent.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), json);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), signature);
                    jsonObject.put(StringDecoder.decode(new byte[]{}, ""), context.getPackageName());
                    UnityPlayerActivity.UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onBillingQueryItemDetailsFinished() {

            }
        });

        AdManager.getInstance().init(activity, viewGroup);

        createLoginListener();
    }

    /**
     * Until this is called, the private sender drops every message.
     */
    public void enableUnityMessages() {
        unityReady = true;
    }

    public boolean hasRewardedVideo(String entryPoint) {
        return AdManager.getInstance().hasRewardedVideo(entryPoint);
    }

    /**
     * Resets the reward flag before showing, so a reward from an earlier ad cannot carry over into
     * this one.
     */
    public void showRewardedVideo(String entryPoint) {
        rewardGranted = false;
        AdManager.getInstance().showRewardedVideo(entryPoint);
    }

    public boolean hasInterstitialAd(String entryPoint) {
        return AdManager.getInstance().hasInterstitialAd(entryPoint);
    }

    public void showInterstitialAd(String entryPoint) {
        AdManager.getInstance().showInterstitialAd(entryPoint);
    }

    /**
     * Always passes the fixed argument 1 to showBannerAd; callers cannot choose another value
     * here.
     */
    public void showBanner() {
        AdManager.getInstance().showBannerAd(1);
    }

    public void hideBannerAd() {
        AdManager.getInstance().hideBannerAd();
    }

    /**
     * These lifecycle methods only relay the activity to AppsFlyerLib and have no effect unless
     * the host activity calls them.
     */
    public void onResume(final Activity activity) {
        AppsFlyerLib.getInstance().onResume(activity);
    }

    public void onPause(final Activity activity) {
        AppsFlyerLib.getInstance().onPause(activity);
    }

    public void onDestroy(final Activity activity) {
        AppsFlyerLib.getInstance().onDestroy(activity);
    }

    public boolean isBillingTestPackName(Context context) {
        return AppsFlyerLib.getInstance().isBillingTestPackName(context);
    }

    /**
     * Event tracking and the user logging methods below are plain relays to AppsFlyerLib, with no
     * checks or changes to the arguments.
     */
    public void trackEventByKey(String eventKey) {
        AppsFlyerLib.getInstance().adjustTrackEventByEventKey(eventKey);
    }

    public void setTrackEventTokenMap(Map<String, String> map) {
        AppsFlyerLib.getInstance().adjustSetTrackEventTokenMap(map);
    }

    /**
     * There are three onLoginSuccess overloads: a string id with host, a numeric id with token and
     * host, and a single login id. Each is relayed to the matching AppsFlyerLib overload.
     */
    public void onLoginSuccess(String user, String host) {
        AppsFlyerLib.getInstance().onLoginSuccess(user, host);
    }

    public void onLoginSuccess(long user, String token, String host) {
        AppsFlyerLib.getInstance().onLoginSuccess(user, token, host);
    }

    public void logUserEvent(String key, int value) {
        AppsFlyerLib.getInstance().logUserEvent(key, value);
    }

    public void logUserStatus(String key, String value) {
        AppsFlyerLib.getInstance().logUserStatus(key, value);
    }

    public void logNormal(String key, String value) {
        AppsFlyerLib.getInstance().logNormal(key, value);
    }

    public void logNormalForJson(String key, String value) {
        AppsFlyerLib.getInstance().logNormalForJson(key, value);
    }

    /**
     * Success and error each build a JSON object with a boolean first field (true or false), then
     * the key or error text, then the user id, which is empty on error, so Unity can parse both
     * the same way. Each object is logged through Logger and then sent through the private sender,
     * and JSON exceptions are caught and ignored.
     */
    private void createLoginListener() {
        loginListener = new LoginListener() {
            @Override
            public void onUserIdReady(String key, String userId) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(new byte[]{}, ""), true);
                    object.put(StringDecoder.decode(new byte[]{}, ""), key);
                    object.put(StringDecoder.decode(new byte[]{}, ""), userId);
                    String message = object.toString();
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + message);
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(String error, String errorMessage) {
                try {
                    JSONObject object = new JSONObject();
                    object.put(StringDecoder.decode(new byte[]{}, ""), false);
                    object.put(StringDecoder.decode(new byte[]{}, ""), error);
                    object.put(StringDecoder.decode(new byte[]{}, ""), "");
                    String message = object.toString();
                    Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + message);
                    UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), message);
                } catch (Exception e) {
                }
            }

            @Override
            public void onProfileLoaded(JSONObject profileObject) {
                Logger.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + profileObject.toString());
                // The profile is logged and sent as its JSON text, unchanged.
                UnitySendMessage(StringDecoder.decode(new byte[]{}, ""), profileObject.toString());
            }
        };
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Relays activity results to FacebookLogin, which is how a login started by facebookLogin
        // gets its result.
        FacebookLogin.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void facebookLogin(LoginListener listener) {
        // A null listener selects the default one, whose results go to Unity. A listener passed in
        // by the caller gets the results instead, and the bridge sends nothing to Unity for that
        // login.
        if (listener == null) {
            listener = loginListener;
        }
        FacebookLogin.getInstance().login(listener);
    }

    public boolean isFacebookLoggedIn() {
        return FacebookLogin.getInstance().isLoggedIn();
    }

    public void fetchFacebookProfile() {
        FacebookLogin.getInstance().fetchProfile();
    }

    public void onLoginSuccess(String loginId) {
        AppsFlyerLib.getInstance().onLoginSuccess(loginId);
    }

    public void queryPurchaseHistory() {
        // Billing queries and purchase launches return nothing here; purchase outcomes reach the
        // bridge only through the BillingListener registered in initAds.
        AppsFlyerLib.getInstance().queryPurchaseHistory();
    }

    public void queryProductDetails(String[] skuList, String[] productType) {
        AppsFlyerLib.getInstance().queryProductDetails(skuList, productType);
    }

    public boolean isBillingInitSuccess() {
        return AppsFlyerLib.getInstance().isBillingInitSuccess();
    }

    public void launchBillingFlow(String productType) {
        AppsFlyerLib.getInstance().launchBillingFlow(productType);
    }

    public String getProductPrice(String sku) {
        // Price getters return whatever AppsFlyerLib holds for the given sku, unchanged.
        return AppsFlyerLib.getInstance().getProductPrice(sku);
    }

    public String getProductOriginalPrice(String sku) {
        return AppsFlyerLib.getInstance().getProductOriginalPrice(sku);
    }

    public double getBillingPriceAmount(String sku) {
        return AppsFlyerLib.getInstance().getBillingPriceAmount(sku);
    }

    public String getBillingPriceCurrencyCode(String sku) {
        return AppsFlyerLib.getInstance().getBillingPriceCurrencyCode(sku);
    }

    public void adFlyShowIconAd(String entryPoint, int btnSizeType, int btnX, int btnY, int btnW, boolean hasFB) {
        // Passes the entry point, size type, position and width straight to AppsFlyerLib; only
        // this icon variant also carries the hasFB flag.
        AppsFlyerLib.getInstance().adFlyShowIconAd(entryPoint, btnSizeType, btnX, btnY, btnW, hasFB);
    }

    public void adFlyHideIconAd(String entryPoint) {
        AppsFlyerLib.getInstance().adFlyHideIconAd(entryPoint);
    }

    public void okSpinLoadIconAd(String entryPoint) {
        // The okSpin methods split loading, readiness checks, showing and hiding into separate
        // calls, and the bridge keeps no state of its own between them.
        AppsFlyerLib.getInstance().okSpinLoadIconAd(entryPoint);
    }

    public boolean okSpinIsIconReady(String entryPoint) {
        return AppsFlyerLib.getInstance().okSpinIsIconReady(entryPoint);
    }

    public void okSpinShowIconAd(String entryPoint, int btnSizeType, int btnX, int btnY, int btnW) {
        AppsFlyerLib.getInstance().okSpinShowIconAd(entryPoint, btnSizeType, btnX, btnY, btnW);
    }

    public void okSpinHideIconAd(String entryPoint) {
        AppsFlyerLib.getInstance().okSpinHideIconAd(entryPoint);
    }

    public boolean okSpinIsInteractiveReady(String entryPoint) {
        return AppsFlyerLib.getInstance().okSpinIsInteractiveReady(entryPoint);
    }

    public void okSpinOpenInteractive(String entryPoint) {
        AppsFlyerLib.getInstance().okSpinOpenInteractive(entryPoint);
    }

    public void setAdsNewConfig(String localConfigUr) {
        // Hands the configuration location to AppsFlyerLib without checking it.
        AppsFlyerLib.getInstance().setAdsNewConfig(localConfigUr);
    }

    public void setAdsIconConfig(String localConfigUr) {
        AppsFlyerLib.getInstance().setAdsIconConfig(localConfigUr);
    }

    public void flatAdsShowIconAd(String entryPoint, int btnSizeType, int btnX, int btnY, int btnW) {
        // Same relay pattern as the other icon ads, without the hasFB flag.
        AppsFlyerLib.getInstance().flatAdsShowIconAd(entryPoint, btnSizeType, btnX, btnY, btnW);
    }

    public void flatAdsHideIconAd(String entryPoint) {
        AppsFlyerLib.getInstance().flatAdsHideIconAd(entryPoint);
    }
}
