/*
 * One static call builds a Graph API GET on the me node and runs it asynchronously, handing the
 * response to the caller's callback.
 */
package api;

import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;

public class GraphApi {

    // Asks the Graph API for the signed-in user's profile; the callback gets the response
    public static void requestProfile(GraphRequest.Callback callback) {
        Bundle parameters = new Bundle();
        // The fields parameter limits the response to these five fields.
        parameters.putString("fields", "id,name,email,picture,likes");
        new GraphRequest(AccessToken.getCurrentAccessToken(), "me", parameters, HttpMethod.GET, callback).executeAsync();
    }
}
