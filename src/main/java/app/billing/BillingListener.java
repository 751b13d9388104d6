/*
 * Callbacks a billing client implements; subscriptions arrive as a JSON string, and in-app
 * purchases as JSON plus a signature.
 */
package app.billing;

// What billing tells its user: the purchase flow's response code, purchases, and the end of the product queries
public interface BillingListener {

    void onBillingPurchasesResult(int responseCode);

    void onBillingSubscribePurchased(String json);

    void onBillingIapPurchased(String json, String signature);

    void onBillingQueryItemDetailsFinished();
}
