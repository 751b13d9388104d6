// Stand-in for the Pangle (Bytedance) ad SDK (not served): asked only for its version, which is this stand-in's own.
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    public static AdManager getAdManager() {
        return new AdManager();
    }

    public static class AdManager {
        public String getSDKVersion() {
            return "stand-in";
        }
    }
}
