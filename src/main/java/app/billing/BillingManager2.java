/*
 * Wraps the Play Billing client for one Activity. It opens the connection when constructed, caches
 * SKU details fetched by queryProductDetails in a map, and launches purchase flows from those
 * cached details. Purchase results arrive in onPurchasesUpdated, either from the billing client or
 * passed back in by refreshPurchases and queryPurchases through onPurchasesQueried. Each item in
 * PURCHASED state is acknowledged when it is classed as a subscription and consumed otherwise; the
 * callback then reports it to PurchaseListener.onPurchased and tracks analytics. Work that needs
 * the client goes through executeWhenReady, which runs it at once when connected and otherwise
 * after a fresh successful setup.
 */
package app.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.collection.ArraySet;

import analytics.AdjustTracker;

import app.payload.Payload;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import decoder.StringDecoder;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Handles all the interactions with Play Store (via Billing library), maintains connection to
 * it through BillingClient and caches temporary states/data if needed
 */
public class BillingManager2 implements PurchasesUpdatedListener {

    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    private static final String EMPTY = StringDecoder.decode(new byte[]{}, "");

    /**
     * Value held by setupResponseCode before the first setup callback arrives; isReady compares
     * against OK, so it reads false until then.
     */
    public static final int UNSET_CODE = -1;

    /**
     * Receives the connection, response-code, consume and purchase callbacks, all invoked from
     * billing client callbacks.
     */
    private final PurchaseListener purchaseListener;
    /**
     * Cache of SKU id to details, filled by queryProductDetails and read by the getters,
     * purchaseSku and the subscription checks; every access locks on the map itself.
     */
    private final Map<String, SkuDetails> productDetailsMap = new HashMap<>();
    private final Activity mActivity;
    /**
     * Purchases added after an acknowledge callback or a successful consume; onPurchasesQueried
     * clears it before processing a query result.
     */
    private final Set<Purchase> handledPurchases = new HashSet<>();
    /**
     * Built in the constructor with this class as its PurchasesUpdatedListener; destroy sets it to
     * null after ending the connection.
     */
    private BillingClient billingClient;
    /**
     * Set true on a successful setup and false on a service disconnect; executeWhenReady uses it
     * to decide whether to reconnect first.
     */
    private boolean connected;
    /**
     * Purchase tokens already passed to consumePurchase; the set is created lazily on the first
     * call.
     */
    private Set<String> pendingSkus;
    /**
     * Last setup response code, read by isReady. It is written after onReady has run, so a
     * Runnable started by the first successful connection still sees UNSET_CODE through isReady.
     */
    private int setupResponseCode = UNSET_CODE;
    /**
     * SKU ids recorded by queryProductDetails according to the requested type, before the details
     * request is made.
     */
    private Set<String> inAppSkus = new ArraySet<>();
    /**
     * Lets isSubscription and isSubscriptionPurchase class a SKU as a subscription before its
     * details are cached, or when the details query failed.
     */
    private Set<String> subscriptionSkus = new ArraySet<>();

    /**
     * Builds the client with pending purchases enabled and starts connecting immediately.
     * purchaseListener.onConnected fires only if setup returns OK; a failed setup sends no
     * callback to the listener.
     */
    public BillingManager2(Activity context, PurchaseListener purchaseListener) {
        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        mActivity = context;
        this.purchaseListener = purchaseListener;
        billingClient = BillingClient.newBuilder(mActivity).enablePendingPurchases()
                .setListener(this)
                .build();
        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        startConnection(new Runnable() {
            @Override
            public void run() {
                purchaseListener.onConnected();
                DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            }
        });
    }

    /**
     * True only after a setup callback returned OK; onBillingServiceDisconnected clears connected
     * but does not reset this.
     */
    boolean isReady() {
        return setupResponseCode == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Returns the formatted price from cached details, or an empty string when the SKU has not
     * been loaded or maps to null.
     */
    public String getProductPrice(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                SkuDetails product = productDetailsMap.get(productId);
                if (product != null) {
                    return product.getPrice();
                }
            }
        }
        return "";
    }

    /**
     * Same lookup as getProductPrice, returning the original price instead.
     */
    public String getProductOriginalPrice(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                SkuDetails product = productDetailsMap.get(productId);
                if (product != null) {
                    return product.getOriginalPrice();
                }
            }
        }
        return "";
    }

    /**
     * Returns cached details or null; trackPurchaseAnalytics treats null as not loaded and skips
     * tracking.
     */
    public SkuDetails getProductDetails(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                return productDetailsMap.get(productId);
            }
        }
        return null;
    }

    /**
     * Price in micros from the cache, 0 when unknown; for example 1990000 micros is 1.99 in the
     * currency's units.
     */
    public long getProductPriceMicros(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                SkuDetails details = productDetailsMap.get(productId);
                if (details != null) {
                    return details.getPriceAmountMicros();
                }
            }
        }
        return 0L;
    }

    /**
     * Currency code from the cache, or an empty string when the SKU is unknown.
     */
    public String getProductPriceCurrencyCode(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                SkuDetails details = productDetailsMap.get(productId);
                if (details != null) {
                    return details.getPriceCurrencyCode();
                }
            }
        }
        return "";
    }

    /**
     * Called by the billing client after a purchase flow, and by onPurchasesUpdated's caller
     * onPurchasesQueried with a built OK result. The raw code always goes to the listener first.
     * On OK each purchase is handled in list order, USER_CANCELED shows a short toast, and any
     * other code is only logged. An OK result with a null list does nothing beyond the listener
     * call.
     */
    @Override
    public void onPurchasesUpdated(BillingResult result, @Nullable List<Purchase> purchases) {
        int responseCode = result.getResponseCode();
        purchaseListener.onResponseCode(responseCode);
        if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            Toast.makeText(mActivity, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + responseCode + result.getDebugMessage());
        }
    }

    /**
     * Delegates to purchaseSku with empty account and profile ids, so the result is whether a
     * billing flow for the SKU was launched.
     */
    public boolean isPurchased(String productId) {
        return purchaseSku(productId, "", "");
    }

    /**
     * Returns false for SKUs absent from the cache; otherwise launches while holding the map lock,
     * so the entry cannot be replaced during the launch.
     */
    public boolean purchaseSku(String productId, String accountId, String profileId) {
        synchronized (productDetailsMap) {
            if (!productDetailsMap.containsKey(productId))
                return false;
            return launchBillingFlow(productDetailsMap.get(productId), accountId, profileId);
        }
    }

    /**
     * Launches with the given details and no account or profile ids.
     */
    public boolean purchase(SkuDetails productDetails) {
        return launchBillingFlow(productDetails, "", "");
    }

    /**
     * Returns false without launching until setup has reported OK. The boolean only says whether
     * the flow launched; the purchase outcome arrives later through onPurchasesUpdated.
     */
    public boolean launchBillingFlow(SkuDetails productDetails, String accountId, String profileId) {
        if (!isReady())
            return false;

        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + accountId + StringDecoder.decode(new byte[]{}, "") + profileId);

        BillingFlowParams params;
        // Account and profile ids are attached only when both are non-empty; if either is null or
        // empty, both are left out.
        if (TextUtils.isEmpty(accountId) || TextUtils.isEmpty(profileId)) {
            params = BillingFlowParams.newBuilder()
                    .setSkuDetails(productDetails)
                    .build();
        } else {
            params = BillingFlowParams.newBuilder()
                    .setSkuDetails(productDetails)
                    .setObfuscatedAccountId(accountId)
                    .setObfuscatedProfileId(profileId)
                    .build();
        }

        BillingResult responseCode = billingClient.launchBillingFlow(mActivity, params);
        return responseCode.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    public Context getContext() {
        return mActivity;
    }

    /**
     * onConsumed receives the consumed purchase token in its productId parameter. onPurchased
     * fires after an acknowledge callback or after a successful consume.
     */
    public interface PurchaseListener {
        void onConnected();

        void onResponseCode(int responseCode);

        void onConsumed(String productId, int code);

        void onPurchased(Purchase purchase);
    }

    public interface ErrorListener {
        void onErrorCode(int messageId);
    }

    /**
     * Ends the connection and drops the client only when the client reports ready; otherwise the
     * client is kept.
     */
    public void destroy() {
        DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
            billingClient = null;
        }
    }


    /**
     * Records the SKUs by type, then requests their details once connected. On an OK response with
     * a non-null list, every returned entry is cached under its SKU, replacing any earlier entry.
     * The caller's listener is called for every response, failures included, after the cache
     * update.
     */
    public void queryProductDetails(final String productType, final List<String> skus, final SkuDetailsResponseListener listener) {
        // Any productType that does not match the decoded constant has its SKUs recorded as
        // subscriptions.
        if (TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), productType))
            inAppSkus.addAll(skus);
        else
            subscriptionSkus.addAll(skus);
        executeWhenReady(new Runnable() {
            @Override
            public void run() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skus)
                        .setType(productType);
                billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(BillingResult result, List<SkuDetails> list) {
                        {
                            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null)
                                synchronized (productDetailsMap) {
                                    for (SkuDetails details : list) {
                                        DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + details);
                                        productDetailsMap.put(details.getSku(), details);
                                    }
                                }

                            listener.onSkuDetailsResponse(result, list);
                        }
                    }
                });
            }
        });
    }

    /**
     * Consumes by purchase token and reports the result code through onConsumed. A token already
     * in the set returns before any request, and tokens are never removed. A token is therefore
     * sent at most once from here per manager, even after a failed consume.
     */
    public void consumePurchase(final String purchaseToken, final String payload) {
        if (pendingSkus == null)
            pendingSkus = new HashSet<>();
        else if (pendingSkus.contains(purchaseToken)) {
            DebugLog.verbose(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }
        pendingSkus.add(purchaseToken);

        final ConsumeResponseListener onConsumeListener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult result, String consumedToken) {
                purchaseListener.onConsumed(consumedToken, result.getResponseCode());
            }
        };

        executeWhenReady(new Runnable() {
            @Override
            public void run() {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder();
                consumeParams.setPurchaseToken(purchaseToken);
                billingClient.consumeAsync(consumeParams.build(), onConsumeListener);
            }
        });
    }

    public int getSetupResponseCode() {
        return setupResponseCode;
    }

    /**
     * Only purchases in PURCHASED state are processed; other states are ignored here.
     * Subscriptions are acknowledged, and the callback records and reports the purchase whatever
     * the acknowledge result. Other items are consumed, and only an OK consume records, reports
     * and tracks the purchase. Both requests are asynchronous, so the closing debug log runs
     * before either callback.
     */
    private void handlePurchase(final Purchase purchase) {
        Payload payload = new Payload();
        payload.appKey = BillingHolder.appKey;
        payload.userId = purchase.getSku();
        DebugLog.debug(TAG, String.format(StringDecoder.decode(new byte[]{}, ""), purchase.getPackageName(), purchase.getPurchaseState(), purchase.isAcknowledged()));
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (isSubscriptionPurchase(purchase)) {
                AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(purchase.getPurchaseToken())
                        .build();
                billingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void onAcknowledgePurchaseResponse(BillingResult result) {
                        BillingManager2.this.handledPurchases.add(purchase);
                        BillingManager2.this.purchaseListener.onPurchased(purchase);
                        DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.isAcknowledged());
                        // On the acknowledge path, tracking also requires a non-empty order id.
                        if (purchase != null && !TextUtils.isEmpty(purchase.getOrderId()))
                            BillingManager2.this.trackPurchaseAnalytics(purchase, StringDecoder.decode(new byte[]{}, ""));
                    }
                });
            } else {
                ConsumeParams.Builder consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken());
                billingClient.consumeAsync(consumeParams.build(), new ConsumeResponseListener() {
                    @Override
                    public void onConsumeResponse(BillingResult result, String purchaseToken) {
                        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            BillingManager2.this.handledPurchases.add(purchase);
                            BillingManager2.this.purchaseListener.onPurchased(purchase);
                            DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + purchase.isAcknowledged());
                            BillingManager2.this.trackPurchaseAnalytics(purchase, StringDecoder.decode(new byte[]{}, ""));
                        }
                    }
                });
            }

            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + purchase + StringDecoder.decode(new byte[]{}, "") + purchase.getSignature() + purchase.getPurchaseTime());
        }
    }


    /**
     * Classification order: cached details decide by their type. Failing that, the SKU counts as a
     * subscription if queryProductDetails recorded it as one or if it starts with the decoded
     * prefix. Otherwise it counts as in-app.
     */
    public boolean isSubscriptionPurchase(Purchase purchase) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(purchase.getSku())) {
                return TextUtils.equals(productDetailsMap.get(purchase.getSku()).getType(), StringDecoder.decode(new byte[]{}, ""));
            } else if (subscriptionSkus.contains(purchase.getSku()) || purchase.getSku().startsWith(StringDecoder.decode(new byte[]{}, "")))
                return true;
        }
        return false;
    }

    /**
     * Same rules as isSubscriptionPurchase, keyed by a SKU id instead of a purchase.
     */
    public boolean isSubscription(String productId) {
        synchronized (productDetailsMap) {
            if (productDetailsMap.containsKey(productId)) {
                return TextUtils.equals(productDetailsMap.get(productId).getType(), StringDecoder.decode(new byte[]{}, ""));
            } else if (subscriptionSkus.contains(productId) || productId.startsWith(StringDecoder.decode(new byte[]{}, "")))
                return true;
        }
        return false;
    }

    /**
     * Passes an OK query result to onPurchasesUpdated with a newly built OK BillingResult, so
     * stored purchases follow the same acknowledge-or-consume path as new ones. handledPurchases
     * is cleared first. A non-OK result, or one arriving after destroy dropped the client, is only
     * logged.
     */
    private void onPurchasesQueried(Purchase.PurchasesResult result) {
        if (billingClient != null && result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, ""));
            handledPurchases.clear();

            BillingResult.Builder fakeBillingResult = BillingResult.newBuilder()
                    .setResponseCode(BillingClient.BillingResponseCode.OK);

            onPurchasesUpdated(fakeBillingResult.build(), result.getPurchasesList());
        } else {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + result.getResponseCode() + StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * Synchronous feature check that needs a live billingClient; any code other than OK is logged
     * and gives false.
     */
    public boolean isSubscriptionSupported() {
        BillingResult billingResult = billingClient.isFeatureSupported(StringDecoder.decode(new byte[]{}, ""));
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            DebugLog.debug(TAG, StringDecoder.decode(new byte[]{}, "") + billingResult.getResponseCode());
        }
        return billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK;
    }

    /**
     * Once connected, runs two synchronous cached-purchase queries. The second runs only when
     * subscriptions are supported, and its purchases are appended to the first result's list when
     * it returns OK. The merged result goes to onPurchasesQueried, so the first query's response
     * code alone decides whether anything is processed.
     */
    public void refreshPurchases() {
        executeWhenReady(new Runnable() {
            @Override
            public void run() {
                // Baseline for the elapsed-time logs, taken before the first query, so the second
                // log includes both queries.
                final long startTime = System.currentTimeMillis();

                Purchase.PurchasesResult queryPurchaseResult = billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));

                DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, ""));
                if (isSubscriptionSupported()) {
                    Purchase.PurchasesResult subscriptionResult = billingClient.queryPurchases(StringDecoder.decode(new byte[]{}, ""));

                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + (System.currentTimeMillis() - startTime) + StringDecoder.decode(new byte[]{}, ""));
                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + subscriptionResult.getResponseCode() + StringDecoder.decode(new byte[]{}, "") + subscriptionResult.getPurchasesList().size());
                    if (subscriptionResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                        queryPurchaseResult.getPurchasesList().addAll(subscriptionResult.getPurchasesList());
                    else
                        DebugLog.error(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                } else if (queryPurchaseResult.getResponseCode() == BillingClient.BillingResponseCode.OK)
                    DebugLog.verbose(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                else
                    DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + queryPurchaseResult.getResponseCode());
                onPurchasesQueried(queryPurchaseResult);
            }
        });
    }

    /**
     * Fetches purchase history for the given type and sends it through onPurchasesQueried. When
     * productType equals the decoded constant and subscriptions are unsupported, it returns
     * without querying.
     */
    public void queryPurchases(final String productType) {
        executeWhenReady(new Runnable() {
            @Override
            public void run() {
                if (productType.equals(StringDecoder.decode(new byte[]{}, ""))) {
                    if (!isSubscriptionSupported()) {
                        return;
                    }
                }

                billingClient.queryPurchaseHistoryAsync(productType, new PurchaseHistoryResponseListener() {
                    @Override
                    public void onPurchaseHistoryResponse(BillingResult response, List<PurchaseHistoryRecord> purchaseList) {
                        try {
                            if (response.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                List<Purchase> purchasePojoList = new ArrayList<>();
                                for (PurchaseHistoryRecord purchase : purchaseList) {
                                    // Each history record is rebuilt as a Purchase from its JSON
                                    // and signature so the normal handling path can run. The
                                    // constructor can throw JSONException, and the catch below
                                    // then drops the whole batch.
                                    Purchase purchasePojo = new Purchase(purchase.getOriginalJson(), purchase.getSignature());

                                    purchasePojoList.add(purchasePojo);
                                }
                                Purchase.PurchasesResult queryPurchaseResult = new Purchase.PurchasesResult(response, purchasePojoList);

                                DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + response + StringDecoder.decode(new byte[]{}, "") + queryPurchaseResult.getPurchasesList());
                                onPurchasesQueried(queryPurchaseResult);
                            } else {
                                Log.d(StringDecoder.decode(new byte[]{}, ""), String.format(StringDecoder.decode(new byte[]{}, ""), response.getResponseCode(), response.getDebugMessage()));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    /**
     * Each call starts a new connection attempt with its own listener. On OK the connected flag is
     * set and onReady runs; on any other code onReady is dropped and only the code is stored. A
     * disconnect leaves setupResponseCode alone, so isReady can stay true while executeWhenReady
     * reconnects.
     */
    public void startConnection(final Runnable onReady) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                int responseCode = result.getResponseCode();
                DebugLog.debug(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + responseCode);
                if (responseCode == BillingClient.BillingResponseCode.OK) {
                    connected = true;
                    if (onReady != null) {
                        onReady.run();
                    }
                }
                setupResponseCode = responseCode;
            }

            @Override
            public void onBillingServiceDisconnected() {
                connected = false;
            }
        });
    }

    /**
     * When connected, runs the task synchronously on the caller's thread. Otherwise the task runs
     * only if a new setup returns OK, so tasks issued while setup fails are discarded. Calls made
     * while disconnected each start their own connection.
     */
    private void executeWhenReady(Runnable runnable) {
        if (connected)
            runnable.run();
        else
            startConnection(runnable);
    }

    /**
     * Tracks only when cached details exist for the SKU, since price and currency come from them.
     * The event key switches from its default when productType matches the decoded constant. The
     * two trackers are called in separate try blocks, so a failure in the first does not stop the
     * second.
     */
    private void trackPurchaseAnalytics(Purchase purchase, String productType) {
        if (purchase == null)
            return;

        SkuDetails product = getProductDetails(purchase.getSku());
        if (product == null)
            return;

        String event = StringDecoder.decode(new byte[]{}, "");
        if (TextUtils.equals(productType, StringDecoder.decode(new byte[]{}, "")))
            event = StringDecoder.decode(new byte[]{}, "");

        // Converts micros to currency units, for example 4990000 micros gives 4.99.
        double value = product.getPriceAmountMicros() / 1000000.0;
        String currency = product.getPriceCurrencyCode();
        String orderId = purchase.getOrderId();

        try {
            AdjustTracker.trackEventByKey(event, value, currency, orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The second tracker is found by reflection, so its absence at runtime only prints a
            // stack trace. It is invoked as a static method taking a Context and two strings, with
            // the context taken from BillingHolder.activity.
            Class<?> trackerClass = Class.forName(StringDecoder.decode(new byte[]{}, ""));
            Method method = trackerClass.getMethod(StringDecoder.decode(new byte[]{}, ""), Context.class, String.class, String.class);

            // The third argument joins the formatted price, the currency code and the micros value
            // with decoded separators.
            method.invoke(null, BillingHolder.activity.getApplicationContext(), event, product.getPrice() + StringDecoder.decode(new byte[]{}, "") + currency + StringDecoder.decode(new byte[]{}, "") + product.getPriceAmountMicros());

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
