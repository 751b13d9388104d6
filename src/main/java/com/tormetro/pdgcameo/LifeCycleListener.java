/*
 * Empty hooks for app start and activity pause or resume, meant for subclass overrides.
 */
package com.tormetro.pdgcameo;

import android.app.Activity;

public class LifeCycleListener {

    public void onAppInit(App app) {

    }

    public void onActivityPaused(Activity activity) {

    }

    public void onActivityResumed(Activity activity) {

    }

}
