/*
 * Clears PrefsUtil's static prefs cache, registers the referrer with PlayStoreStandIn, and only
 * then runs App.onCreate, so the app's startup code reads fresh preferences and finds the referrer
 * in place.
 */
package com.tormetro.pdgcameo;

import java.lang.reflect.Field;

import app.util2.PrefsUtil;

// The app on the test device, named in robolectric.properties: every test starts it as a fresh install
// (the preferences that an earlier test's app left in PrefsUtil's cache are dropped), and the Play Store
// stand-in answers the referrer given as -Dreferrer (none when unset).
public class DeviceApp extends App {
    @Override
    public void onCreate() {
        try {
            Field prefs = PrefsUtil.class.getDeclaredField("prefs");
            prefs.setAccessible(true);
            // The field is static, so the instance argument is null. Setting it to null makes
            // PrefsUtil build its cache again on next use.
            prefs.set(null, null);
        } catch (ReflectiveOperationException e) {
            // A failed lookup stops the start rather than let the test run on preferences left by
            // an earlier test.
            throw new IllegalStateException(e);
        }
        PlayStoreStandIn.register(this, referrer());
        super.onCreate();
    }

    /**
     * Subclasses override this to fix the referrer; ReferredApp does.
     */
    protected String referrer() {
        return System.getProperty("referrer");
    }
}
