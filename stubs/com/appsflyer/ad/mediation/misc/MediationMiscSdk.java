// Stand-in for the misc mediation SDK (icon and interactive ads of AdFly, OkSpin, FlatAds, and rewarded videos; not served).
// Loading a non-empty id succeeds, posted on the main looper; an icon shown is a plain view in the activity's content,
// tagged with its id; interactive ads are ready once the SDK has an activity; a shown rewarded video reports shown,
// rewarded, then closed. The configs and keys it is given are not read.
package com.appsflyer.ad.mediation.misc;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class MediationMiscSdk {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final Set<String> loaded = new HashSet<>();
    private static Activity activity;

    public interface RewardedVideoListener {
        void onShown();

        void onRewarded();

        void onClosed();
    }

    public static void init(Application application, Map<String, String> keys, boolean debug) {
    }

    public static void init(Activity a) {
        activity = a;
    }

    public static void setIconAdConfig(JSONArray config) {
    }

    public static void setSdkPriority(JSONArray priority) {
    }

    private static void load(String id) {
        handler.post(() -> {
            if (!TextUtils.isEmpty(id)) {
                loaded.add(id);
            }
        });
    }

    private static ViewGroup content() {
        return activity == null ? null : (ViewGroup) activity.findViewById(android.R.id.content);
    }

    private static void showIcon(String id, int left, int top, int width, int height) {
        ViewGroup content = content();
        if (content == null || content.findViewWithTag(id) != null) {
            return;
        }
        View icon = new View(activity);
        icon.setTag(id);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        params.leftMargin = left;
        params.topMargin = top;
        content.addView(icon, params);
    }

    private static void hideIcon(String id) {
        View icon = content() == null ? null : content().findViewWithTag(id);
        if (icon != null) {
            ((ViewGroup) icon.getParent()).removeView(icon);
        }
    }

    public static void adFlyShowIconAd(String id, int x, int y, int width, int height, boolean landscape) {
        showIcon(id, x, y, width, height);
    }

    public static void adFlyHideIconAd(String id) {
        hideIcon(id);
    }

    public static void okSpinLoadIconAd(String id) {
        load(id);
    }

    public static boolean okSpinIsIconReady(String id) {
        return loaded.contains(id);
    }

    public static void okSpinShowIconAd(String id, int width, int height, int left, int top) {
        if (okSpinIsIconReady(id)) {
            showIcon(id, left, top, width, height);
        }
    }

    public static void okSpinHideIconAd(String id) {
        hideIcon(id);
    }

    public static boolean okSpinIsInteractiveReady(String id) {
        return activity != null && !TextUtils.isEmpty(id);
    }

    public static void okSpinOpenInteractive(String id) {
        Log.v("MediationMiscSdk", "interactive " + id + " opened: " + okSpinIsInteractiveReady(id));
    }

    public static void flatAdsShowIconAd(String id, int x, int y, int width, int height) {
        showIcon(id, x, y, width, height);
    }

    public static void flatAdsHideIconAd(String id) {
        hideIcon(id);
    }

    public static void loadRewardedVideo(String id) {
        load(id);
    }

    public static boolean isRewardedVideoReady(String id) {
        return loaded.contains(id);
    }

    public static void showRewardedVideo(String id, RewardedVideoListener listener) {
        if (loaded.remove(id)) {
            handler.post(() -> {
                listener.onShown();
                listener.onRewarded();
                listener.onClosed();
            });
        }
    }
}
