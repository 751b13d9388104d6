package com.appsflyer.independent;

import android.content.Context;

import app.util2.PrefsUtil;

// Short accessors: the application context and the debug flag
public class a_2 {
    public static Context ff() {
        return AppState.getApplication();
    }

    public static boolean fg() {
        return PrefsUtil.isDebug(ff());
    }
}
