package com.tormetro.pdgcameo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest {
    static void p(String n, Object v) { System.err.println("XX " + n + " = [" + v + "]"); }
    static Object t(java.util.concurrent.Callable<Object> c) { try { return c.call(); } catch (Throwable e) { return "THROW " + e; } }

    @Test
    public void explore() throws Exception {
        UnityPlayerActivity a = GameHarness.start();
        p("net", t(a::pdgcameo_isNetworkAvailable));
        p("vercode", t(a::pdgcameo_ver_code));
        p("ver", t(a::pdgcameo_ver));
        p("pg", t(a::pdgcameo_pg));
        p("debug", t(a::pdgcameo_debug));
        p("lang", t(a::pdgcameo_lang));
        p("fac", t(a::pdgcameo_dev_fac));
        p("channel", t(a::pdgcameo_channel));
        p("sdk", t(a::pdgcameo_sdk_int));
        p("model", t(a::pdgcameo_dev_model));
        p("network", t(a::pdgcameo_network));
        p("root", t(a::pdgcameo_isRoot));
        p("osver", t(a::pdgcameo_os_ver));
        p("proxy", t(a::pdgcameo_isProxy));
        p("vpn", t(a::pdgcameo_isVPN));
        p("umid", t(a::pdgcameo_umid));
        p("aid", t(a::pdgcameo_aid));
        p("hash", t(a::pdgcameo_hash));
        p("country", t(a::pdgcameo_getCountry));
        p("appname", t(a::pdgcameo_getAppName));
        p("idfa", t(a::pdgcameo_idfa));
        p("ids", t(a::pdgcameo_ids));
        p("cfc", t(a::pdgcameo_cfc));
        p("buildtype", t(a::pdgcameo_buildType));
        p("adwords", t(a::pdgcameo_getAdWords));
        String enc = a.pdgcameo_encryptedString("k", "hello", "S");
        p("enc", enc);
        p("dec", a.pdgcameo_decryptedString("k", enc, "S"));
        p("decwrong", a.pdgcameo_decryptedString("k", enc, "T"));
        p("msgs", GameHarness.messages());
        a.pdgcameo_feedback("x"); GameHarness.idle();
        p("feedback", shadowOf(a).getNextStartedActivity());
        p("toast", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        a.pdgcameo_share("{\"title\":\"t\",\"description\":\"d\"}"); GameHarness.idle();
        Intent i = shadowOf(a).getNextStartedActivity();
        p("share", i + " " + (i == null ? "" : i.getExtras()));
        a.pdgcameo_openAppInGooglePlay(); GameHarness.idle();
        p("gp", shadowOf(a).getNextStartedActivity());
        App.INVITE_CODE = "INV";
        a.pdgcameo_openAppInGooglePlayByPg("x.y"); GameHarness.idle();
        p("gpbypg", shadowOf(a).getNextStartedActivity());
        a.pdgcameo_openMarket("x.y", "ref"); GameHarness.idle();
        p("market", shadowOf(a).getNextStartedActivity());
        a.pdgcameo_openWebPage("http://w"); GameHarness.idle();
        p("web", shadowOf(a).getNextStartedActivity());
        a.pdgcameo_updateApp("{\"changelog\":\"x.y\",\"url\":\"http://u\"}"); GameHarness.idle();
        p("update", shadowOf(a).getNextStartedActivity());
        p("installed", a.pdgcameo_checkAppInstalled(a.getPackageName()) + " " + a.pdgcameo_checkAppInstalled("no.such"));
        a.pdgcameo_openApp(a.getPackageName()); GameHarness.idle();
        p("openapp", shadowOf(a).getNextStartedActivity());
        a.pdgcameo_vibrate(300, 100); Thread.sleep(300);
        org.robolectric.shadows.ShadowVibrator v = shadowOf((android.os.Vibrator) a.getSystemService(android.content.Context.VIBRATOR_SERVICE));
        p("vib", v.isVibrating() + " " + v.getMilliseconds());
        a.pdgcameo_virateCancel(); GameHarness.idle();
        p("vib2", v.isVibrating() + " " + v.isCancelled());
        GameHarness.clearMessages();
        App.instance.sendBroadcast(new Intent("")); GameHarness.idle();
        p("bcast", GameHarness.messages());
        a.pdgcameo_reportError("e1"); a.pdgcameo_reportError("e1");
        p("events", com.umeng.analytics.MobclickAgent.events);
        a.pdgcameo_hideSplashPage(); GameHarness.idleFor(600);
        p("children", a.mUnityPlayer.getChildCount());
    }
}
