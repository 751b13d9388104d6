/*
 * Process-wide static holder for the Application, a string config map and a set of tracked keys.
 * setConfig ignores null, so getConfig never returns null. Both getters hand out the live
 * collections, so changes made by callers are shared.
 */
package app.util2;

import android.app.Application;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class AppHolder {

    private static Application application;
    private static Map<String, String> config = new HashMap<>();

    private static Set<String> trackedKeys = new HashSet<>();

    /**
     * Removes every occurrence of one fixed substring, not just a leading one.
     */
    public static String stripPrefix(String s) {
        return s.replace(decoder.StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static void init(Application app) {
        application = app;

    }

    public static Application getApplication() {
        return application;
    }

    public static void setConfig(Map<String, String> cfg) {
        if (cfg != null) {
            config = cfg;
        }
    }

    public static Map<String, String> getConfig() {
        return config;
    }

    public static Set<String> getTrackedKeys() {
        return trackedKeys;
    }


}
