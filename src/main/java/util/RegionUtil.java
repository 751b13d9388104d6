/*
 * Uses the configuration's locale, so the result can be empty when that locale has no country.
 */
package util;

import android.content.Context;

public class RegionUtil {
    // The country of the app's current locale
    public static String getRegion(Context context) {
        return context.getResources().getConfiguration().locale.getCountry();
    }
}
