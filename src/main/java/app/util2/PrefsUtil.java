/*
 * Static helpers for one private SharedPreferences file, named from the package name plus a
 * suffix, and for putting values into a JSONObject without checked exceptions. The file is opened
 * on first use and cached, so later calls reuse it whatever context they pass. Writers do nothing
 * when the context is null and save with commit. Readers return the default on a null context or
 * when the stored value has another type.
 */
package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ApplySharedPref")
public class PrefsUtil {

    private static SharedPreferences prefs;

    /**
     * Synchronized so that concurrent first calls open the file only once. The first caller's
     * context picks the file name; later contexts serve only the null checks.
     */
    private static synchronized SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(context.getPackageName() +
                    decoder.StringDecoder.decode(new byte[]{}, ""), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static void putInt(Context context, String key, int value) {
        if (context == null) return;
        // commit blocks the calling thread until the write is stored, which the ApplySharedPref
        // suppression on the class permits.
        getPrefs(context).edit().putInt(key, value).commit();
    }

    public static void putFloat(Context context, String key, float value) {
        if (context == null) return;
        getPrefs(context).edit().putFloat(key, value).commit();
    }

    public static void putLong(Context context, String key, long value) {
        if (context == null) return;
        getPrefs(context).edit().putLong(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        if (context == null) return;
        getPrefs(context).edit().putString(key, value).commit();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        if (context == null) return;
        getPrefs(context).edit().putBoolean(key, value).commit();
    }

    // The keys are hidden strings, all "" here, so a key may hold a value of another type: it reads as unset
    public static int getInt(Context context, String key, int defaultValue) {
        // A null context returns before getPrefs, which would otherwise need the context to open
        // the file on first use.
        if (context == null) return defaultValue;
        try {
            return getPrefs(context).getInt(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static float getFloat(Context context, String key, float defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getPrefs(context).getFloat(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static long getLong(Context context, String key, long defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getPrefs(context).getLong(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static String getString(Context context, String key, String defaultValue) {
        if (context == null) return defaultValue;
        try {
            return getPrefs(context).getString(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static Boolean getBoolean(Context context, String key, Boolean defaultValue) {
        // With a null context the default comes back exactly as passed, even if it is null.
        if (context == null) return defaultValue;
        try {
            return getPrefs(context).getBoolean(key, defaultValue);
        } catch (ClassCastException e) {
            return defaultValue;
        }
    }

    public static boolean isDebug(Context context) {
        // Has no null check on the context, unlike the other helpers. A debuggable build sets
        // FLAG_DEBUGGABLE, so the AND is nonzero and the result is true.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void jsonPutObject(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passing a null value to JSONObject.put removes the key rather than storing null.
     */
    public static void jsonPutString(JSONObject json, String key, String value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jsonPutBoolean(JSONObject json, String key, boolean value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jsonPutLong(JSONObject json, String key, long value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void jsonPutInt(JSONObject json, String key, int value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A NaN or infinite value makes put throw JSONException, so the key is left unchanged and only
     * a stack trace is printed.
     */
    public static void jsonPutDouble(JSONObject json, String key, double value) {
        try {
            json.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


}
