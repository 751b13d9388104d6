// Stand-in for the Tapjoy SDK (not served): logs a connect, which fails, so no offerwall is ever available.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    public static String getVersion() {
        return "stand-in";
    }

    /**
     * Always reports failure to the listener and returns false, unlike the real SDK, which tries
     * to connect to Tapjoy's servers.
     */
    public static boolean connect(Context context, String sdkKey, Hashtable<String, ?> connectFlags, TJConnectListener listener) {
        Log.i("Tapjoy", "connect " + sdkKey + " " + connectFlags + " failed");
        listener.onConnectFailure();
        return false;
    }

    public static boolean isConnected() {
        return false;
    }

    public static void setUserID(String userId) {
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }
}
