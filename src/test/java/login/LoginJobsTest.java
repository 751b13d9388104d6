/*
 * Exercises the game activity's Facebook login with the SDK's current access token and
 * GraphRequest's test response set by each test, and tests ProfileFetcher's callback on its own.
 * Both settings are static, so reset clears them after every test to keep them from reaching the
 * next one. Messages to the game are read back through GameHarness.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.model.UserProfile;
import app.ui.DeviceHelper;
import graph.ProfileFetcher;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    @After
    public void reset() {
        AccessToken.setCurrentAccessToken(null);
        GraphRequest.setTestResponse(null);
    }

    @Test
    public void loginFailsWithoutToken() {
        // Without a current token, firebaseIsLogin is false and the Firebase token is still empty
        // right after login is asked for.
        UnityPlayerActivity game = GameHarness.start();
        assertFalse(game.pdgcameo_firebaseIsLogin());
        // Messages from start-up are cleared so only those caused by login are checked.
        GameHarness.clearMessages();
        game.pdgcameo_facebookLogin();
        assertEquals("", game.pdgcameo_getFirebaseToken());
        GameHarness.idle();
        // success false, then the error key and an empty message, all under the hidden key ""
        assertTrue(GameHarness.messages().contains("  {\"\":\"\"}"));
    }

    @Test
    public void currentTokenGivesUserId() throws Exception {
        UnityPlayerActivity game = GameHarness.start();
        // A token for user u42 that expires one hour (3600000 ms) from now, so it is still current
        // during the test.
        AccessToken.setCurrentAccessToken(new AccessToken("u42", new Date(System.currentTimeMillis() + 3600000)));
        // Every field of this response sits under the key "".
        GraphRequest.setTestResponse(new JSONObject("{\"\":{\"\":{\"\":\"http://p\"}}}"));
        assertTrue(game.pdgcameo_firebaseIsLogin());
        GameHarness.clearMessages();
        game.pdgcameo_facebookLogin();
        GameHarness.idle();
        // Login is expected to store the user id under the key "" where DeviceHelper reads it.
        assertEquals("u42", DeviceHelper.getString(game, "", ""));
        // the profile's fields all sit under the hidden key "", so it never parses: the game gets the id, then the error
        assertEquals(List.of("  {\"\":\"u42\"}", "  {\"\":\"\"}"), GameHarness.messages());
    }

    @Test
    public void profileFetcherParsesJsonAndIgnoresEmptyResponse() throws Exception {
        List<UserProfile> got = new ArrayList<>();
        // The callback hands each parsed profile to got::add, so got records every call.
        GraphRequest.Callback callback = new ProfileFetcher(got::add).getGraphCallback();
        // A response carrying no JSON object must not call the consumer at all.
        callback.onCompleted(new GraphResponse(null));
        assertTrue(got.isEmpty());
        callback.onCompleted(new GraphResponse(new JSONObject("{\"\":{\"\":{\"\":\"http://p\"}}}")));
        assertEquals(1, got.size());
        // Unlike the empty response, this one does reach the consumer, but as null.
        assertNull(got.get(0));
    }
}
