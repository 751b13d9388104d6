/*
 * Covers the install-referrer path through the app. In the first test, ReferredApp makes
 * DeviceApp's referrer() return REFERRER; the value must then be stored at start-up, logged twice
 * as the referrer event after both referrer inits, and passed to the game as a message. The second
 * test seeds the stored value and expects init to leave it unchanged and log no such event.
 */
package com.tormetro.pdgcameo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import app.util2.PrefsUtil;
import referrer.ReferrerManager;

// The real install-referrer client answered by the Play Store stand-in
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerJobTest {
    private static final String REFERRER = "utm_source=a&utm_medium=b";
    // The referrer event: its name and parameters are hidden ("")
    private static final String REFERRER_EVENT = "onEvent  {}";

    public static class ReferredApp extends DeviceApp {
        @Override
        protected String referrer() {
            return REFERRER;
        }
    }

    @Test
    @Config(application = ReferredApp.class)
    public void theReferrerIsStoredLoggedAndHandedToTheGame() {
        Application app = RuntimeEnvironment.getApplication();
        // Idles so work posted during application start-up finishes before the stored value is
        // read.
        GameHarness.idle();
        assertEquals(REFERRER, PrefsUtil.getString(app, "", null));

        GameHarness.start();
        // Events from start-up are cleared, so the count below covers only what the two init calls
        // log.
        MobclickAgent.events.clear();
        InstallReferrerTracker.getInstance().init(app);
        ReferrerManager.getInstance().init(app);
        GameHarness.idle();
        assertEquals(2, Collections.frequency(MobclickAgent.events, REFERRER_EVENT));
        // The game message is expected to carry the referrer after two leading spaces.
        assertTrue(GameHarness.messages().contains("  " + REFERRER));
    }

    @Test
    public void withoutAReferrerNothingIsStored() {
        Application app = RuntimeEnvironment.getApplication();
        // A known value is written first so the test can tell that init left it untouched rather
        // than overwriting it.
        PrefsUtil.putString(app, "", "before");
        MobclickAgent.events.clear();
        ReferrerManager.getInstance().init(app);
        GameHarness.idle();
        assertEquals("before", PrefsUtil.getString(app, "", null));
        assertEquals(0, Collections.frequency(MobclickAgent.events, REFERRER_EVENT));
    }
}
