/*
 * Static adapter that passes ad unit ids to the ad managers, starts the AppLovin SDK and reports
 * mediation network versions to analytics. initialize or initializeWithKeys set up AppContext and
 * Analytics, give ids to the rewarded, interstitial and banner managers, then log one analytics
 * event per network version. initAppLovinSdk is a separate step. It starts the SDK and sets the
 * user identifier from SyncConfig, or falls back to a runnable posted on AppContext's handler.
 * That runnable's attempt counter is static and shared by every call.
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adcolony.sdk.AdColony;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.chartboost.sdk.Chartboost;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.inmobi.sdk.InMobiSdk;
import com.ironsource.mediationsdk.utils.IronSourceUtils;
import com.tapjoy.Tapjoy;
import com.unity3d.ads.UnityAds;

import analytics2.Analytics;
import analytics2.SyncConfig;
import app.ads2.BannerAdManager;
import app.ads2.InterstitialAdManager;
import app.ads2.MaxRewardedManager;
import codec.StringDecoder;
import core.AppContext;
import app.util2.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

public class AppLovinAdapter {
    private static String TAG = StringDecoder.decode(new byte[]{},
            "");

    /**
     * Looks up three entries in params and forwards them, passing null for the MREC id and preload
     * ids; a missing key arrives as null, and a null map throws before any setup runs.
     */
    public static void initialize(Application application, Map<String, String> params) {
        initializeWithKeys(application,
                params.get(StringDecoder.decode(new byte[]{}, "")),
                params.get(StringDecoder.decode(new byte[]{}, "")),
                params.get(StringDecoder.decode(new byte[]{}, "")), null, null);
    }

    /**
     * Runs AppContext.init and Analytics.init before anything else in this class uses them, so
     * call it before initAppLovinSdk, whose retry reads AppContext's handler and context.
     */
    public static void initializeWithKeys(Application application, String sdkKey, String fullscreenAdUnitId, String bannerAdUnitId, String maxMrecAdUnitId, String preloadIds) {
        boolean isDebug = PrefsUtil.isDebug(application);
        AppContext.init(application);
        Analytics.init(application);
        MaxRewardedManager.getInstance().setAdUnitId(sdkKey);
        InterstitialAdManager.getInstance().setAdUnitId(fullscreenAdUnitId);
        BannerAdManager.getInstance().setAdUnitId(bannerAdUnitId);

        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));

        // Debug builds log every id in full and turn on verbose SDK logging.
        if (isDebug) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sdkKey +
                    StringDecoder.decode(new byte[]{}, "") + fullscreenAdUnitId +
                    StringDecoder.decode(new byte[]{}, "") + bannerAdUnitId +
                    StringDecoder.decode(new byte[]{}, "") + maxMrecAdUnitId +
                    StringDecoder.decode(new byte[]{}, "") + preloadIds);

            AppLovinSdk.getInstance(application).getSettings().setVerboseLogging(true);
        } else if (!TextUtils.isEmpty(sdkKey) && sdkKey.length() > 6) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + sdkKey.substring(0, 5));
        }
        // Runs last, after Analytics.init, and each call re-sends every version event.
        logSdkVersions();
    }

    public static void initAppLovinSdk(Activity activity) {
        // Any exception from setting the mediation provider, starting the SDK or setting the user
        // id is caught and ignored, so the caller continues either way.
        try {
            AppLovinSdk.getInstance(activity).setMediationProvider(StringDecoder.decode(new byte[]{}, ""));
            AppLovinSdk.initializeSdk(activity, new com.applovin.sdk.AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(AppLovinSdkConfiguration appLovinSdkConfiguration) {
                    Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });
            // set User Identifier.
            String userId = SyncConfig.getSessionKey();
            if (!TextUtils.isEmpty(userId)) {
                Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                AppLovinSdk.getInstance(activity).setUserIdentifier(userId);
            } else {
                // With no session key yet, the retry runnable is posted 2000 ms later instead of
                // leaving the identifier unset.
                AppContext.getHandler().postDelayed(retryUserIdRunnable, 2000);
            }
        } catch (Exception e) {
            //sdk init failed.
        }
    }

    public static String mediationSdk() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static void onPause(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    /**
     * Opens AppLovin's mediation debugger screen through the SDK instance for this activity.
     */
    public static void showMediationDebugger(Activity activity) {
        AppLovinSdk.getInstance(activity).showMediationDebugger();
    }

    /**
     * Sends fourteen events, one per reportVersion call; AppLovinSdk.VERSION is reported twice,
     * and some versions are fixed decoded strings rather than values read from an SDK.
     */
    private static void logSdkVersions() {
        reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
        reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        reportVersion(StringDecoder.decode(new byte[]{}, ""), AppLovinSdk.VERSION);
        reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        reportVersion(StringDecoder.decode(new byte[]{}, ""), IronSourceUtils.getSDKVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), UnityAds.getVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        reportVersion(StringDecoder.decode(new byte[]{}, ""), AdColony.getSDKVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), InneractiveAdManager.getVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), Tapjoy.getVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), Chartboost.getSDKVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), InMobiSdk.getVersion());
        reportVersion(StringDecoder.decode(new byte[]{}, ""), TTAdSdk.getAdManager().getSDKVersion());
    }

    /**
     * Builds a two-entry map holding the network name and its version, then logs it as a single
     * analytics event.
     */
    private static void reportVersion(final String sdk, final String version) {
        HashMap params = new HashMap<String, Object>() {
            {
                put(StringDecoder.decode(new byte[]{}, ""), sdk);
                put(StringDecoder.decode(new byte[]{}, ""), version);
            }
        };
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), params);
    }

    /**
     * Counts runs of retryUserIdRunnable; nothing resets it, so a later initAppLovinSdk call
     * continues from the earlier count.
     */
    private static int retryCount = 0;
    // Retries setting the user identifier until an id is available, a limited number of times.
    private static final Runnable retryUserIdRunnable = new Runnable() {
        @Override
        public void run() {
            // Incrementing first caps the work: run eight returns at once, so at most seven runs
            // check for an id, the last about 14 s after initAppLovinSdk posts the first.
            retryCount++;
            if (retryCount >= 8) {
                return;
            }

            String userId = SyncConfig.getSessionKey();
            // Still no id, so the runnable posts itself again with the same 2000 ms delay.
            if (TextUtils.isEmpty(userId)) {
                AppContext.getHandler().postDelayed(retryUserIdRunnable, 2000);
                return;
            }

            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            // Uses AppContext's context, because the runnable holds no activity.
            AppLovinSdk.getInstance(AppContext.getContext()).setUserIdentifier(userId);
        }
    };
}
