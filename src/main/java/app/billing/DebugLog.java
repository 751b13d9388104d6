package app.billing;

import android.util.Log;

/**
 * Routes Log.d, Log.v and Log.e through a static switch; messages are dropped unless DEBUG is
 * true, which Billing.initialize sets from the app's debuggable flag.
 */
class DebugLog {

    private static boolean DEBUG = true;

    public static void setDebug(boolean isDebugMode) {
        DEBUG = isDebugMode;
    }

    public static void debug(String TAG, String msg) {
        if (!DEBUG) return;
        Log.d(TAG, msg);
    }

    public static void verbose(String TAG, String msg) {
        if (!DEBUG) return;
        Log.v(TAG, msg);
    }

    public static void error(String TAG, String msg) {
        if (!DEBUG) return;
        Log.e(TAG, msg);
    }

}
