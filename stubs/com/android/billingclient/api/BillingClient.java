// Stand-in for Google Play Billing's BillingClient (Billing 3, whose Purchase.getSku this code calls, is not served; the served Billing 4 lacks it).
// A store that answers unpaid: it connects, knows no product and no purchase, and a purchase flow ends cancelled.
// Only a test's own call (addProduct, completePurchase) gives it products or completes a purchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    /**
     * Static, so products, prepared purchases and ownership are shared by every client and last
     * until removed.
     */
    private static final Map<String, SkuDetails> products = new HashMap<>();
    private static final Map<String, Purchase> completions = new HashMap<>();
    private static final List<Purchase> owned = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int ITEM_NOT_OWNED = 8;
    }

    // For tests only: the store offers this product (SkuDetails JSON)
    public static void addProduct(String json) throws JSONException {
        SkuDetails details = new SkuDetails(json);
        products.put(details.getSku(), details);
    }

    // For tests only: the next purchase flow for this purchase's product ends with it (Purchase JSON)
    public static void completePurchase(String json, String signature) throws JSONException {
        Purchase purchase = new Purchase(json, signature);
        completions.put(purchase.getSku(), purchase);
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Builds without a listener or enablePendingPurchases; Billing 3's builder throws for
         * either.
         */
        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK));
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void endConnection() {
        ready = false;
    }

    /**
     * Every feature reports OK here; the real client answers for each feature.
     */
    public BillingResult isFeatureSupported(String feature) {
        return result(BillingResponseCode.OK);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener l) {
        List<SkuDetails> list = new ArrayList<>();
        for (String sku : params.skus) {
            if (products.containsKey(sku)) list.add(products.get(sku));
        }
        main.post(() -> l.onSkuDetailsResponse(result(BillingResponseCode.OK), list));
    }

    /**
     * No purchase screen appears, unlike the real client; the result arrives on a later
     * main-looper turn.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        Purchase purchase = completions.remove(params.skuDetails.getSku());
        if (purchase != null) owned.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(purchase == null ? result(BillingResponseCode.USER_CANCELED)
                : result(BillingResponseCode.OK), purchase == null ? null : Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK);
    }

    // OK when the purchase of this token is owned (a consumed one is owned no longer), else ITEM_NOT_OWNED
    private static int own(String token, boolean consume) {
        for (Purchase p : owned) {
            if (p.getPurchaseToken().equals(token)) {
                if (consume) owned.remove(p);
                return BillingResponseCode.OK;
            }
        }
        return BillingResponseCode.ITEM_NOT_OWNED;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        int code = own(params.purchaseToken, true);
        main.post(() -> l.onConsumeResponse(result(code), params.purchaseToken));
    }

    /**
     * Only ownership is checked; the owned purchase is left as it was and isn't marked
     * acknowledged.
     */
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        int code = own(params.purchaseToken, false);
        main.post(() -> l.onAcknowledgePurchaseResponse(result(code)));
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK), new ArrayList<>(owned));
    }

    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener l) {
        List<PurchaseHistoryRecord> list = new ArrayList<>();
        for (Purchase p : owned) list.add(new PurchaseHistoryRecord(p.getOriginalJson(), p.getSignature()));
        main.post(() -> l.onPurchaseHistoryResponse(result(BillingResponseCode.OK), list));
    }
}
