/*
 * Checks the rewarded-ad rules under Robolectric. A local FrequencyCapper subclass records one
 * impression per show. Routers built by reflection hold only the cappers a test hands them, and
 * the retry back-off and the config rule are checked on the app's shared singletons. Impression
 * counts outlive the capper instance for the same unit id, so each test uses unit ids of its own
 * ("cap", "r-…", "f-…") to keep its counts apart.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import capping.FrequencyCapper;
import core.AppContext;

@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    /**
     * An adapter with no SDK behind it: load does nothing, readiness is whatever the ready field
     * says, and show stores the label and counts one impression, so getLabel tells which adapter
     * the router last showed.
     */
    static class Capper extends FrequencyCapper {
        boolean ready = true;

        Capper(String unitId) {
            super(RuntimeEnvironment.getApplication(), unitId);
        }

        @Override
        public void load(String str) {
        }

        @Override
        public boolean isReady() {
            return ready;
        }

        @Override
        public void show(String str) {
            setLabel(str);
            recordImpression();
        }
    }

    // a router of its own (the app's one is shared by every test) holding the given adapters
    @SuppressWarnings("unchecked")
    private static RewardedVideoRouter router(FrequencyCapper... cappers) throws Exception {
        // The constructor is reached by reflection, and the test does not go through getInstance,
        // so state from other tests cannot leak into this router.
        Constructor<RewardedVideoRouter> constructor = RewardedVideoRouter.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        RewardedVideoRouter router = constructor.newInstance();
        // The adapters list is filled directly, in argument order, which is the order the router
        // tries them in.
        Field adapters = RewardedVideoRouter.class.getDeclaredField("adapters");
        adapters.setAccessible(true);
        ((List<FrequencyCapper>) adapters.get(router)).addAll(Arrays.asList(cappers));
        return router;
    }

    @Test
    public void capperLimitsOffNearResetAndKeptAcrossInstances() {
        // Two impressions come first, so the limits below are checked against a count of 2.
        Capper capper = new Capper("cap");
        capper.show("");
        capper.show("");
        capper.setSessionLimit(0);
        assertFalse("a limit of 0 is off", capper.isLimited());
        // With a limit of 3 and a count of 2, the capper is near its limit but not yet limited;
        // the third show brings the count to 3/3 and makes it limited.
        capper.setSessionLimit(3);
        assertTrue(capper.isNearLimit());
        assertFalse(capper.isLimited());
        capper.show("");
        assertTrue(capper.isLimited());
        // resetSession clears only the session count, so isLimited turns false while the stored
        // count stays.
        capper.resetSession();
        assertFalse(capper.isLimited());

        // A new capper with the same unit id sees the three impressions already stored, so a
        // persistent limit of 3 is reached at once. reset drops that stored count, so the next
        // instance starts at 0 and a limit of 1 is not reached.
        Capper again = new Capper("cap");
        again.setPersistentLimit(3);
        assertTrue("the count is kept", again.isLimited());
        again.reset();
        Capper cleared = new Capper("cap");
        cleared.setPersistentLimit(1);
        assertFalse(cleared.isLimited());
    }

    @Test
    public void routerShowsFirstAdapterThatCanShowAndResetsSessionsWhenLimitCrossed() throws Exception {
        // limited has used 1 of its 1 session show, so the router must pass it over; open has 0 of
        // 3.
        Capper limited = new Capper("r-limited");
        limited.setSessionLimit(1);
        limited.show("");
        Capper open = new Capper("r-open");
        open.setSessionLimit(3);
        RewardedVideoRouter router = router(limited, open);

        // open shows "x" and goes to 1 of 3. No adapter reaches a limit, so no session is reset.
        router.showRewardedVideo("x");
        assertEquals("x", open.getLabel());
        assertTrue("no limit crossed: sessions kept", limited.isLimited());

        // This direct show takes open to 2 of 3. The router's show then takes it to 3 of 3, and
        // that reset clears limited's session count too.
        open.show("");
        router.showRewardedVideo("y");
        assertEquals("y", open.getLabel());
        assertFalse("the last one reached its limit: every session reset", limited.isLimited());
    }

    @Test
    public void routerFallsBackToFirstReadyAdapterWhenNoneMayShow() throws Exception {
        // Neither adapter may show in the normal way: unready reports not ready, and limited has
        // used its one session show. The router therefore falls back to the first ready adapter in
        // list order, which is limited.
        Capper unready = new Capper("f-unready");
        unready.ready = false;
        Capper limited = new Capper("f-limited");
        limited.setSessionLimit(1);
        limited.show("");

        router(unready, limited).showRewardedVideo("z");
        assertEquals("z", limited.getLabel());
        assertEquals("", unready.getLabel());
    }

    @Test
    public void maxRetryBackOffIsCappedAt512Seconds() throws Exception {
        // AppContext must be set up before the manager, because the retry runnable is checked on
        // AppContext's handler.
        AppContext.init(RuntimeEnvironment.getApplication());
        MaxRewardedManager manager = MaxRewardedManager.getInstance();
        Method scheduleRetry = MaxRewardedManager.class.getDeclaredMethod("scheduleRetry");
        scheduleRetry.setAccessible(true);
        Field retryField = MaxRewardedManager.class.getDeclaredField("retryLoadRunnable");
        retryField.setAccessible(true);
        Runnable retry = (Runnable) retryField.get(manager);
        // Twelve calls drive the delay to its top. The runnable is still pending after 511 s and
        // has run after 512 s, so the last delay is exactly 512 s, not longer.
        for (int i = 0; i < 12; i++) {
            scheduleRetry.invoke(manager);
        }
        GameHarness.idleFor(511_000);
        assertTrue(AppContext.getHandler().hasCallbacks(retry));
        GameHarness.idleFor(1_000);
        assertFalse(AppContext.getHandler().hasCallbacks(retry));
    }

    @Test
    public void adsConfigIsAppliedOnlyOnce() throws Exception {
        UnityPlayerActivity activity = GameHarness.start();
        // The first config sets up one adapter. The second one lists two units but is ignored, so
        // the shared router still holds one.
        activity.pdgcameo_setAdsNewConfig(AdJobsTest.CONFIG);
        activity.pdgcameo_setAdsNewConfig("{\"\":[{\"\":\"unit-2\"},{\"\":\"unit-3\"}]}");
        Field adapters = RewardedVideoRouter.class.getDeclaredField("adapters");
        adapters.setAccessible(true);
        assertEquals(1, ((List<?>) adapters.get(RewardedVideoRouter.getInstance())).size());
    }
}
