/*
 * Keeps one BillingManager2 connector and the SKUs the app asked about, and turns the connector's
 * callbacks into calls on the listener in BillingHolder. queryDetails records the in-app and
 * subscription SKUs, clears the matching flag and asks the connector for details per type. Each
 * successful response sets its flag again, and once both are set the listener hears that details
 * are ready. Purchases arriving in onPurchased are sorted by those SKU sets into subscription or
 * in-app callbacks. connect must run before any price, ownership or purchase call; release drops
 * the connector.
 */
package app.billing;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.collection.ArraySet;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;

import analytics2.Analytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

class BillingManager implements BillingManager2.PurchaseListener {


    private static String TAG = decoder.StringDecoder.decode(new byte[]{}, "");

    private BillingManager2 connector;

    /**
     * Both flags start true, so a type that is never queried does not hold back
     * isBillingInitSuccess or the finished callback; queryDetails clears only the flag of a type
     * it requests.
     */
    private boolean inAppQueried = true;
    private boolean subsQueried = true;
    /**
     * SKUs accumulate across queryDetails calls and are never removed; onPurchased forwards only
     * purchases whose SKU is in one of these sets.
     */
    private Set<String> iapSkus = new ArraySet<>();
    private Set<String> subsSkus = new ArraySet<>();

    public boolean isBillingInitSuccess() {
        // Example: a ready connector with in-app done but subscription details pending gives true
        // && true && false, so false.
        boolean isSuccess = connector != null && connector.isReady();
        return isSuccess && inAppQueried && subsQueried;
    }

    public String getProductPrice(String sku) {
        return connector.getProductPrice(sku);
    }

    public String getProductOriginalPrice(String sku) {
        return connector.getProductOriginalPrice(sku);
    }

    public long getPriceMicros(String sku) {
        return connector.getProductPriceMicros(sku);
    }

    public String getPriceCurrencyCode(String sku) {
        return connector.getProductPriceCurrencyCode(sku);
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialization makes that thread-safe.
     */
    private static final class InstanceHolder {
        static final BillingManager INSTANCE = new BillingManager();
    }

    public static BillingManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private BillingManager() {
    }

    /**
     * Unlike isPurchased, this has no null check on the connector.
     */
    public boolean isSkuOwned(String sku) {
        return connector.isPurchased(sku);
    }

    public boolean launchPurchaseFlow(final String sku, final String skuType, String extra) {

        return connector.purchaseSku(sku, skuType, extra);
    }

    /**
     * 查询商品详情
     *
     * @param inAppSkuArray 商店中的商品
     * @param subsSkuArray 商店中的订阅商品
     */
    public void queryDetails(String[] inAppSkuArray, String[] subsSkuArray) {
        Log.v(TAG, decoder.StringDecoder.decode(new byte[]{}, ""));
        if (inAppSkuArray != null) {
            iapSkus.addAll(Arrays.asList(inAppSkuArray));
            // Cleared before the query so that only a successful callback sets it again. If the
            // query is skipped because the connector is not set up, the flag stays false and
            // isBillingInitSuccess reports false.
            inAppQueried = false;
            queryDetailsForType(decoder.StringDecoder.decode(new byte[]{}, ""), inAppSkuArray);
        }

        if (subsSkuArray != null) {
            subsSkus.addAll(Arrays.asList(subsSkuArray));
            subsQueried = false;
            queryDetailsForType(decoder.StringDecoder.decode(new byte[]{}, ""), subsSkuArray);
        }
    }

    private void queryDetailsForType(final String skuType, final String[] skuArray) {
        // Queries only once the connector's setup response code has risen above
        // BillingManager2.UNSET_CODE; otherwise nothing is sent and no callback follows.
        if (connector != null && connector.getSetupResponseCode() > BillingManager2.UNSET_CODE) {
            ArrayList<String> skuList = new ArrayList<>(Arrays.asList(skuArray));

            connector.queryProductDetails(skuType, skuList, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> list) {
                    // A failed response leaves this type's flag false, so the finished callback
                    // below cannot fire for this round.
                    if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {

                        Log.d(decoder.StringDecoder.decode(new byte[]{}, ""),
                                decoder.StringDecoder.decode(new byte[]{}, "") + skuType
                                        + decoder.StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode() + decoder.StringDecoder.decode(new byte[]{}, "") + billingResult.getDebugMessage());
                    } else {
                        Log.d(decoder.StringDecoder.decode(new byte[]{}, ""), decoder.StringDecoder.decode(new byte[]{}, ""));
                        // Any skuType other than this one is treated as a subscription.
                        if (TextUtils.equals(skuType, decoder.StringDecoder.decode(new byte[]{}, ""))) {
                            inAppQueried = true;
                        } else {
                            subsQueried = true;
                        }
                    }
                    // Checked after either branch. Example: in-app succeeds first (true, false)
                    // and nothing fires; subscriptions then succeed (true, true) and the listener
                    // is called.
                    if (inAppQueried && subsQueried) {
                        BillingHolder.listener.onBillingQueryItemDetailsFinished();
                    }
                }
            });
        }
    }

    @Override
    public void onConsumed(String purchaseToken, int responseCode) {
        Log.d(TAG, decoder.StringDecoder.decode(new byte[]{}, "") + purchaseToken
                + decoder.StringDecoder.decode(new byte[]{}, "") + responseCode);
    }

    @Override
    public void onConnected() {

    }

    @Override
    public void onPurchased(Purchase purchase) {
        Log.v(TAG, decoder.StringDecoder.decode(new byte[]{}, "") + purchase.getSku());
        DebugLog.debug(TAG, decoder.StringDecoder.decode(new byte[]{}, "") + purchase.toString());

        // A purchase without a SKU is logged and dropped before any routing.
        if (TextUtils.isEmpty(purchase.getSku())) {
            Log.e(TAG, decoder.StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        // The subscription branch needs the connector to classify the purchase as a subscription
        // and the SKU to be a known subscription. Otherwise the in-app set is checked, and a SKU
        // in neither set produces no callback.
        if (connector.isSubscriptionPurchase(purchase) && subsSkus.contains(purchase.getSku())) {
            Log.v(TAG, decoder.StringDecoder.decode(new byte[]{}, ""));
            Analytics.logUserEventFull(decoder.StringDecoder.decode(new byte[]{}, ""), 1, true);
            // If parsing or the put fails, the listener receives an empty string rather than
            // partial JSON.
            String json = "";
            try {
                JSONObject jsonObject = new JSONObject(purchase.getOriginalJson());
                // Adds the app's package name, taken from the stored activity, to the purchase
                // JSON.
                jsonObject.put(decoder.StringDecoder.decode(new byte[]{}, ""), BillingHolder.activity.getPackageName());
                json = jsonObject.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            BillingHolder.listener.onBillingSubscribePurchased(json);
        } else if (iapSkus.contains(purchase.getSku())) {
            Log.v(TAG, decoder.StringDecoder.decode(new byte[]{}, ""));
            Analytics.logUserEventFull(decoder.StringDecoder.decode(new byte[]{}, ""), 1, true);
            // In-app purchases pass the original JSON and signature through unchanged.
            BillingHolder.listener.onBillingIapPurchased(purchase.getOriginalJson(), purchase.getSignature());
        }

    }

    @Override
    public void onResponseCode(int code) {
        BillingHolder.listener.onBillingPurchasesResult(code);
    }

    public void onResume(Activity activity) {
    }

    public void queryPurchaseHistory() {
        // Stricter than queryDetailsForType: requires a setup code of exactly OK, then queries
        // purchases for two type strings in turn.
        if (connector != null && connector.getSetupResponseCode() == BillingClient.BillingResponseCode.OK) {
            connector.queryPurchases(decoder.StringDecoder.decode(new byte[]{}, ""));
            connector.queryPurchases(decoder.StringDecoder.decode(new byte[]{}, ""));
        }
    }


    public void connect(Activity activity) {
        // Passes this manager as the purchase listener, so the connector's callbacks come back to
        // onPurchased, onResponseCode and the others.
        connector = new BillingManager2(activity, this);
    }

    public void release(Activity activity) {
        if (connector != null) {
            connector.destroy();
            // Nulling the connector makes isBillingInitSuccess and isPurchased report false and
            // makes the query methods skip.
            connector = null;
        }
    }

    public boolean isPurchased(String subsId) {
        return connector != null && connector.isSubscription(subsId);
    }
}
