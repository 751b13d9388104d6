package com.appsflyer.independent;

import android.app.Application;
import android.text.format.DateUtils;

import app.util.AppHelper;

import com.google.gson.Gson;

import codec.StringDecoder;

public class AppState {
    private static final String TAG = StringDecoder.decode(new byte[]{}, "");
    private static Application application = null;
    private static boolean dayChanged = false;
    private static final Gson gson = new Gson();

    /**
     * Stores the application and updates the day-changed flag
     * @param context Context
     */
    public static void init(Application context) {
        application = context;
        dayChanged = updateDayTracking();
    }

    /**
     * Get the application instance
     * @return Application or null if not initialized
     */
    public static Application getApplication() {
        return application;
    }

    public static boolean isDayChanged() {
        return dayChanged;
    }

    /**
     * Compares the current day with the day of the stored time and stores the current time when they differ
     * @return true if the day differs from the stored one
     */
    private static boolean updateDayTracking() {
        final long lastDate =
                AppHelper.getLong(getApplication(), StringDecoder.decode(new byte[]{}, ""), 0L);
        final long now = System.currentTimeMillis();
        if((int)(now / DateUtils.DAY_IN_MILLIS) != (int)(lastDate / DateUtils.DAY_IN_MILLIS)) {
            AppHelper.putLong(getApplication(), StringDecoder.decode(new byte[]{}, ""), now);
            return true;
        }
        return false;
    }
    
    public static Gson getGson(){
        return gson;
    }
}
