/*
 * Drives the game-facing billing calls through a started UnityPlayerActivity. Products and
 * finished purchases are set up through BillingClient's static addProduct and completePurchase
 * hooks. Results are read back either from the activity's getters or from the message lines
 * GameHarness captured.
 */
package app.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import analytics.AppConfig;
import app.ads.SdkBridge;

import com.android.billingclient.api.BillingClient;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BillingJobsTest {

    // The store offers sku; the game asks for it and for one the store does not know, and hears the answer
    private static UnityPlayerActivity startWith(String sku) throws Exception {
        // price_amount_micros 990000 is read back as 990000 / 1,000,000 = 0.99 by
        // pdgcameo_getBillingPriceAmount.
        BillingClient.addProduct("{\"productId\":\"" + sku + "\",\"type\":\"inapp\",\"price\":\"$0.99\","
                + "\"original_price\":\"$1.99\",\"price_amount_micros\":990000,\"price_currency_code\":\"USD\"}");
        UnityPlayerActivity game = GameHarness.start();
        // The query fills the details that the price getters read. "unknown" is not in the store,
        // so it tests the not-found path.
        game.pdgcameo_queryBillingProductDetails("{\"names\":[\"" + sku + "\",\"unknown\"]}");
        // Idling lets the query answer come in. Clearing afterwards leaves each test only the
        // messages caused by its own action.
        GameHarness.idle();
        GameHarness.clearMessages();
        return game;
    }

    @Test
    public void billingStartsWithTheActivity() {
        assertTrue(GameHarness.start().pdgcameo_isBillingInitSuccess());
    }

    @Test
    public void pricesAreTheStores() throws Exception {
        UnityPlayerActivity game = startWith("gem_price");
        assertEquals("$0.99", game.pdgcameo_getBillingProductPrice("gem_price"));
        assertEquals("$1.99", game.pdgcameo_getBillingProductOriginalPrice("gem_price"));
        assertEquals(0.99, game.pdgcameo_getBillingPriceAmount("gem_price"), 1e-9);
        assertEquals("USD", game.pdgcameo_getBillingPriceCurrencyCode("gem_price"));
        // A product without details gives an empty price and an amount of 0, with no exception
        // thrown.
        assertEquals("", game.pdgcameo_getBillingProductPrice("unknown"));
        assertEquals(0, game.pdgcameo_getBillingPriceAmount("unknown"), 0);
    }

    @Test
    public void purchaseFlowEndsCancelled() throws Exception {
        UnityPlayerActivity game = startWith("gem_cancel");
        game.pdgcameo_launchBillingFlow("gem_cancel");
        GameHarness.idle();
        // No purchase was set up before the launch, so the flow ends with exactly one message,
        // carrying USER_CANCELED.
        assertEquals(List.of("  " + BillingClient.BillingResponseCode.USER_CANCELED), GameHarness.messages());
    }

    @Test
    public void completedPurchaseIsConsumedAndReachesTheGame() throws Exception {
        UnityPlayerActivity game = startWith("gem_buy");
        // The purchase is set up before the launch, so the flow succeeds. The game hears response
        // code 0 first, then the purchase payload.
        BillingClient.completePurchase("{\"productId\":\"gem_buy\",\"purchaseToken\":\"t_buy\",\"orderId\":\"o1\"}", "sig");
        game.pdgcameo_launchBillingFlow("gem_buy");
        GameHarness.idle();
        // the JSON keys are hidden strings, "" here, so the package name is the one value left
        assertEquals(List.of("  0", "  {\"\":\"" + game.getPackageName() + "\"}"), GameHarness.messages());
    }

    @Test
    public void purchaseHistoryAsksBothTypes() {
        UnityPlayerActivity game = GameHarness.start();
        GameHarness.clearMessages();
        game.pdgcameo_queryBillingPurchaseHistory();
        game.pdgcameo_queryPurchaseHistory();
        GameHarness.idle();
        // Four messages with code 0 come back: each of the two history calls answers twice.
        assertEquals(Collections.nCopies(4, "  0"), GameHarness.messages());
    }

    @Test
    public void billingTestPackageIsAppConfigs() {
        UnityPlayerActivity game = GameHarness.start();
        // While AppConfig.packageName differs from the app's own name, the app is not taken as the
        // billing test package.
        assertFalse(SdkBridge.getInstance().isBillingTestPackName(game));
        assertEquals("", game.pdgcameo_pg());
        String configured = AppConfig.packageName;
        // AppConfig.packageName is static and outlives the test, so it is put back in finally even
        // if the assertion fails.
        AppConfig.packageName = game.getPackageName();
        try {
            assertTrue(SdkBridge.getInstance().isBillingTestPackName(game));
        } finally {
            AppConfig.packageName = configured;
        }
    }
}
