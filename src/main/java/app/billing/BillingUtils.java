/*
 * The whole check is handed to AppConfig.isSamePackage, and its answer is returned unchanged.
 */
package app.billing;

import android.content.Context;

import analytics.AppConfig;

public class BillingUtils {

    // The billing test build runs under the package AppConfig names
    public static boolean isBillingTestPackName(Context context) {
        return AppConfig.isSamePackage(context);
    }
}
