// Stand-in for the AdColony SDK (not served): asked only for its version, which is this stand-in's own.
package com.adcolony.sdk;

public class AdColony {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
