// Stand-in for the Unity Ads SDK (not served): asked only for its version, which is this stand-in's own.
package com.unity3d.ads;

public class UnityAds {
    /**
     * A fixed text, not an SDK version.
     */
    public static String getVersion() {
        return "stand-in";
    }
}
