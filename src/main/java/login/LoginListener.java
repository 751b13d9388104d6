/*
 * Callbacks through which FacebookLogin reports the user ID, profile and errors.
 */
package login;

import org.json.JSONObject;

public interface LoginListener {
    void onUserIdReady(final String key, final String userID);
    void onProfileLoaded(JSONObject profileObj);
    void onError(final String key, final String message);
}
