// Stand-in for IronSource's utilities (not served): asked only for its version, which is this stand-in's own.
package com.ironsource.mediationsdk.utils;

public class IronSourceUtils {
    public static String getSDKVersion() {
        return "stand-in";
    }
}
