/*
 * Tests the rules beneath the analytics calls without starting the game: EventFilter's repeat
 * check, the queue refusing events before init or with an empty name, and AdjustTracker tracking
 * only keys that map to a token.
 */
package analytics2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.adjust.sdk.Adjust;
import com.tormetro.pdgcameo.GameHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import analytics.AdjustTracker;
import app.util2.AppHolder;
import filter.EventFilter;

// The rules under the analytics jobs. A plain Application, so that only the test starts Analytics.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsRulesTest {

    @Test
    public void theFilterDropsOnlyARepeatOfTheLastData() {
        EventFilter filter = EventFilter.getInstance();
        Map<String, Object> level = Collections.singletonMap("level", 3);
        assertTrue(filter.allowEvent("rule_a", level));
        // A different map with equal entries still counts as a repeat.
        assertFalse(filter.allowEvent("rule_a", new HashMap<>(level)));
        // Names are tracked separately, so the same data under rule_b passes.
        assertTrue(filter.allowEvent("rule_b", level));
        // null differs from the stored map, and then the map differs from the stored null, so both
        // calls pass.
        assertTrue(filter.allowEvent("rule_a", null));
        assertTrue(filter.allowEvent("rule_a", level));
        // Normal entries keep their own map, so rule_a starts fresh here despite the events above.
        assertTrue(filter.allowNormal("rule_a", "x"));
        assertFalse(filter.allowNormal("rule_a", "x"));
        assertTrue(filter.allowNormal("rule_a", "y"));
    }

    @Test
    public void theQueueRefusesEventsBeforeInitAndWithoutAName() {
        // Logged before init, so this status must never reach the queue.
        Analytics.logUserStatusFull("early", "x", true);
        Analytics.init(RuntimeEnvironment.getApplication());
        // Refused for its empty name even though init has run.
        Analytics.logUserStatusFull("", "x", true);
        Analytics.logUserStatusFull("late", "x", true);
        GameHarness.idle();
        StringBuilder queue = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LocalTracker")) {
            queue.append(item.msg).append('\n');
        }
        assertFalse(queue.toString(), queue.toString().contains("early"));
        assertFalse(queue.toString(), queue.toString().contains("{\"name\":\"\",\"value\":\"x\"}"));
        assertTrue(queue.toString(), queue.toString().contains("{\"name\":\"late\",\"value\":\"x\"}"));
    }

    @Test
    public void trackEventByKeyTracksOnlyAKeyWithAToken() {
        AppHolder.init(RuntimeEnvironment.getApplication());
        // Maps the key paid to the Adjust token tokPaid.
        AdjustTracker.setCommonParams(Collections.singletonMap("paid", "tokPaid"));
        Adjust.events.clear();
        assertTrue(AdjustTracker.trackEventByKey("paid", 1.5, "USD", "order1"));
        // There is no token for free, so the call returns false and nothing is tracked.
        assertFalse(AdjustTracker.trackEventByKey("free", 1.5, "USD", "order2"));
        // A negative amount with a null currency records the bare token, as the second expected
        // entry shows.
        assertTrue(AdjustTracker.trackEventByKey("paid", -1, null));
        assertEquals(Arrays.asList("tokPaid 1.5 USD order1", "tokPaid"), Adjust.events);
    }
}
