/*
 * Keeps one shared ad manager that drives a single ad SDK instance for rewarded video,
 * interstitial and banner ads. Calls from the app to check or show ads go straight to the SDK.
 * Events coming back from the SDK are passed on to listeners the app has set. init must run first:
 * it starts the SDK with the activity and banner container, then registers one relay listener for
 * each ad type. Each relay reports show and click events to MobclickAgent through reportEvent
 * before passing the event on, and the video relay also counts shows in showCount.
 */
package app.ads;

import android.app.Activity;
import android.view.ViewGroup;

import com.appsflyer.independent.AppsFlyerLib;
import com.tormetro.pdgcameo.App;
import com.umeng.analytics.MobclickAgent;

import app.ui.DeviceHelper;
import strings.StringDecoder;

/**
 * 广告管理器
 */
public class AdManager {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created when the class loads, so getInstance needs no locking and every caller shares the
     * same listeners and counter.
     */
    private static final AdManager instance = new AdManager();

    /**
     * App-side listeners, one for each ad type. Each one stays null until its setter is called,
     * and the relays check for null on every event, so a missing listener means the event is
     * silently dropped rather than raising an error.
     */
    private AdCallback bannerAdListener = null;
    private AdCallback interstitialAdListener = null;
    private AdCallback videoAdListener = null;

    private String adTag = "";

    /**
     * Only the rewarded-video relay increments this, once for each onAdShow event. It starts at
     * zero for each process, since nothing in this class loads it from storage.
     */
    private int showCount = 0;  // 展示次数
    private int dayCount  = 0;

    private AdManager() {

    }

    /**
     * 接口实例
     */
    public static AdManager getInstance() {
        return instance;
    }

    private boolean isNewDay() {
        long last = DeviceHelper.getLong(App.instance, StringDecoder.decode(new byte[]{}, ""), 0L);
        long now = System.currentTimeMillis();
        if ((int)(now / (24 * 60 * 60 * 1000)) != (int)(last / (24 * 60 * 60 * 1000))) {
            DeviceHelper.putLong(App.instance, StringDecoder.decode(new byte[]{}, ""), now);
            return true;
        }
        return false;
    }

    private boolean isUnderDailyLimit() {
        return dayCount < 5;
    }

    private void incrementShowCount() {
        showCount++;
    }

    private void advanceDay() {
        showCount = 0;
        dayCount++;
        DeviceHelper.putInt(App.instance, StringDecoder.decode(new byte[]{}, ""), dayCount);
    }

    /**
     * 初始化广告 SDK
     */
    public void init(Activity activity, ViewGroup bannerAdLayout) {
        // 初始化广告SDK
        AppsFlyerLib.getInstance().init(activity, bannerAdLayout);

        // 设置广告监听回调
        setupVideoListener(activity);
        setupInterstitialListener(activity);
        // The same banner container given to the SDK in init is handed to the banner relay setup,
        // so both work on the one view group.
        setupBannerListener(activity, bannerAdLayout);
    }

    /**
     * The tag names the placement to query, and the answer comes directly from the SDK. Checking
     * this before calling showRewardedVideo lets the caller avoid asking the SDK to show an ad
     * that has not loaded.
     */
    public boolean hasRewardedVideo(String tag) {
        return AppsFlyerLib.getInstance().hasRewardedVideo(tag);
    }

    public void showRewardedVideo(String tag) {
        AppsFlyerLib.getInstance().showRewardedVideo(tag);
    }

    public boolean hasInterstitialAd(String tag) {
        return AppsFlyerLib.getInstance().hasInterstitialAd(tag);
    }

    public void showInterstitialAd(String tag) {
        AppsFlyerLib.getInstance().showInterstitialAd(tag);
    }

    /**
     * The position value is passed through unchanged. Its meaning is defined by the SDK, not by
     * this class.
     */
    public void showBannerAd(int position) {
        AppsFlyerLib.getInstance().showBannerAd(position);
    }

    public void hideBannerAd() {
        AppsFlyerLib.getInstance().hideBannerAd();
    }

    /**
     * Replaces any earlier listener for this ad type. Passing null stops forwarding, but the relay
     * still reports analytics for each show and click.
     */
    public void setBannerAdListener(AdCallback listener) {
        bannerAdListener = listener;
    }

    public void setInterstitialAdListener(AdCallback listener) {
        interstitialAdListener = listener;
    }

    public void setVideoAdListener(AdCallback listener) {
        videoAdListener = listener;
    }

    private void setupVideoListener(Activity activity) {
        // The SDK only ever calls this relay, which lets the app swap its video listener at any
        // time without registering again with the SDK.
        AppsFlyerLib.getInstance().setVideoAdListener(new AdCallback() {
            @Override
            public void onAdLoaded(String tag) {
                if (videoAdListener != null) videoAdListener.onAdLoaded(tag);
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (videoAdListener != null) videoAdListener.onAdLoadFailed(tag);
            }

            @Override
            public void onAdShow(String tag) {
                // The count is updated and the analytics event is sent before the app listener is
                // called, so both still happen if no listener is set or if the listener throws.
                incrementShowCount();
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (videoAdListener != null) videoAdListener.onAdShow(tag);
            }

            @Override
            public void onAdClicked(String tag) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (videoAdListener != null) videoAdListener.onAdClicked(tag);
            }

            @Override
            public void onAdRewarded(String tag) {
                // Reward events are only passed on, with no analytics, so the app listener is the
                // only place that can grant the reward.
                if (videoAdListener != null) videoAdListener.onAdRewarded(tag);
            }

            @Override
            public void onAdClosed(String tag) {
                if (videoAdListener != null) videoAdListener.onAdClosed(tag);
            }
        });
    }

    private void setupInterstitialListener(Activity activity) {
        // Works like the video relay, except that onAdShow does not change showCount.
        AppsFlyerLib.getInstance().setInterstitialAdListener(new AdCallback() {
            @Override
            public void onAdLoaded(String tag) {
                if (interstitialAdListener != null) interstitialAdListener.onAdLoaded(tag);
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (interstitialAdListener != null) interstitialAdListener.onAdLoadFailed(tag);
            }

            @Override
            public void onAdShow(String tag) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (interstitialAdListener != null) interstitialAdListener.onAdShow(tag);
            }

            @Override
            public void onAdClicked(String tag) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (interstitialAdListener != null) interstitialAdListener.onAdClicked(tag);
            }

            @Override
            public void onAdRewarded(String tag) {
                if (interstitialAdListener != null) interstitialAdListener.onAdRewarded(tag);
            }

            @Override
            public void onAdClosed(String tag) {
                if (interstitialAdListener != null) interstitialAdListener.onAdClosed(tag);
            }
        });
    }

    private void setupBannerListener(Activity activity, ViewGroup bannerAdLayout) {
        // Banner relay, registered last in init. Its show and click events are reported to
        // analytics in the same way as the other two ad types.
        AppsFlyerLib.getInstance().setBannerAdListener(new AdCallback() {
            @Override
            public void onAdLoaded(String tag) {
                if (bannerAdListener != null) bannerAdListener.onAdLoaded(tag);
            }

            @Override
            public void onAdLoadFailed(String tag) {
                if (bannerAdListener != null) bannerAdListener.onAdLoadFailed(tag);
            }

            @Override
            public void onAdShow(String tag) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (bannerAdListener != null) bannerAdListener.onAdShow(tag);
            }

            @Override
            public void onAdClicked(String tag) {
                reportEvent(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, ""));
                if (bannerAdListener != null) bannerAdListener.onAdClicked(tag);
            }

            @Override
            public void onAdRewarded(String tag) {
                if (bannerAdListener != null) bannerAdListener.onAdRewarded(tag);
            }

            @Override
            public void onAdClosed(String tag) {
                if (bannerAdListener != null) bannerAdListener.onAdClosed(tag);
            }
        });
    }

    private void reportEvent(String eventName, String action, String result) {
        // The event id is eventName, then a decoded string, then action, joined in that order. For
        // example, the names "video" and "show" become one id with that string between them. The
        // result is sent as the event's value, and App.instance is used as the context so this
        // works without an activity.
        MobclickAgent.onEvent(App.instance, eventName + StringDecoder.decode(new byte[]{}, "") + action, result);
    }

}
