// Stand-in for the InMobi SDK (not served): asked only for its version, which is this stand-in's own.
package com.inmobi.sdk;

public class InMobiSdk {
    public static String getVersion() {
        return "stand-in";
    }
}
