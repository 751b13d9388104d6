// Stand-in for AppLovin's SDK entry point (not served): one instance; initialising reports done on the main looper.
// The settings, provider and user id it is given are kept nowhere (no server here); the debugger shows nothing.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AppLovinSdk {
    public static final String VERSION = "stand-in";
    private static final AppLovinSdk instance = new AppLovinSdk();

    public static AppLovinSdk getInstance(Context context) {
        return instance;
    }

    public static void initializeSdk(Context context, SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onSdkInitialized(new AppLovinSdkConfiguration()));
    }

    public Settings getSettings() {
        return new Settings();
    }

    public void setMediationProvider(String provider) {
    }

    public void setUserIdentifier(String userId) {
    }

    public void showMediationDebugger() {
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    public static class Settings {
        public void setVerboseLogging(boolean verbose) {
        }
    }
}
