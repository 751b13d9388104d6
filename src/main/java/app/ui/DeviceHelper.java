/*
 * Static device helpers: preference reads and writes passed to PrefsUtil, text cleanup, the
 * operator name, proxy and VPN checks, finding and launching apps, and a reflective call on
 * Android 9 and later. No method keeps state. Failures are swallowed and come back as an empty
 * string, false, or nothing done.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Collections;

import app.util2.PrefsUtil;

public class DeviceHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsUtil.getInt(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PrefsUtil.getLong(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsUtil.getString(context, key, defaultValue);
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        return PrefsUtil.getBoolean(context, key, defaultValue);
    }

    public static void putInt(Context context, String key, int value) {
        PrefsUtil.putInt(context, key, value);
    }

    public static void putLong(Context context, String key, long value) {
        PrefsUtil.putLong(context, key, value);
    }

    public static void putString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        PrefsUtil.putBoolean(context, key, value);
    }

    // Runs of white space become one space, ends trimmed
    public static String collapseWhitespace(String text) {
        if (text == null) {
            return "";
        }
        // Trims first, then squeezes each run of white space; for example, two spaces, a, a tab, a
        // newline, b, then two spaces becomes "a b".
        return text.trim().replaceAll("\\s+", " ");
    }

    // The mobile network operator's name, "" when there is none
    public static String getNetworkName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Both a missing telephony service and a null operator name give an empty string.
        if (tm == null || tm.getNetworkOperatorName() == null) {
            return "";
        }
        return tm.getNetworkOperatorName();
    }

    // An HTTP proxy is set for the whole system
    public static boolean isProxy() {
        // Looks only at the http.proxyHost system property; an empty or missing value means no
        // proxy.
        return !TextUtils.isEmpty(System.getProperty("http.proxyHost"));
    }

    // A tunnel interface (VPN) is up
    public static boolean hasVirtualInterface() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                // Only interfaces named with tun or ppp that are also up count; one that is down,
                // or any other name, does not.
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            // no interfaces to read
        }
        return false;
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return NetworkUtils.isPackageInstalled(context, packageName);
    }

    public static void launchApp(Activity activity, String packageName) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName);
        // A missing package, or one with no launch intent, means nothing happens.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }

    // Lets reflection reach hidden framework members on Android 9 and later
    public static void bypassReflectionRestriction() {
        // Before Android 9 the method returns at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        try {
            // The later lookups go through Class's own forName and getDeclaredMethod, fetched by
            // reflection, instead of direct calls.
            Method forName = Class.class.getDeclaredMethod("forName", String.class);
            Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod", String.class, Class[].class);
            Class<?> vmRuntimeClass = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");
            // Passing null as the parameter types means getRuntime takes no parameters.
            Method getRuntime = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "getRuntime", null);
            // The Class array names the single String[] parameter of setHiddenApiExemptions.
            Method setHiddenApiExemptions = (Method) getDeclaredMethod.invoke(vmRuntimeClass, "setHiddenApiExemptions", new Class[]{String[].class});
            // getRuntime is static, so it is invoked with a null receiver.
            Object vmRuntime = getRuntime.invoke(null);
            // The exemption list holds a single prefix string; any failure here is swallowed by
            // the catch below.
            setHiddenApiExemptions.invoke(vmRuntime, new Object[]{new String[]{"L"}});
        } catch (Throwable e) {
            // not available on this runtime
        }
    }
}
