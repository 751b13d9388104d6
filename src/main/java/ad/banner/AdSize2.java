package ad.banner;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.ads.AdSize;

/**
 * <p>Size of an ad in DP units, backed by a {@link com.google.android.gms.ads.AdSize}.
 *
 * <p>Provides predefined sizes such as {@link #BANNER}, {@link #LEADERBOARD} and
 * {@link #LARGE_RECTANGLE}, and helpers to match a size against other sizes.
 */
@Deprecated
public final class AdSize2 {

    /**
     * Height value for an ad whose height is set automatically.
     */
    public final static int AUTO_HEIGHT = -2;

    /**
     * Width value for an ad that spans the full width.
     */
    public final static int FULL_WIDTH = -1;

    /**
     * Small banner height in DP.
     */
    public final static int SMALL_HEIGHT = 32;

    /**
     * Standard banner height in DP.
     */
    public final static int BANNER_HEIGHT = 50;

    /**
     * Leaderboard height in DP.
     */
    public final static int LEADERBOARD_HEIGHT = 90;

    /**
     * Full-width ad with automatic height.
     */
    public final static @RecentlyNonNull
    AdSize2 FULL_WIDTH_AUTO_HEIGHT = new AdSize2(FULL_WIDTH, AUTO_HEIGHT, "");

    /**
     * Standard 320x50 banner.
     */
    public final static @RecentlyNonNull
    AdSize2 BANNER = new AdSize2(320, 50, "");

    /**
     * 300x250 rectangle.
     */
    public final static @RecentlyNonNull
    AdSize2 LARGE_RECTANGLE = new AdSize2(300, 250, "");

    /**
     * 468x60 full-size banner.
     */
    public final static @RecentlyNonNull
    AdSize2 FULL_BANNER = new AdSize2(468, 60, "");

    /**
     * 728x90 leaderboard.
     */
    public final static @RecentlyNonNull
    AdSize2 LEADERBOARD = new AdSize2(728, 90, "");


    /**
     * 160x600 wide skyscraper.
     */
    public final static @RecentlyNonNull
    AdSize2 WIDE_SKYSCRAPER = new AdSize2(160, 600, "");


    private final AdSize adSize;

    public AdSize2(int width, int height) {
        this(new AdSize(width, height));
    }

    private AdSize2(int width, int height, String name) {
        this(new AdSize(width, height));
    }

    /**
     * Finds the size among the given ones whose area is closest to this size, considering only
     * sizes that match this one according to {@link #isSizeMatch(int, int)}.
     *
     * @param adSizes The different sizes acceptable for this particular use case.
     * @return A valid ad size or null.
     */
    public @RecentlyNonNull
    AdSize2 findBestSize(@RecentlyNonNull AdSize2 ... adSizes) {
        if (adSizes == null) {
            return null;
        }
        AdSize2 bestAdSize = null;
        int w = this.getWidth();
        int h = this.getHeight();
        float bestRatio = 0.0f;
        for (AdSize2 size : adSizes) {
            int width = size.getWidth();
            int height = size.getHeight();
            boolean sizeMatch = isSizeMatch(width, height);
            if (sizeMatch) {
                float ratio = (float) (width * height) / (w * h);
                if (ratio > 1.0) {
                    ratio = 1.0f / ratio;
                }

                if (ratio > bestRatio) {
                    bestAdSize = size;
                    bestRatio = ratio;
                }
            }
        }
        return bestAdSize;

    }

    /**
     * Compares two ad size objects for equality.
     */
    public boolean equals(@RecentlyNonNull Object object) {
        if (!(object instanceof AdSize2)) {
            return false;
        }
        AdSize2 other = (AdSize2) object;
        return adSize.equals(other.adSize);
    }

    /**
     * Gets the height of this size in DP units, not pixels.
     */
    public int getHeight() {
        return adSize.getHeight();
    }

    /**
     * Gets the height of this size in pixels.
     */
    public int getHeightInPixels(@RecentlyNonNull Context context) {
        return adSize.getHeightInPixels(context);
    }

    /**
     * Gets the width of this size in DP units, not pixels.
     */
    public int getWidth() {
        return adSize.getWidth();
    }

    /**
     * Gets the width of this size in pixels.
     */
    public int getWidthInPixels(@RecentlyNonNull Context context) {
        return adSize.getWidthInPixels(context);
    }

    public int hashCode() {
        return adSize.hashCode();
    }

    /**
     * @return true if this ad is an auto-height ad
     */
    public boolean isAutoHeight() {
        return adSize.isAutoHeight();
    }

    /**
     * @return true if this ad is a full-width ad
     */
    public boolean isFullWidth() {
        return adSize.isFullWidth();
    }

    /**
     * Checks whether the given size lies between 80% and 125% of this size in both dimensions
     *
     * @param width  comparison width in dp and not in px
     * @param height comparison height in dp and not in px
     * @return true if the given size is within that range
     */
    public boolean isSizeMatch(int width, int height) {
        int w = this.getWidth();
        int h = this.getHeight();
        return width <= w * 1.25F && width >= w * 0.8F && height <= h * 1.25F && height >= h * 0.8F;
    }

    /**
     * @return String representation of the underlying ad size.
     */
    public @RecentlyNonNull
    String toString() {
        return adSize.toString();
    }

    /**
     * <p>Fluid sizes are not supported, this will always return false
     */
    public boolean isFluid() {
        return false;
    }

    public AdSize2(@RecentlyNonNull AdSize adSize) {
        this.adSize = adSize;
    }

}
