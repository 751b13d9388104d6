/*
 * Drives a started game through play, pause, return and a simulated deep sleep, and checks the
 * session pings and events recorded by MobclickAgent. Time moves only through GameHarness.idleFor
 * and the deep-sleep shadow. sessionEvents drains the record on each call, so every assertion sees
 * only what happened since the previous one.
 */
package analytics.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

// The session's start and end, and the session time-out. The session tracker reads the clock with System.currentTimeMillis, which
// follows the test device's clock only in classes Robolectric instruments.
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "analytics.session")
public class SessionJobTest {
    // What Umeng hears, its names hidden: a ping or the end with its time, and after each ping an event
    private static final String TIME = "onEventValue  {} ";
    /**
     * A bare event is matched by exact text, while pings and ends are matched by the TIME prefix.
     */
    private static final String EVENT = "onEvent ";

    @Test
    public void sessionsArePingedTimedRenewedAfterATimeOutAndEnded() {
        UnityPlayerActivity game = GameHarness.start();
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        // Copied before the game is paused and resumed, so the later loop can still stop every
        // activity that was resumed at start.
        List<Activity> started = new ArrayList<>(
                ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED));
        // Drops what app start recorded, so the first assertion begins clean.
        sessionEvents();
        GameHarness.idleFor(30_000);
        // Thirty seconds of play give one ping reporting 30000 ms, followed by its event.
        assertEquals(Arrays.asList(TIME + 30000, EVENT), sessionEvents());
        device.callActivityOnPause(game);
        // Pausing records two session entries; only their count is checked here.
        assertEquals(2, sessionEvents().size());
        GameHarness.idleFor(31_000);
        // back after more than 30 s: a return visit
        device.callActivityOnResume(game);
        device.callActivityOnPause(game);
        // the device sleeps 60 s, no ping runs: the resume begins a new session, pinged 30 s later
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(60));
        device.callActivityOnResume(game);
        GameHarness.idleFor(30_000);
        // the splash has finished: on a device it stops too
        for (Activity activity : started) {
            device.callActivityOnStop(activity);
        }
        // One list holds everything from the return visit to the final stops, in the order the
        // tracker sent it.
        assertEquals(Arrays.asList(TIME + 30000, EVENT, EVENT, TIME + 1000, EVENT, TIME + 30000, EVENT, TIME + 30000),
                sessionEvents());
    }

    // The session's events since the last call
    private static List<String> sessionEvents() {
        List<String> events = new ArrayList<>();
        for (String event : MobclickAgent.events) {
            // Keeps only pings, ends and bare events, and ignores the other Umeng calls.
            if (event.startsWith(TIME) || event.equals(EVENT)) {
                events.add(event);
            }
        }
        MobclickAgent.events.clear();
        return events;
    }
}
