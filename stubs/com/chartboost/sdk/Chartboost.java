// Stand-in for the Chartboost SDK (not served): asked only for its version, which is this stand-in's own.
package com.chartboost.sdk;

public class Chartboost {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
