/*
 * Static entry point that an activity uses for in-app billing. Each call forwards to the
 * BillingManager singleton, and the activity, listener and login token are kept in BillingHolder's
 * shared fields for later callbacks. initialize must run first: it turns on debug logging when the
 * app is debuggable, stores the activity and listener, and creates the billing connector. Later
 * calls depend on that, such as launchPurchase, which posts to the stored activity. After
 * initialize, callers query product details and then read prices and ownership back from the
 * manager.
 */
package app.billing;

import android.app.Activity;
import android.util.Log;

import androidx.collection.ArrayMap;

import analytics2.Analytics;

import app.util2.PrefsUtil;

public class Billing {

    private static String TAG = decoder.StringDecoder.decode(new byte[]{}, "");

    public static void initialize(Activity activity, BillingListener listener) {
        DebugLog.setDebug(PrefsUtil.isDebug(activity));
        BillingHolder.activity = activity;
        BillingHolder.listener = listener;
        BillingManager.getInstance().connect(activity);

        // After connecting, logs one analytics event with two key-value pairs, filled in the
        // anonymous ArrayMap subclass's instance initializer.
        Analytics.logEvent(decoder.StringDecoder.decode(new byte[]{}, ""), new ArrayMap<String, Object>() {
            {
                put(decoder.StringDecoder.decode(new byte[]{}, ""), decoder.StringDecoder.decode(new byte[]{}, ""));
                put(decoder.StringDecoder.decode(new byte[]{}, ""), decoder.StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }


    public static void onResume(Activity activity) {
        BillingManager.getInstance().onResume(activity);
    }

    public static void onDestroy(Activity activity) {
        // Destroys and drops the connector, so isPurchased and isBillingInitSuccess return false
        // until initialize connects again.
        BillingManager.getInstance().release(activity);
    }

    public static void onLoginSuccess(String loginToken) {
        BillingHolder.loginToken = loginToken;
    }

    /**
     * True only when the connector is ready and every detail query requested so far has succeeded.
     */
    public static boolean isBillingInitSuccess() {
        return BillingManager.getInstance().isBillingInitSuccess();
    }

    /**
     * 查询商品详情
     * @param inAppSkuArray      商店中的商品
     * @param subsSkuArray        商店中的订阅商品
     */
    public static void queryProductDetails(String[] inAppSkuArray, String[] subsSkuArray) {
        BillingManager.getInstance().queryDetails(inAppSkuArray, subsSkuArray);
    }

    public static void queryPurchaseHistory() {
        BillingManager.getInstance().queryPurchaseHistory();
    }

    public static void launchBillingFlow(String sku) {
        // Passes an empty type and an empty extra through to the manager's purchase flow.
        launchPurchase(sku, "", "");
    }

    public static void launchPurchase(final String sku, final String skuType, final String extra) {
        // Relies on initialize having stored the activity; the purchase flow always starts on that
        // activity's UI thread, and its boolean result is dropped.
        BillingHolder.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BillingManager.getInstance().launchPurchaseFlow(sku, skuType, extra);
            }
        });
    }

    public static String getProductPrice(String sku) {
        return BillingManager.getInstance().getProductPrice(sku);
    }

    public static String getProductOriginalPrice(String sku) {
        return BillingManager.getInstance().getProductOriginalPrice(sku);
    }

    public static boolean isPurchased(String sku) {
        // Ownership comes from BillingManager.isPurchased, which asks the connector about
        // subscriptions, not from isSkuOwned. It is false once the connector has been released.
        boolean ownedPurchase = BillingManager.getInstance().isPurchased(sku);
        Log.v(TAG, sku + decoder.StringDecoder.decode(new byte[]{}, "") + ownedPurchase);
        return ownedPurchase;
    }

    public static long getPriceMicros(String sku) {
        return BillingManager.getInstance().getPriceMicros(sku);
    }

    public static String getPriceCurrencyCode(String sku) {
        return BillingManager.getInstance().getPriceCurrencyCode(sku);
    }
}
