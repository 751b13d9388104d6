/*
 * Calls the game activity's device, link, share, crypto and reporting methods against
 * Robolectric's shadows. Each result is read from a return value, from the next started activity,
 * from a toast or the vibrator, or from captured messages and MobclickAgent events. A fresh
 * activity is started before every test, and started() drains posted work first, so each check
 * sees the intent its own call produced.
 */
package com.tormetro.pdgcameo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;

// The game's device, link, share and utility calls. Hidden strings are "" here: the connectivity and
// clipboard services looked up by them are null, intent actions and URI prefixes are empty.
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    /**
     * The app's own package name. Store and app-launch intents aimed at it carry this bare name as
     * their data.
     */
    private static final String PKG = "com.tormetro.pdgcameo";
    private UnityPlayerActivity a;

    // The app on a device whose Play Store answers this referrer
    public static class ReferredApp extends DeviceApp {
        @Override
        protected String referrer() {
            return "utm_source=g";
        }
    }

    @Before
    public void start() {
        a = GameHarness.start();
    }

    /**
     * The idle runs posted starts first. getNextStartedActivity takes the intent off the queue, so
     * the next call sees only newer starts.
     */
    private Intent started() {
        GameHarness.idle();
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void deviceAndAppFacts() {
        // Runs of spaces are collapsed and the ends trimmed: " Acme   Phones " gives "Acme
        // Phones", and "X  1" gives "X 1".
        ShadowBuild.setManufacturer(" Acme   Phones ");
        ShadowBuild.setModel("X  1");
        shadowOf(a.getSystemService(TelephonyManager.class)).setNetworkOperatorName("Carrier");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, State.CONNECTED);
        // The type name is set by hand so that pdgcameo_network reads "WIFI" from the active
        // network.
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf(a.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(wifi);
        assertEquals("Acme Phones", a.pdgcameo_dev_fac());
        assertEquals("X 1", a.pdgcameo_dev_model());
        assertEquals("Carrier", a.pdgcameo_channel());
        assertEquals("WIFI", a.pdgcameo_network());
        assertFalse("connectivity service looked up by a hidden name", a.pdgcameo_isNetworkAvailable());
        // A proxy is detected from the http.proxyHost system property. That property is JVM-wide,
        // so it is cleared in finally.
        System.setProperty("http.proxyHost", "10.0.0.2");
        try {
            assertTrue(a.pdgcameo_isProxy());
        } finally {
            System.clearProperty("http.proxyHost");
        }
        assertFalse(a.pdgcameo_isProxy());
        // The result depends on the host's network interfaces, so it is not asserted.
        a.pdgcameo_isVPN(); // the host's interfaces
        assertTrue("every build tag contains the hidden \"\"", a.pdgcameo_isRoot());
        assertEquals(2, a.pdgcameo_ver_code());
        assertEquals("", a.pdgcameo_ver());
        assertEquals("", a.pdgcameo_pg());
        assertFalse(a.pdgcameo_debug());
        // Locale, SDK level and OS release come from Robolectric's default device config.
        assertEquals("en_US", a.pdgcameo_lang());
        assertEquals(35, a.pdgcameo_sdk_int());
        assertEquals(Build.VERSION.RELEASE, a.pdgcameo_os_ver());
        // The id is made once and then kept, so a second call returns the same value.
        String umid = a.pdgcameo_umid();
        assertFalse(umid.isEmpty());
        assertEquals("kept", umid, a.pdgcameo_umid());
        assertEquals("no adid, stored id or android id", "", a.pdgcameo_aid());
        assertEquals("not a prod build", "", a.pdgcameo_hash());
        assertEquals(2, a.pdgcameo_buildType());
        assertEquals("US", a.pdgcameo_getCountry());
        assertEquals("pdgcameo", a.pdgcameo_getAppName());
        assertEquals("no advertising id on this device", "", a.pdgcameo_idfa());
        assertEquals("whitelisted: the hidden keys collapse into one", "{\"\":\"\"}", a.pdgcameo_ids());
        assertEquals("", a.pdgcameo_cfc());
    }

    @Test
    public void feedbackCopyShareAndToast() {
        // INVITE_CODE is static, and the feedback mail body must carry it.
        App.INVITE_CODE = "INV42";
        a.pdgcameo_feedback("");
        // With no app to take the mail intent, nothing is started and an empty toast is shown.
        assertNull("no mail app", started());
        assertEquals("", ShadowToast.getTextOfLatestToast());

        // An activity is registered that accepts the feedback intent's empty action and scheme, so
        // a mail target now exists and a chooser is started.
        ComponentName mail = new ComponentName("mail.app", "mail.app.Compose");
        IntentFilter filter = new IntentFilter("");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("");
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(mail);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(mail, filter);
        a.pdgcameo_feedback("");
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String mailto = chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getDataString();
        // The mailto body carries the app name and version, the invite code, the device model and
        // the OS release, all URI-encoded.
        assertTrue(mailto, mailto.contains(Uri.encode("pdgcameo 1.0")) && mailto.contains("INV42")
                && mailto.contains(Uri.encode(Build.MODEL)) && mailto.contains(Uri.encode(Build.VERSION.RELEASE)));

        a.pdgcameo_copy("text", "copied");
        a.pdgcameo_share("{\"title\":\"t\",\"description\":\"d\"}");
        assertFalse("clipboard looked up by a hidden name", a.getSystemService(ClipboardManager.class).hasPrimaryClip());
        chooser = started();
        // No app accepts the share intent, so the chooser wraps a plain share intent that carries
        // the description under the empty extra key.
        assertEquals("no share target: plain share", "d", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(""));

        // The toast is posted to the main looper and only appears after the idle.
        a.pdgcameo_toast("hi");
        GameHarness.idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void storeWebAndAppLinks() {
        // An empty invite code keeps the store links free of any code.
        App.INVITE_CODE = "";
        a.pdgcameo_openAppInGooglePlay();
        assertEquals(PKG, started().getDataString());
        a.pdgcameo_rateStar();
        assertEquals(PKG, started().getDataString());
        a.pdgcameo_openAppInGooglePlayByPg("x.y");
        // Another package gets a fixed suffix after its name. The app's own package, two calls
        // above, gets its bare name.
        assertEquals("x.ytormetro_pdgcameo", started().getDataString());
        a.pdgcameo_openMarket("x.y", "ref");
        assertEquals("x.yref", started().getDataString());
        a.pdgcameo_openWebPage("https://example.com/a");
        assertEquals("https://example.com/a", started().getDataString());
        // The changelog names x.y, which is not installed, so the given url is opened. With no
        // url, x.y's store page is opened instead.
        a.pdgcameo_updateApp("{\"changelog\":\"x.y\",\"url\":\"https://example.com/u\"}");
        assertEquals("not installed: its url", "https://example.com/u", started().getDataString());
        a.pdgcameo_updateApp("{\"changelog\":\"x.y\"}");
        assertEquals("no url: the store page", "x.ytormetro_pdgcameo", started().getDataString());

        assertTrue(a.pdgcameo_checkAppInstalled(PKG));
        assertFalse(a.pdgcameo_checkAppInstalled("x.y"));
        // Opening a package that is not installed starts nothing. The app's own package starts
        // AppActivity.
        a.pdgcameo_openApp("x.y");
        assertNull(started());
        a.pdgcameo_openApp(PKG);
        assertEquals(new ComponentName(a, AppActivity.class), started().getComponent());
    }

    @Test
    public void vibrateAndCancelDriveTheVibrator() throws InterruptedException {
        ShadowVibrator vibrator = shadowOf(a.getSystemService(Vibrator.class));
        a.pdgcameo_vibrate(300, 120);
        // The vibration starts off the main thread, so the test polls for up to 50 × 20 ms = 1 s.
        for (int i = 0; i < 50 && !vibrator.isVibrating(); i++) {
            Thread.sleep(20);
        }
        assertTrue(vibrator.isVibrating());
        assertEquals(300, vibrator.getMilliseconds());
        // The cancel goes through the main looper, so the idle is needed before the checks.
        a.pdgcameo_virateCancel();
        GameHarness.idle();
        assertFalse(vibrator.isVibrating());
        assertTrue(vibrator.isCancelled());
    }

    @Test
    public void encryptedStringComesBackOnlyWithItsSplit() {
        // Each call seals with a new IV, so the same input gives different output. Decryption
        // succeeds only with the same split: "S2" gives "", and an empty split works if it was
        // used for both calls.
        String sealed = a.pdgcameo_encryptedString("k", "hello", "S1");
        assertNotEquals("", sealed);
        assertFalse(sealed.contains("hello"));
        assertNotEquals("a fresh IV each time", sealed, a.pdgcameo_encryptedString("k", "hello", "S1"));
        assertEquals("hello", a.pdgcameo_decryptedString("k", sealed, "S1"));
        assertEquals("", a.pdgcameo_decryptedString("k", sealed, "S2"));
        assertEquals("hello", a.pdgcameo_decryptedString("k", a.pdgcameo_encryptedString("k", "hello", ""), ""));
        assertEquals("", a.pdgcameo_decryptedString("k", "", "S1"));
        // A changed first character makes decryption return "" and log exactly one MobclickAgent
        // event.
        MobclickAgent.events.clear();
        assertEquals("tampered", "", a.pdgcameo_decryptedString("k", "A" + sealed.substring(1), "S1"));
        assertEquals(1, MobclickAgent.events.size());
    }

    @Test
    @Config(application = ReferredApp.class)
    public void adWordsAndErrorReports() {
        // Under ReferredApp, the tracker gets "utm_source=g" once the looper has run; clearAdWords
        // then empties it.
        InstallReferrerTracker.getInstance().init(App.instance);
        GameHarness.idle();
        assertEquals("utm_source=g", a.pdgcameo_getAdWords());
        a.pdgcameo_clearAdWords();
        assertEquals("", a.pdgcameo_getAdWords());

        MobclickAgent.events.clear();
        // The same error reported twice is sent only once, while a different error is still sent.
        a.pdgcameo_reportError("e1");
        a.pdgcameo_reportError("e1");
        a.pdgcameo_reportError("e2");
        assertEquals(1, Collections.frequency(MobclickAgent.events, "reportError e1"));
        assertEquals(1, Collections.frequency(MobclickAgent.events, "reportError e2"));
    }

    @Test
    public void connectivityBroadcastTellsTheGame() {
        GameHarness.clearMessages();
        // The empty-action broadcast reaches the receiver registered at start. The game is told
        // false, since no connectivity service is found.
        a.sendBroadcast(new Intent(""));
        GameHarness.idle();
        assertEquals(Collections.singletonList("  false"), GameHarness.messages());
    }

    @Test
    public void hideSplashPageRemovesTheOverlay() {
        assertEquals(1, a.mUnityPlayer.getChildCount());
        a.pdgcameo_hideSplashPage();
        // 600 ms is enough for the overlay to be removed after hideSplashPage.
        GameHarness.idleFor(600);
        assertEquals(0, a.mUnityPlayer.getChildCount());
    }
}
