// Stand-in for Google Mobile Ads' AdSize (play-services-ads-lite is not served): a width and height in dp; -1 is the
// full width, -2 the automatic height (32, 50 or 90 dp by screen height).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        // No range check here; Google's constructor throws IllegalArgumentException for negative
        // sizes other than its special values.
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isFullWidth() {
        return width == -1;
    }

    public boolean isAutoHeight() {
        return height == -2;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        return isFullWidth() ? m.widthPixels : Math.round(width * m.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics m = context.getResources().getDisplayMetrics();
        if (!isAutoHeight()) {
            return Math.round(height * m.density);
        }
        float dp = m.heightPixels / m.density;
        return Math.round((dp <= 400 ? 32 : dp <= 720 ? 50 : 90) * m.density);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AdSize && ((AdSize) o).width == width && ((AdSize) o).height == height;
    }

    @Override
    public int hashCode() {
        return width * 31 + height;
    }

    @Override
    public String toString() {
        return (isFullWidth() ? "FULL_WIDTH" : width) + "x" + (isAutoHeight() ? "AUTO_HEIGHT" : height);
    }
}
