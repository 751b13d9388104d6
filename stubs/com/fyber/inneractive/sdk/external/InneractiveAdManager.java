// Stand-in for Fyber's Inneractive SDK entry point (the SDK is not served): initialising needs nothing here; the version is this stand-in's own.
package com.fyber.inneractive.sdk.external;

import android.content.Context;

public class InneractiveAdManager {
    public static void initialize(Context context, String appId) {
    }

    public static String getVersion() {
        return "stand-in";
    }
}
