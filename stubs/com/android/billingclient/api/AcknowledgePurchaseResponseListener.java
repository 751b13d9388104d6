// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener (Billing 3, whose Purchase.getSku this code calls, is not served; the served Billing 4 lacks it).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult result);
}
