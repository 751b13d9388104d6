/*
 * Tests BillingManager2 directly, on a bare Robolectric activity, with a listener that only counts
 * consumes. It also checks, through the game activity, that billing init counts as successful only
 * once no product query is still outstanding.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /**
     * JUnit makes a new test instance for each test, so the count starts at 0 each time.
     */
    private int consumed;

    private BillingManager2 connect() {
        BillingManager2 manager = new BillingManager2(Robolectric.buildActivity(Activity.class).create().get(),
                new BillingManager2.PurchaseListener() {
                    public void onConnected() {
                    }

                    public void onResponseCode(int responseCode) {
                    }

                    public void onConsumed(String productId, int code) {
                        consumed++;
                    }

                    public void onPurchased(Purchase purchase) {
                    }
                });
        // The idle lets the client finish connecting before the caller queries or consumes.
        GameHarness.idle();
        return manager;
    }

    @Test
    public void subscriptionByDetailsTypeElseAskedOrPrefix() throws Exception {
        BillingClient.addProduct("{\"productId\":\"r_gem\",\"type\":\"inapp\"}");
        // the subscription type is a hidden string, "" here
        BillingClient.addProduct("{\"productId\":\"r_sub\",\"type\":\"\"}");
        BillingManager2 manager = connect();
        // r_gem's details say inapp, so it is not a subscription. r_sub's details carry the
        // subscription type. r_asked has no details, but it was asked for under "subs", so it
        // counts as one too.
        manager.queryProductDetails("inapp", Arrays.asList("r_gem", "r_sub"), (result, list) -> { });
        manager.queryProductDetails("subs", Arrays.asList("r_asked"), (result, list) -> { });
        GameHarness.idle();
        assertFalse(manager.isSubscription("r_gem"));
        assertTrue(manager.isSubscription("r_sub"));
        assertTrue(manager.isSubscription("r_asked"));
        // A purchase whose product has in-app details is not a subscription. r_other has no
        // details and was never queried, yet it still counts as a subscription.
        assertFalse(manager.isSubscriptionPurchase(new Purchase("{\"productId\":\"r_gem\"}", "")));
        assertTrue(manager.isSubscriptionPurchase(new Purchase("{\"productId\":\"r_other\"}", "")));
    }

    @Test
    public void pendingTokenIsConsumedOnce() {
        BillingManager2 manager = connect();
        // The second consume of the same token comes while the first is still pending, and it
        // yields no second onConsumed.
        manager.consumePurchase("r_token", "");
        manager.consumePurchase("r_token", "");
        GameHarness.idle();
        assertEquals(1, consumed);
    }

    @Test
    public void initNotSuccessWhileQueriesOutstanding() {
        UnityPlayerActivity game = GameHarness.start();
        game.pdgcameo_queryBillingProductDetails("{\"names\":[\"r_query\"]}");
        // Init reports false while the query is queued, and true once the looper has run it.
        assertFalse(game.pdgcameo_isBillingInitSuccess());
        GameHarness.idle();
        assertTrue(game.pdgcameo_isBillingInitSuccess());
    }
}
