/*
 * Tests the helpers under the device, link and share calls directly: DeviceUtil's first-launch
 * flag, short code and event-token map, and NetworkUtils' invite and market intents. App.instance
 * supplies the context and the preferences.
 */
package com.tormetro.pdgcameo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashMap;
import java.util.Map;

import app.ui.DeviceHelper;
import app.ui.NetworkUtils;
import app.util2.AppHolder;

// The rules under the device, link and share calls; preference keys and URI parts are hidden strings, "" here
@RunWith(RobolectricTestRunner.class)
public class DeviceRulesTest {

    @Test
    public void firstLaunchIsReadOnceThenCleared() {
        // cachedFirstLaunch is static. Setting it to null makes the next call read the stored
        // flag, as a new process would.
        ReflectionHelpers.setStaticField(DeviceUtil.class, "cachedFirstLaunch", null);
        // The first read returns true and clears the stored flag. The cached true holds for the
        // rest of this run, and after the cache is dropped the stored false is seen.
        assertTrue(DeviceUtil.isFirstLaunch());
        assertFalse("flag cleared", DeviceHelper.getBoolean(App.instance, "", true));
        assertTrue("kept for this run", DeviceUtil.isFirstLaunch());
        ReflectionHelpers.setStaticField(DeviceUtil.class, "cachedFirstLaunch", null);
        assertFalse("next run", DeviceUtil.isFirstLaunch());
    }

    @Test
    public void deviceShortCodeIsTheStoredOneElseEmpty() {
        // A stored short code is returned as it is. With "" stored, the result is "" and nothing
        // is written back.
        DeviceHelper.putString(App.instance, "", "7");
        assertEquals("7", DeviceUtil.getDeviceShortCode());
        DeviceHelper.putString(App.instance, "", "");
        assertEquals("hash algorithm hidden: nothing to take", "", DeviceUtil.getDeviceShortCode());
        assertEquals("", DeviceHelper.getString(App.instance, "", null));
    }

    @Test
    public void configMapTakesEachEventsHiddenLanguageEntry() {
        // Each event takes the token under its empty-language entry: "buy" gets tok1, while "win"
        // has only "en" and maps to null.
        DeviceUtil.setTrackEventTokenMap("{\"buy\":{\"\":\"tok1\"},\"win\":{\"en\":\"tok2\"}}");
        Map<String, String> expected = new HashMap<>();
        expected.put("buy", "tok1");
        expected.put("win", null);
        assertEquals(expected, AppHolder.getConfig());
        // Both "{}" and text that is not JSON leave the earlier map in place.
        DeviceUtil.setTrackEventTokenMap("{}");
        DeviceUtil.setTrackEventTokenMap("not json");
        assertEquals("kept", expected, AppHolder.getConfig());
    }

    @Test
    public void inviteAndMarketIntents() {
        App.INVITE_CODE = "";
        // Another package gets the fixed suffix, followed by INVITE_CODE when that is set. The
        // app's own package, or an empty one, gives the own package name only.
        assertEquals("x.ytormetro_pdgcameo", NetworkUtils.buildInviteIntentWithCode(App.instance, "x.y", false).getDataString());
        App.INVITE_CODE = "INV";
        assertEquals("x.ytormetro_pdgcameoINV", NetworkUtils.buildInviteIntentWithCode(App.instance, "x.y", false).getDataString());
        assertEquals("own package", App.instance.getPackageName(),
                NetworkUtils.buildInviteIntentWithCode(App.instance, App.instance.getPackageName(), false).getDataString());
        assertEquals(App.instance.getPackageName(), NetworkUtils.buildInviteIntentWithCode(App.instance, "", false).getDataString());
        // buildInviteIntent checks connectivity first, and with no network found it returns null.
        assertNull("checked: no network", NetworkUtils.buildInviteIntent(App.instance, "x.y"));

        // The referrer is appended to another package's name, but not to the app's own. With the
        // flag set to true, no intent is built.
        assertEquals("x.yref", NetworkUtils.buildMarketIntent(App.instance, "x.y", "ref", false).getDataString());
        assertEquals(App.instance.getPackageName(), NetworkUtils.buildMarketIntent(App.instance, App.instance.getPackageName(), "ref", false).getDataString());
        assertNull(NetworkUtils.buildMarketIntent(App.instance, "x.y", "ref", true));
    }
}
