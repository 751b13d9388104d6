/*
 * Keeps the application context and one main-looper Handler in static fields, both null until init
 * runs.
 */
package core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

// The application context and a handler on the main thread, kept for code that has no context of its own
public class AppContext {
    private static Context context;
    private static Handler handler;

    public static void init(Context app) {
        context = app.getApplicationContext();
        // The handler is made only once; a later init replaces the context but keeps the first
        // handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
    }

    public static Context getContext() {
        return context;
    }

    public static Handler getHandler() {
        return handler;
    }
}
