/*
 * Singleton that owns one MAX banner. The ad unit and the activity with its container can arrive
 * in either order, and whichever call completes the pair builds a new BannerAdWrapper. That call
 * also forwards the wrapper's events to the AdListener2 under the ad unit id and starts loading.
 * showBannerAd later puts the banner into the container and starts auto refresh.
 */
package app.ads2;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import mediation.ads.BannerAdWrapper;

public class BannerAdManager {

    /**
     * Created eagerly, so every caller shares this one banner slot.
     */
    private static final BannerAdManager INSTANCE = new BannerAdManager();

    private String adUnitId = "";
    private Activity activity;
    private ViewGroup container;
    private BannerAdWrapper bannerAd;
    private AdListener2 listener;

    private BannerAdManager() {
    }

    public static BannerAdManager getInstance() {
        return INSTANCE;
    }

    public BannerAdManager setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        // Setting the unit again after attach rebuilds and reloads the banner for the new unit.
        prepare();
        return this;
    }

    public BannerAdManager setListener(AdListener2 listener) {
        this.listener = listener;
        return this;
    }

    public void attach(Activity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        // Attaching again, as with a new activity, also builds a fresh banner when a unit is
        // already set.
        prepare();
    }

    // loads the ad unit once both it and the activity are known
    private void prepare() {
        if (TextUtils.isEmpty(adUnitId) || activity == null) {
            return;
        }
        // Recycles any earlier banner before replacing it, so the old one is not left loading or
        // shown.
        hideBannerAd();
        bannerAd = new BannerAdWrapper(adUnitId, activity);
        bannerAd.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd ad) {
            }

            @Override
            public void onAdCollapsed(MaxAd ad) {
            }

            @Override
            public void onAdLoaded(MaxAd ad) {
                // setListener must be called before a load completes, because every event goes
                // straight to the listener.
                listener.onAdLoaded(adUnitId);
            }

            @Override
            public void onAdLoadFailed(String unitId, MaxError error) {
                listener.onAdLoadFailed(adUnitId);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                listener.onAdShow(adUnitId);
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                listener.onAdClosed(adUnitId);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                listener.onAdClicked(adUnitId);
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            }
        });
        bannerAd.loadAd();
    }

    // position 1: at the bottom of the container, else at its top
    public void showBannerAd(int position) {
        // Returns early when there is no banner yet or when it already sits in a layout, so
        // repeated calls add it only once.
        if (bannerAd == null || bannerAd.getParent() != null) {
            return;
        }
        // This is 50 dp in pixels; on a screen with density 3.0 it is 150.
        int height = (int) (50 * activity.getResources().getDisplayMetrics().density);
        // The container must be a FrameLayout, because both this cast and the gravity set next
        // depend on it.
        bannerAd.addToLayout((FrameLayout) container, ViewGroup.LayoutParams.MATCH_PARENT, height);
        ((FrameLayout.LayoutParams) bannerAd.getView().getLayoutParams()).gravity = position == 1 ? Gravity.BOTTOM : Gravity.TOP;
        bannerAd.startAutoRefresh();
    }

    public void hideBannerAd() {
        if (bannerAd != null) {
            // Does nothing before the first banner is built.
            bannerAd.recycle();
        }
    }
}
