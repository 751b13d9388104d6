/*
 * Checks the activity's three offerwall calls through the log lines captured by ShadowLog under
 * each SDK's tag. The keys are static ConfigStrings fields, so each test sets them before
 * GameHarness.start and reset puts them back to empty afterwards. A dialog left by ShadowDialog
 * would mean a spinner was shown.
 */
package offerwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tormetro.pdgcameo.ConfigStrings;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class OfferwallJobsTest {

    @After
    public void reset() {
        ConfigStrings.ironSourceAppKey = "";
        ConfigStrings.tapjoySdkKey = "";
    }

    /**
     * Returns just the message text of each entry logged under the tag, in logging order.
     */
    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
    }

    /**
     * Opens every offerwall, then idles so posted work has run before logs and dialogs are read.
     */
    private static void openAll(UnityPlayerActivity game) {
        game.pdgcameo_openIronsource();
        game.pdgcameo_openTayjor();
        game.pdgcameo_openFyber();
        GameHarness.idle();
    }

    @Test
    public void hiddenKeysBuildNoOfferwall() {
        // Even with a user id sent, empty keys must leave both SDK tags silent and show no dialog.
        UnityPlayerActivity game = GameHarness.start();
        game.pdgcameo_sendUID("u7");
        openAll(game);
        assertTrue(logs("IronSource").isEmpty());
        assertTrue(logs("Tapjoy").isEmpty());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void keysInitialiseBothWithUserId() {
        ConfigStrings.ironSourceAppKey = "is";
        ConfigStrings.tapjoySdkKey = "tj";
        UnityPlayerActivity game = GameHarness.start();
        game.pdgcameo_sendUID("u8");
        GameHarness.idle();
        // IronSource is expected to init with key is and user u8.
        assertEquals(List.of("init is user u8"), logs("IronSource"));
        // Tapjoy is expected to connect with key tj and a map holding u8 under the key "", printed
        // as {=u8}, and that connect fails.
        assertEquals(List.of("connect tj {=u8} failed"), logs("Tapjoy"));
        // The init lines are cleared so only what openAll logs is checked.
        ShadowLog.clear();
        openAll(game);
        // Tapjoy's show asks whether it is connected (logged twice); neither SDK has an offerwall, so no spinner
        assertTrue(logs("").contains("false"));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
