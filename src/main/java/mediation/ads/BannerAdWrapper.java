/*
 * Wraps a MaxAdView. The constructor creates the view and installs one ad listener and one revenue
 * listener. These forward each callback to listeners the caller may set later, and on display,
 * click and revenue also report through AdEventLogger.logAdEvent. Forwarding reads the listener
 * fields at callback time, so events that arrive before setListener are only logged. Auto-refresh
 * follows whether the view has a parent: onAdLoaded stops it when the view is detached and
 * restarts it when attached and stopped. recycle stops it and detaches the view.
 */
package mediation.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAdView;

import decoder.StringDecoder;

public class BannerAdWrapper {
    private MaxAdView adView = null;
    /**
     * Tracks the last start or stop made through this wrapper. It starts true, so a first load
     * while attached does not call startAutoRefresh again.
     */
    private boolean autoRefreshEnabled = true;

    public BannerAdWrapper(String adUnitId, Activity activity) {
        adView = new MaxAdView(adUnitId, activity);
        // The listener fields are declared further down, but inner-class callbacks read them only
        // when they run.
        adView.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdExpanded(MaxAd maxAd) {
                if (bannerListener != null) {
                    bannerListener.onAdExpanded(maxAd);
                }
            }

            @Override
            public void onAdCollapsed(MaxAd maxAd) {
                if (bannerListener != null) {
                    bannerListener.onAdCollapsed(maxAd);
                }
            }

            @Override
            public void onAdLoaded(MaxAd maxAd) {
                // Refresh only while the banner is attached to a parent view
                if (!isVisible()) {
                    // Loaded while detached, for example before addToLayout or after recycle:
                    // refresh is stopped so the hidden view does not keep reloading.
                    stopAutoRefresh();
                } else if (!autoRefreshEnabled) {
                    // Attached but stopped: refresh resumes. For example, after recycle followed
                    // by addToLayout, the next successful load turns refresh back on.
                    startAutoRefresh();
                }

                if (bannerListener != null) {
                    bannerListener.onAdLoaded(maxAd);
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError maxError) {
                if (bannerListener != null) {
                    bannerListener.onAdLoadFailed(adUnitId, maxError);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                if (bannerListener != null) {
                    bannerListener.onAdDisplayed(maxAd);
                }
                // Logs after forwarding. Both labels are decoded constants, one naming the ad
                // format and one the event kind.
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                if (bannerListener != null) {
                    bannerListener.onAdHidden(maxAd);
                }
            }

            @Override
            public void onAdClicked(MaxAd maxAd) {
                if (bannerListener != null) {
                    bannerListener.onAdClicked(maxAd);
                }

                // Clicks are forwarded and logged. Expand, collapse, hide, load and failure events
                // are only forwarded.
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), maxAd);
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                if (bannerListener != null) {
                    bannerListener.onAdDisplayFailed(maxAd, maxError);
                }
            }
        });
        adView.setRevenueListener(new MaxAdRevenueListener() {
            @Override
            public void onAdRevenuePaid(MaxAd ad) {
                // Without braces only the forwarding call is conditional, so the logging call
                // below runs on every revenue event.
                if (revenueListener != null)
                    revenueListener.onAdRevenuePaid(ad);
                AdEventLogger.logAdEvent(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""), ad);
            }
        });
    }

    private MaxAdViewAdListener bannerListener;
    private MaxAdRevenueListener revenueListener;

    public void setListener(MaxAdViewAdListener bannerListener) {
        this.bannerListener = bannerListener;
    }
    public void setRevenueListener(MaxAdRevenueListener revenueListener) {
        this.revenueListener = revenueListener;
    }

    /**
     * Width and height go straight into FrameLayout.LayoutParams, so pixel sizes or
     * MATCH_PARENT/WRAP_CONTENT all work. Android throws IllegalStateException if the view already
     * has a parent, so call recycle before moving the banner to another layout.
     */
    public void addToLayout(FrameLayout layout, int width, int height) {
        layout.addView(adView, new FrameLayout.LayoutParams(width, height));
    }

    /**
     * Attached means the view has a parent. Any exception while checking counts as not visible.
     */
    private boolean isVisible() {
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public void loadAd() {
        if (adView != null) {
            adView.loadAd();
        }
    }

    public void stopAutoRefresh() {
        if (adView != null) {
            // The flag changes only after the SDK call returns, and only when adView exists.
            adView.stopAutoRefresh();
            autoRefreshEnabled = false;
        }
    }

    public void startAutoRefresh() {
        if (adView != null) {
            adView.startAutoRefresh();
            autoRefreshEnabled = true;
        }
    }

    /**
     * Returns null while the banner is detached.
     */
    public ViewParent getParent() {
        return adView.getParent();
    }

    public View getView() {
        return adView;
    }

    /**
     * Stops refresh first, then detaches the view. The wrapper and view stay usable, so
     * addToLayout and loadAd can bring the banner back. The parent is cast to ViewGroup, and any
     * exception while removing is swallowed.
     */
    public void recycle() {
        stopAutoRefresh();
        if (adView != null) {
            try {
                if (adView.getParent() != null) {
                    ((ViewGroup)adView.getParent()).removeView(adView);
                }
            } catch (Exception e) {
            }
        }
    }

    public void clean() {
    }
}
