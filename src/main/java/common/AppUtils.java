/*
 * Static wrappers that forward the debug flag and int reads and writes to PrefsUtil, plus the
 * installed version code as text.
 */
package common;

import android.content.Context;

import app.util2.PrefsUtil;

public class AppUtils {

    public static boolean isDebug(Context context) {
        return PrefsUtil.isDebug(context);
    }

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsUtil.getInt(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }

    // The installed version's code: an error is reported again after an update
    public static String getAppIdentity(Context context) {
        try {
            // Any failure in the package lookup gives the empty string instead of an exception, so
            // callers never see null.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }
}
