// Stand-in for AppLovin MAX's MaxReward (the SDK is not served).
package com.applovin.mediation;

public interface MaxReward {
}
