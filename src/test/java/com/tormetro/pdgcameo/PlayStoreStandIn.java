/*
 * Installs a Play Store package whose service list holds the install-referrer service. It then
 * tells Robolectric's ShadowApplication to answer a bind to that component with a
 * GetInstallReferrerService built from the given referrer. Both settings live on the test's
 * device, so they hold for the rest of that test.
 */
package com.tormetro.pdgcameo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;

import com.google.android.finsky.externalreferrer.GetInstallReferrerService;

import org.robolectric.shadows.ShadowApplication;

// Puts the Play Store's install-referrer service stand-in on the Robolectric device, where the real
// install-referrer client looks for it. Call it before App.onCreate, which starts the app's referrer code.
public final class PlayStoreStandIn {
    /**
     * The package, the component and the service info all use this one name, so they agree with
     * each other.
     */
    private static final String PLAY_STORE = "com.android.vending";

    /**
     * Only the static register is offered; the class is never instantiated.
     */
    private PlayStoreStandIn() {
    }

    public static void register(Application app, String referrer) {
        ComponentName service = new ComponentName(PLAY_STORE,
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        // The package is installed with its service entry so the package manager lists the service
        // under the Play Store package.
        PackageInfo playStore = new PackageInfo();
        playStore.packageName = PLAY_STORE;
        // the first Play Store version with the referrer service, as the client requires
        playStore.setLongVersionCode(80837300);
        playStore.applicationInfo = new ApplicationInfo();
        playStore.applicationInfo.packageName = PLAY_STORE;
        ServiceInfo info = new ServiceInfo();
        info.packageName = PLAY_STORE;
        info.name = service.getClassName();
        // The service and the package share one ApplicationInfo, so the service's owner matches
        // the installed package.
        info.applicationInfo = playStore.applicationInfo;
        playStore.services = new ServiceInfo[]{info};
        shadowOf(app.getPackageManager()).installPackage(playStore);
        ShadowApplication device = shadowOf(app);
        // A bind to this component connects to this service object, built with the referrer passed
        // in.
        device.setComponentNameAndServiceForBindService(service, new GetInstallReferrerService(referrer));
        // as on a device, unbinding does not report a lost connection
        device.setUnbindServiceCallsOnServiceDisconnected(false);
    }
}
