/*
 * Holds the application context passed to init in a static field; getContext returns null until
 * init has run.
 */
package common;

import android.content.Context;

/**
 * The application context, kept for the Umeng tracker
 */
public class AppInfo {
    private static Context context;

    public static void init(Context app) {
        context = app.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
