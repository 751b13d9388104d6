// Stand-in for the Play Store's install-referrer service (com.android.vending's
// com.google.android.finsky.externalreferrer.GetInstallReferrerService), a device service that is not rebuilt:
// a Binder on the app's own InstallReferrerService stub that answers the referrer it is given, none when that is null.
// The start registers it with Robolectric (src/test/java/com/tormetro/pdgcameo/PlayStoreStandIn.java).
package com.google.android.finsky.externalreferrer;

import android.os.Bundle;

import install.referrer.api.InstallReferrerService;

public class GetInstallReferrerService extends InstallReferrerService.InstallReferrerStub {
    private final String referrer;
    // The install began when the service was made
    private final long installTime = System.currentTimeMillis() / 1000;

    public GetInstallReferrerService(String referrer) {
        this.referrer = referrer;
    }

    @Override
    public Bundle getInstallReferrer(Bundle request) {
        Bundle answer = new Bundle();
        if (referrer != null) {
            answer.putString("install_referrer", referrer);
            // Click and install-begin times are both the creation time here; the Play Store
            // reports the actual click and install start.
            answer.putLong("referrer_click_timestamp_seconds", installTime);
            answer.putLong("install_begin_timestamp_seconds", installTime);
        }
        return answer;
    }
}
