/*
 * Starts the game, calls its analytics entry points, and checks three outputs: Umeng's recorded
 * events, the tokens Adjust tracked, and the lines logged under the LocalTracker tag. The token
 * map takes a label to an inner object whose key is the empty string and whose value is the Adjust
 * token. queueLog joins that log, so the checks look for JSON fragments.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.adjust.sdk.Adjust;
import com.tormetro.pdgcameo.App;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

import app.util2.PrefsUtil;

// The game's event, token and login calls. The hidden keys and event names are all "".
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest {

    @Test
    public void gameEventsReachUmengTheQueueAndAdjust() {
        UnityPlayerActivity game = GameHarness.start();
        game.pdgcameo_setTrackEventTokenMap("{\"level_up\":{\"\":\"tokLevel\"}}");
        // Unique per run, so an earlier report of the same text cannot count as the repeat.
        String error = "boom" + System.nanoTime();
        String normal = "n" + System.nanoTime();
        // Clears the shared recorders after start, so only this test's calls are compared.
        MobclickAgent.events.clear();
        Adjust.events.clear();
        ShadowLog.clear();
        game.pdgcameo_onEvent("open");
        game.pdgcameo_onEventParam("shop", "coins");
        game.pdgcameo_onEvent("win", Collections.singletonMap("stage", "3"));
        game.pdgcameo_onEventValue("score", 120);
        game.pdgcameo_reportError(error);
        // The identical second report is dropped, which is why reportError appears once below.
        game.pdgcameo_reportError(error);
        // level_up has a token in the map, so it also reaches Adjust as tokLevel.
        game.pdgcameo_logUserEvent("level_up", 4);
        game.pdgcameo_logUserStatus("vip", "gold");
        game.pdgcameo_logNormal("progress", normal);
        game.pdgcameo_logNormalForJson("bag", "{\"gems\":5}");
        // Flushing and then idling let the queued writes reach the log before it is read.
        Analytics.flushEvents();
        GameHarness.idle();
        assertEquals(Arrays.asList("onEvent open", "onEvent shop coins", "onEvent win {stage=3}",
                "onEventValue score null 120", "reportError " + error), MobclickAgent.events);
        assertEquals(Collections.singletonList("tokLevel"), Adjust.events);
        String queue = queueLog();
        // Each queue entry is logged as a JSON object that holds the call's own arguments.
        assertTrue(queue, queue.contains("{\"label\":\"level_up\",\"count\":4}"));
        assertTrue(queue, queue.contains("{\"name\":\"vip\",\"value\":\"gold\"}"));
        assertTrue(queue, queue.contains("{\"key\":\"progress\",\"value\":\"" + normal + "\"}"));
        assertTrue(queue, queue.contains("{\"name\":\"bag\",\"data\":{\"gems\":5}}"));
    }

    @Test
    public void trackEventByEventKeyTracksTheMappedToken() {
        UnityPlayerActivity game = GameHarness.start();
        game.pdgcameo_setTrackEventTokenMap("{\"purchase\":{\"\":\"tokBuy\"}}");
        Adjust.events.clear();
        game.pdgcameo_trackEventByEventKey("purchase");
        // A key missing from the map tracks nothing, so only tokBuy is recorded.
        game.pdgcameo_trackEventByEventKey("unknown");
        assertEquals(Collections.singletonList("tokBuy"), Adjust.events);
    }

    @Test
    public void loginStoresTheAccountAndFlushesTheQueue() throws Exception {
        UnityPlayerActivity game = GameHarness.start();
        Context app = game.getApplicationContext();
        // Resets the stored account to empty, so the next logins can be seen to change it or not.
        PrefsUtil.putString(app, "", "");
        game.pdgcameo_onLoginSuccess("", "bob");
        game.pdgcameo_onLoginSuccess(0L, "nick", "web");
        GameHarness.idle();
        // Neither an empty id nor a zero id stores the name.
        assertEquals("", PrefsUtil.getString(app, "", null));

        String status = "s" + System.nanoTime();
        game.pdgcameo_logUserStatus("rank", status);
        ShadowLog.clear();
        // A valid id stores the name and flushes the queue, including the status logged before the
        // login.
        game.pdgcameo_onLoginSuccess("42", "bob");
        GameHarness.idle();
        assertEquals("bob", PrefsUtil.getString(app, "", null));
        assertTrue(queueLog().contains(status));
        game.pdgcameo_onLoginSuccess(42L, "nick", "web");
        GameHarness.idle();
        assertEquals("nick", PrefsUtil.getString(app, "", null));

        // sendUID sets both App.UID and the private static loginToken in BillingHolder, which is
        // read here by reflection.
        game.pdgcameo_sendUID("77");
        assertEquals("77", App.UID);
        Field token = Class.forName("app.billing.BillingHolder").getDeclaredField("loginToken");
        token.setAccessible(true);
        assertEquals("77", token.get(null));
    }

    // What the default channel's tracker has written out
    private static String queueLog() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocalTracker")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }
}
