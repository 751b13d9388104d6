// Stand-in for the Facebook SDK's Graph request (the Graph service is not reached): a request completes on the main
// looper with no JSON, unless a test gives one through setTestResponse.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

public class GraphRequest {
    private static JSONObject testResponse;

    private final Callback callback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    /**
     * Only the callback is kept; the token, path, parameters and method never reach any response.
     */
    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod, Callback callback) {
        this.callback = callback;
    }

    public static void setTestResponse(JSONObject json) {
        testResponse = json;
    }

    public void executeAsync() {
        final GraphResponse response = new GraphResponse(testResponse);
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompleted(response));
    }
}
