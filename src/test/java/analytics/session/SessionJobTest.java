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

// Issue 6, job 5, and the session time-out. The session tracker starts once per class loader, with the first App:
// the instrumented package gives this class a Robolectric sandbox of its own. Umeng hears the pings and the end
// as "onEventValue  {} <ms>" (their names are hidden), each ping followed by "onEvent ".
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "analytics.session")
public class SessionJobTest {

    @Test
    public void sessionsArePingedTimedRenewedAfterATimeOutAndEnded() {
        UnityPlayerActivity game = GameHarness.start();
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        ArrayList<Activity> started = new ArrayList<>(
                ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED));
        MobclickAgent.events.clear();
        GameHarness.idleFor(30_000);
        System.err.println("A " + MobclickAgent.events);
        device.callActivityOnPause(game);
        GameHarness.idleFor(31_000);
        device.callActivityOnResume(game);
        System.err.println("B " + MobclickAgent.events);
        MobclickAgent.events.clear();
        device.callActivityOnPause(game);
        ShadowSystemClock.simulateDeepSleep(Duration.ofSeconds(60));
        device.callActivityOnResume(game);
        GameHarness.idleFor(30_000);
        System.err.println("C " + MobclickAgent.events + " " + started);
        for (Activity activity : started) {
            device.callActivityOnStop(activity);
        }
        System.err.println("D " + MobclickAgent.events);
        assertEquals(Arrays.asList(), MobclickAgent.events);
    }
}
