// Stand-in for Google Play Billing's PurchaseHistoryResponseListener (the library is not served here).
package com.android.billingclient.api;

public interface PurchaseHistoryResponseListener {
    void onPurchaseHistoryResponse(BillingResult result, java.util.List<PurchaseHistoryRecord> list);
}
