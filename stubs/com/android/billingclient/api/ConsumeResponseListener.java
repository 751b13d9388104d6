// Stand-in for Google Play Billing's ConsumeResponseListener (Billing 3, whose Purchase.getSku this code calls, is not served; the served Billing 4 lacks it).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult result, String purchaseToken);
}
