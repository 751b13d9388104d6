// Stand-in for the Adjust SDK's event (com.adjust.sdk.AdjustEvent): its token, revenue and order id.
package com.adjust.sdk;

public class AdjustEvent {
    private final String token;
    private String revenue = "";
    private String orderId = "";

    public AdjustEvent(String token) {
        this.token = token;
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = " " + revenue + " " + currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = " " + orderId;
    }

    @Override
    public String toString() {
        return token + revenue + orderId;
    }
}
