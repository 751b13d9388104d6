/*
 * Application entry point that, on creation, stores itself in a static field, installs a
 * process-wide crash filter, hands lifecycle events to a flavor listener, and starts the tracking
 * and ad SDK setup. The advertising id is fetched on a background thread. When that thread ends,
 * it sets the static isfetchedIDFA flag, which AppActivity polls before it leaves the launch
 * screen. Only pause and resume callbacks are forwarded to the listener; the other activity
 * callbacks do nothing.
 */
package com.tormetro.pdgcameo;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import app.ads.SdkBridge;
import app.ui.Analytics;
import app.ui.AnalyticsEvents;
import app.ui.DeviceHelper;
import codec.StringDecoder;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.gson.Gson;

public class App extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
	public static App instance;
	/**
	 * A single Gson instance, created when the class loads and handed out by getGson.
	 */
	private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static String UID = "";
    public static String INVITE_CODE = "";
    /**
     * Written by the id-fetch thread and read by AppActivity's polling loop on the main thread.
     */
    public static boolean isfetchedIDFA = false;
    private LifeCycleListener mLifeCycleListenerFlavor;

    public App() {
        // Created in the constructor so the listener already exists when onCreate calls onAppInit.
        mLifeCycleListenerFlavor = new LifeCycleListenerImpl();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Installed before later steps start their own threads, such as the id fetch, so crashes
        // on those threads pass through the filter.
        fixGMSException();
        mLifeCycleListenerFlavor.onAppInit(this);
        registerActivityLifecycleCallbacks(this);
        DeviceHelper.bypassReflectionRestriction();
        fetchIDFA();
        InstallReferrerTracker.getInstance().init(this);
        SdkBridge.getInstance().init(this);
    }

    private void fixGMSException() {
        // Any failure while installing the handler is ignored, so app startup continues.
        try {
            handleGMSException();
        } catch (Exception e) {

        }
    }

    // Swallows matching crashes on background threads, forwards all others to the previous handler
    private void handleGMSException() {
        // The previous handler is captured before it is replaced, so crashes that do not match can
        // still reach it.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable ex) {
                if (!isGMSException(thread, ex)) {
                    defaultHandler.uncaughtException(thread, ex);
                }
            }
        });
    }

    private boolean isGMSException(Thread thread, Throwable ex) {
        // Thread id 1 is treated as the main thread, so crashes there are never swallowed.
        if (ex == null || thread.getId() == 1) {
            return false;
        }
        if (ex.getStackTrace() != null && ex.getStackTrace().length > 0) {
            // Only the text of the top stack frame is checked. A crash is swallowed only when both
            // that frame and the exception message contain their marker strings.
            String cause = ex.getStackTrace()[0].toString();
            return cause.contains(StringDecoder.e(new byte[]{}, "")) && ex.getMessage().contains(StringDecoder.e(new byte[]{}, ""));
        }
        return false;
    }

    private void fetchIDFA() {
        new Thread() {
            @Override
            public void run() {
                boolean success=false;
                try {
                    // This Play services call blocks, which is why it runs on its own thread.
                    String idfa = AdvertisingIdClient.getAdvertisingIdInfo(App.this).getId();
                    if (!TextUtils.isEmpty(idfa)) {
                        DeviceHelper.putString(App.this, StringDecoder.e(new byte[]{}, ""), idfa);
                        success=true;
                    }
                    Log.d(StringDecoder.e(new byte[]{}, ""), idfa);
                } catch (Exception e) {

                }
                // Set after the try block, so the flag turns true even when the lookup throws or
                // returns empty, and the launch screen can stop waiting.
                isfetchedIDFA = true;
                // Reports the outcome as the text "true" or "false".
                Analytics.onEvent(App.instance, AnalyticsEvents.idfaFetchedEvent, "" + success);
            }
        }.start();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mLifeCycleListenerFlavor.onActivityPaused(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        mLifeCycleListenerFlavor.onActivityResumed(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
