/*
 * Exposes the application held by AppState as a Context, and asks PrefsUtil whether debug is on
 * for it.
 */
package com.appsflyer.independent;

import android.content.Context;

import app.util2.PrefsUtil;

// The application context and the debug flag
public class SdkContext {
    public static Context getContext() {
        return AppState.getApplication();
    }

    public static boolean isDebug() {
        return PrefsUtil.isDebug(getContext());
    }
}
