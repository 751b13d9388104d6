/*
 * Checks two request classes. Both must build the same URL parameter string from the locale's
 * region and b_2.b() and b_2.c(). Their onResponse results, with b_2.c and b_2.d read after each
 * call, must match the expected values for the status code and body given.
 */
package request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.pgl.sys.ces.b_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RequestTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    @Config(qualifiers = "fr-rCA")
    public void urlParameters() {
        // The name passed to each constructor doesn't appear in the parameters, so both classes
        // must give the identical string.
        String params = "1.0&region=CA&appkey=" + b_2.b() + "&did=" + b_2.c();
        assertEquals(params, new AppInfoRequest(app, "info").buildParams());
        assertEquals(params, new AuthRequest(app, "auth").buildParams());
    }

    @Test
    public void responseFlags() {
        AppInfoRequest info = new AppInfoRequest(app, "info");
        // The expected values tie b_2.c to status and length. A 200 with 37 bytes returns true and
        // leaves it true. A 500 leaves it as it was. A 200 with 36 bytes makes it false.
        assertTrue(info.onResponse(200, new byte[37]));
        assertTrue(b_2.c);
        info.onResponse(500, new byte[36]);
        assertTrue(b_2.c);
        info.onResponse(200, new byte[36]);
        assertFalse(b_2.c);

        // the expected answer is a hidden string, "" here: a non-empty answer never matches it
        AuthRequest auth = new AuthRequest(app, "auth");
        // b_2.d is set first so the test can show that the rejected answer turns it false.
        b_2.d = true;
        assertFalse(auth.onResponse(200, "ok".getBytes()));
        assertFalse(b_2.d);
    }
}
