/*
 * Preference getters and setters that pass straight to PrefsUtil, plus a parser that flattens one
 * level of a JSON object into a map of strings.
 */
package app.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.util2.PrefsUtil;

public class AppHelper {

    public static int getInt(Context context, String key, int defaultValue) {
        return PrefsUtil.getInt(context, key, defaultValue);
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return PrefsUtil.getLong(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsUtil.getString(context, key, defaultValue);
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

    // The members of a JSON object as strings; null when the text is not a JSON object
    public static Map<String, String> parseJsonToMap(String json) {
        try {
            // A null argument throws a NullPointerException, which is caught below, so null input
            // also gives null.
            JSONObject object = new JSONObject(json);
            Map<String, String> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // getString turns numbers, booleans and nested objects into text; for
                // {"a":1,"b":{"c":true}} the map holds a to "1" and b to the nested object's JSON
                // text.
                map.put(key, object.getString(key));
            }
            return map;
        } catch (JSONException | NullPointerException e) {
            return null;
        }
    }
}
