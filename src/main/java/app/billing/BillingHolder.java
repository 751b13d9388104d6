/*
 * Static, package-private fields with no setters; each stays null until code in the package
 * assigns it.
 */
package app.billing;

import android.app.Activity;

// State the billing classes share
class BillingHolder {

    static Activity activity;

    static BillingListener listener;

    static String loginToken;

    static String appKey;
}
