// Stand-in for the IronSource SDK (not served): logs its init; no offerwall is ever available; showing one reports the failure.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;

/**
 * Unlike IronSource, init here ignores the activity and the ad units and loads nothing; setUserId
 * only feeds the init log line.
 */
public class IronSource {
    private static OfferwallListener listener;
    private static String user;

    public enum AD_UNIT {
        OFFERWALL
    }

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
        Log.i("IronSource", "init " + appKey + " user " + user);
    }

    public static void setUserId(String userId) {
        user = userId;
    }

    public static void setOfferwallListener(OfferwallListener offerwallListener) {
        listener = offerwallListener;
    }

    public static boolean isOfferwallAvailable() {
        return false;
    }

    public static void showOfferwall() {
        if (listener != null) {
            listener.onOfferwallShowFailed(new IronSourceError(509, "Offerwall is not available"));
        }
    }
}
