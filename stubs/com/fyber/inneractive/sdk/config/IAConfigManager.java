// Stand-in for Fyber's Inneractive SDK configuration (the SDK is not served): the one instance K keeps the mediation version v.
package com.fyber.inneractive.sdk.config;

public class IAConfigManager {
    public static final IAConfigManager K = new IAConfigManager();
    public String v;
}
