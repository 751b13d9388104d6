// Stand-in for Google Play Billing's BillingResult (Billing 3, whose Purchase.getSku this code calls, is not served; the served Billing 4 lacks it).
package com.android.billingclient.api;

public class BillingResult {

    private int responseCode;

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Always empty; Billing's result carries a debug message set through its builder.
     */
    public String getDebugMessage() {
        return "";
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private final BillingResult result = new BillingResult();

        public Builder setResponseCode(int responseCode) {
            result.responseCode = responseCode;
            return this;
        }

        public BillingResult build() {
            return result;
        }
    }
}
