// Stand-in for the Adjust SDK (com.adjust.sdk), not served: a tracker with no server.
// It keeps each event it is given in a list a test can read, and logs it; there is no attribution and no adid.
package com.adjust.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class Adjust {
    public static final List<String> events = new ArrayList<>();

    public static void onCreate(AdjustConfig config) {
        Log.i("Adjust", "onCreate " + config.appToken + " " + config.environment);
    }

    public static void trackEvent(AdjustEvent event) {
        synchronized (events) {
            events.add(event.toString());
        }
        Log.i("Adjust", "trackEvent " + event);
    }

    public static AdjustAttribution getAttribution() {
        return null;
    }

    public static String getAdid() {
        return null;
    }

    public static String getSdkVersion() {
        return "standin";
    }

    /**
     * Empty here; Adjust's own onResume and onPause track the session.
     */
    public static void onResume() {
    }

    public static void onPause() {
    }
}
