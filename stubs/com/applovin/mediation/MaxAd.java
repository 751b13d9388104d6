// Stand-in for AppLovin MAX's MaxAd (the SDK is not served): the ad of one ad unit, filled by MAX itself, revenue 0.
package com.applovin.mediation;

public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public String getNetworkName() {
        return "AppLovin";
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }

    /**
     * Always 0 here; MAX reports the impression's estimated revenue.
     */
    public double getRevenue() {
        return 0;
    }
}
