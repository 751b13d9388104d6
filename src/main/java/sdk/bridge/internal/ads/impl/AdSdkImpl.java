/*
 * Serves ads locally with no network. load posts to the main looper, fails an empty spot id, and
 * otherwise readies the ad and hands it to the listener. Banners only report an impression. A
 * fullscreen ad can be shown once between load and show or destroy. Request data is read from the
 * app's own context, locale and display, and the fields it cannot know are null or empty.
 */
package sdk.bridge.internal.ads.impl;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;

import ad.mediation.AdLifecycle;
import ad.mediation.AdLoadListener;
import ad.mediation.AdRequestData;
import ad.mediation.AdSdk;
import ad.mediation.BannerAd;
import ad.mediation.BannerInteractionListener;
import ad.mediation.BannerLoadListener;
import ad.mediation.ClickCallback;
import ad.mediation.ErrorType;
import ad.mediation.FullscreenAd;
import ad.mediation.FullscreenAdEventListener;
import ad.mediation.FullscreenAdListener;
import ad.mediation.FullscreenAdLoadListener;
import ad.mediation.FullscreenLoadListener;
import ad.mediation.RewardedAd;
import ad.mediation.RewardedAdListener;
import ad.mediation.RewardedLoadListener;
import core.AppContext;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.f.b0.r_2;
import com.fyber.inneractive.sdk.h.g_2;

import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

// A plain ad service: a spot with a non-empty id loads (posted on the main looper), an empty one fails; a loaded
// fullscreen ad shows once: impression, for a rewarded ad the reward, then close
public class AdSdkImpl extends AdSdk {
    /**
     * Only stored and returned; nothing in this class reads it when an ad is shown.
     */
    private boolean muted;

    @Override
    public boolean isMuted() {
        return muted;
    }

    @Override
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    @Override
    public String getAdRequestId(ClickCallback callback) {
        // A new random id on every call; the callback is not used.
        return UUID.randomUUID().toString();
    }

    @Override
    public AdRequestData createAdRequest(String currentUrl) {
        // The url is ignored and the context comes from AppContext, so AppContext.init must have
        // run or the request's getters fail on a null context.
        return new RequestData(AppContext.getContext());
    }

    @Override
    public AdRequestData createDefaultRequest() {
        return createAdRequest(null);
    }

    @Override
    public void loadBannerAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, BannerLoadListener listener) {
        // extras and adapterConfiguration are ignored by all three loaders; only spotId decides
        // the outcome.
        load(spotId, new Banner(), listener);
    }

    @Override
    public void loadFullscreenAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, FullscreenLoadListener listener) {
        load(spotId, new Interstitial(), listener);
    }

    @Override
    public void loadRewardedAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, RewardedLoadListener listener) {
        load(spotId, new Rewarded(), listener);
    }

    private static <T extends AdLifecycle> void load(String spotId, T ad, AdLoadListener<T> listener) {
        // Posting always defers the result, so the listener is never called inside the load call
        // itself, even on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(spotId)) {
                // A null or empty spot id fails with GENERIC_SHOW_ERROR, the only error this class
                // reports for loads and shows.
                listener.onAdLoadFailed(ErrorType.GENERIC_SHOW_ERROR);
            } else {
                ad.load();
                // The instance load() just prepared is passed on, so a fullscreen ad arrives
                // already available.
                listener.onAdLoaded(ad);
            }
        });
    }

    private static class Banner implements BannerAd {
        public void load() {
        }

        public void destroy() {
        }

        public void show(ViewGroup viewGroup, BannerInteractionListener listener) {
            // Nothing is added to viewGroup; showing only reports an impression.
            listener.onAdImpression();
        }

        public boolean isRefreshing() {
            return false;
        }

        public boolean isInteractive() {
            return false;
        }

        public int getAdHeight() {
            // Fixed 320x50 size, whatever the spot or screen.
            return 50;
        }

        public int getAdWidth() {
            return 320;
        }
    }

    private static class Fullscreen<T extends FullscreenAdListener> implements FullscreenAd<T> {
        /**
         * True from load until the first show or destroy; showing again reports GENERIC_SHOW_ERROR
         * instead of a second impression.
         */
        private boolean available;

        public void load() {
            available = true;
        }

        public void destroy() {
            available = false;
        }

        public boolean isAvailable() {
            return available;
        }

        public void show(Activity activity, T listener) {
            if (!available) {
                listener.onError(ErrorType.GENERIC_SHOW_ERROR);
                return;
            }
            // Cleared before the callbacks, so a show called from inside a listener fails rather
            // than repeating.
            available = false;
            listener.onAdImpression();
            // Subclass hook between impression and close; Rewarded grants its reward here.
            onShown(listener);
            listener.onClose();
        }

        // between impression and close
        void onShown(T listener) {
        }
    }

    /**
     * Adds no behavior, so an interstitial show gives an impression and then a close.
     */
    private static class Interstitial extends Fullscreen<FullscreenAdEventListener> implements FullscreenAdLoadListener {
    }

    private static class Rewarded extends Fullscreen<RewardedAdListener> implements RewardedAd {
        @Override
        void onShown(RewardedAdListener listener) {
            // The reward comes on every successful show, after the impression and before the
            // close.
            listener.onReward();
        }
    }

    // What the service knows of the app and device; nothing is blocked, nothing is asked for
    private static class RequestData implements AdRequestData {
        /**
         * Every getter reads this context on each call, so values such as orientation and size
         * reflect the moment they are asked for.
         */
        private final Context context;

        RequestData(Context context) {
            this.context = context;
        }

        public String getSdkVersion() {
            return AdSdk.getVersion();
        }

        public String getBundleId() {
            return context.getPackageName();
        }

        public int getOrientation() {
            // The Configuration constant, for example 1 for portrait and 2 for landscape.
            return context.getResources().getConfiguration().orientation;
        }

        public String getUserAgent() {
            // Null when the JVM property is not set.
            return System.getProperty("http.agent");
        }

        public String getCountryCode() {
            // Country of the default locale; empty when that locale has none.
            return Locale.getDefault().getCountry();
        }

        public String getCarrier() {
            return null;
        }

        public String getConnectionType() {
            return null;
        }

        public String getIpAddress() {
            return null;
        }

        public List<Integer> getAllowedCreativeTypes() {
            return Collections.emptyList();
        }

        public List<String> getBlockedAdvertisers() {
            return Collections.emptyList();
        }

        public List<Integer> getBlockedCategories() {
            return Collections.emptyList();
        }

        public boolean isTestMode() {
            return false;
        }

        public String getPublisherId() {
            return null;
        }

        public Boolean getGdprConsent() {
            return null;
        }

        public List<String> getKeywords() {
            return Collections.emptyList();
        }

        public String getAdvertisingId() {
            return null;
        }

        public String getAppVersion() {
            try {
                // versionName; a lookup failure gives null instead of an exception.
                return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return null;
            }
        }

        public String getDeviceModel() {
            return Build.MODEL;
        }

        public String getMediationVendor() {
            return null;
        }

        public String getMediationVersion() {
            return IAConfigManager.K.v;
        }

        public r_2 getRewardedLoader(String spotId) {
            // A new loader on each call; spotId is not used.
            return new r_2();
        }

        public g_2 getBannerLoader(String spotId) {
            return new g_2();
        }

        public int getHeight() {
            // Pixel height from the display metrics, which follows the current orientation.
            return context.getResources().getDisplayMetrics().heightPixels;
        }

        public String getLanguage() {
            return Locale.getDefault().getLanguage();
        }

        public JSONObject getExtras() {
            // A fresh empty object on each call, so adding to it does not affect other requests.
            return new JSONObject();
        }

        public int getWidth() {
            return context.getResources().getDisplayMetrics().widthPixels;
        }
    }
}
