/*
 * Checks AdSize2's named sizes, equality by width and height, the full-width and auto-height
 * flags, size matching and the choice of best size.
 */
package ad.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AdSize2Test {
    @Test
    public void sizesAndMatching() {
        assertEquals(728, AdSize2.LEADERBOARD.getWidth());
        assertEquals(90, AdSize2.LEADERBOARD.getHeight());
        assertEquals(AdSize2.BANNER, new AdSize2(320, 50));
        assertTrue(AdSize2.FULL_WIDTH_AUTO_HEIGHT.isFullWidth() && AdSize2.FULL_WIDTH_AUTO_HEIGHT.isAutoHeight());
        // These two cases show how far a size may differ from 320x50 and still match.
        assertTrue(AdSize2.BANNER.isSizeMatch(256, 62));
        assertFalse(AdSize2.BANNER.isSizeMatch(320, 63));
        // of the matching sizes, the one closest in area, above or below
        assertEquals(new AdSize2(340, 50), AdSize2.BANNER.findBestSize(AdSize2.FULL_BANNER, new AdSize2(300, 50), new AdSize2(340, 50)));
        // When no candidate matches, findBestSize returns null.
        assertNull(AdSize2.BANNER.findBestSize(AdSize2.LEADERBOARD, AdSize2.LARGE_RECTANGLE));
    }
}
