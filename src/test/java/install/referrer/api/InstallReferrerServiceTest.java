/*
 * Builds an anonymous InstallReferrerStub whose answer depends on the request's package_name and
 * calls it through InstallReferrerProxy. A request for package p must come back as "for p", which
 * shows both the request and the answer bundle cross the proxy intact.
 */
package install.referrer.api;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// A call through the binder proxy reaches the stub's service and brings its bundle back
@RunWith(RobolectricTestRunner.class)
public class InstallReferrerServiceTest {

    @Test
    public void aCallThroughTheProxyGivesTheServiceBundleBack() throws Exception {
        // Only getInstallReferrer is overridden. It echoes part of the request so the assertion
        // can prove the request arrived.
        InstallReferrerService.InstallReferrerStub service = new InstallReferrerService.InstallReferrerStub() {
            @Override
            public Bundle getInstallReferrer(Bundle request) {
                Bundle answer = new Bundle();
                answer.putString("install_referrer", "for " + request.getString("package_name"));
                return answer;
            }
        };
        Bundle request = new Bundle();
        request.putString("package_name", "p");
        // The proxy is handed the stub object directly, so no service binding is involved.
        Bundle answer = new InstallReferrerService.InstallReferrerStub.InstallReferrerProxy(service)
                .getInstallReferrer(request);
        assertEquals("for p", answer.getString("install_referrer"));
    }
}
