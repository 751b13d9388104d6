/*
 * Runs the game's ad entry points against one configured rewarded network and checks what the game
 * is told. That covers the messages sent back to it, the rewarded listener's calls, where the
 * banner sits in the Unity view, icon views found by tag, and Adjust events. startWithAds is the
 * shared setup, so each test starts from loaded ads and an empty message list.
 */
package app.ads2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adjust.sdk.Adjust;
import com.applovin.mediation.ads.MaxAdView;
import com.tormetro.pdgcameo.App;
import com.tormetro.pdgcameo.GameHarness;
import com.tormetro.pdgcameo.UnityPlayerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import analytics.AppLovinAdapter;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    // the config keys are hidden strings (""): one rewarded network, named by its ad unit
    static final String CONFIG = "{\"\":[{\"\":\"unit-1\"}]}";

    /**
     * Applies the config, starts AppLovin with its ad units, waits for the loads, and clears the
     * messages so each test sees only its own.
     */
    private static UnityPlayerActivity startWithAds() {
        UnityPlayerActivity activity = GameHarness.start();
        activity.pdgcameo_setAdsNewConfig(CONFIG);
        AppLovinAdapter.initializeWithKeys(App.instance, "unit-1", "inter-1", "banner-1", null, null);
        GameHarness.idle();
        GameHarness.clearMessages();
        return activity;
    }

    @Test
    public void rewardedVideoTellsShowRewardCloseElseFallsBackToInterstitialElseNothing() {
        UnityPlayerActivity activity = startWithAds();
        activity.pdgcameo_preLoadVideoAd("p");
        assertTrue(activity.pdgcameo_isPreLoadVideoAdSuccess("p"));
        activity.pdgcameo_showVideoAd("p");
        GameHarness.idle();
        // One show gives three messages for placement p: show, reward and close.
        assertEquals("show, reward, close", List.of("  p", "  p", "  p"), GameHarness.messages());

        GameHarness.clearMessages();
        // Three shows in a row without waiting: a uses the loaded video, b falls back to the
        // interstitial, and c finds nothing.
        activity.pdgcameo_showVideoAd("a");
        activity.pdgcameo_showVideoAd("b");
        activity.pdgcameo_showVideoAd("c");
        GameHarness.idle();
        // b: no video left, the interstitial rewards and closes (then its own close); c: nothing left at all
        assertEquals(List.of("  a", "  a", "  a", "  b", "  b", "  "), GameHarness.messages());
    }

    @Test
    public void rewardedEventsReachTheListenerUnderTheirOwnNames() {
        UnityPlayerActivity activity = startWithAds();
        List<String> events = new ArrayList<>();
        // A dynamic proxy records every listener call as its method name and first argument, the
        // placement.
        AdManager.getInstance().setRewardedListener((AdListener2) Proxy.newProxyInstance(AdListener2.class.getClassLoader(),
                new Class<?>[]{AdListener2.class}, (proxy, method, args) -> {
                    events.add(method.getName() + " " + args[0]);
                    return null;
                }));
        activity.pdgcameo_showVideoAd("p");
        GameHarness.idle();
        // the reward comes with the close; the next ad is loaded after it
        assertEquals(List.of("onAdShow p", "onAdRewarded p", "onAdClosed p", "onAdLoaded p"), events);
    }

    @Test
    public void interstitialTellsClose() {
        UnityPlayerActivity activity = startWithAds();
        // startWithAds has already loaded the interstitial, so the check passes without a preload.
        assertTrue(activity.pdgcameo_isPreLoadIntersititialAd("i"));
        activity.pdgcameo_showInterstitialAd("i");
        GameHarness.idle();
        assertEquals(List.of("  "), GameHarness.messages());
    }

    @Test
    public void bannerGoesIntoUnityViewAndOut() {
        UnityPlayerActivity activity = startWithAds();
        // The content view's first child is the Unity view that receives the banner.
        ViewGroup unity = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        activity.pdgcameo_showBannerAdView();
        // The banner is the last child added.
        View banner = unity.getChildAt(unity.getChildCount() - 1);
        assertTrue(banner instanceof MaxAdView);
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) banner.getLayoutParams()).gravity);
        activity.pdgcameo_hideBannerAdView();
        // Hiding detaches the banner from its parent.
        assertNull(banner.getParent());
    }

    @Test
    public void iconAndInteractiveAdsReachMiscSdk() {
        UnityPlayerActivity activity = GameHarness.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // An icon config with a single empty entry.
        activity.pdgcameo_setAdsIconConfig("{\"\":[{}]}");
        // Each show adds a view tagged with its id to the content view, and each hide removes it.
        activity.pdgcameo_adFlyShowIconAd("fly", 1, 2, 30, 40, true);
        activity.pdgcameo_flatAdsShowIconAd("flat", 1, 2, 30, 40);
        assertNotNull(content.findViewWithTag("fly"));
        assertNotNull(content.findViewWithTag("flat"));
        activity.pdgcameo_adFlyHideIconAd("fly");
        activity.pdgcameo_flatAdsHideIconAd("flat");
        assertNull(content.findViewWithTag("fly"));
        assertNull(content.findViewWithTag("flat"));

        // Not ready before the load, and ready once the load has been idled through.
        assertFalse(activity.pdgcameo_okSpinIsIconReady("spin"));
        activity.pdgcameo_okSpinLoadIconAd("spin");
        GameHarness.idle();
        assertTrue(activity.pdgcameo_okSpinIsIconReady("spin"));
        activity.pdgcameo_okSpinShowIconAd("spin", 30, 40, 1, 2);
        assertNotNull(content.findViewWithTag("spin"));
        activity.pdgcameo_okSpinHideIconAd("spin");
        assertNull(content.findViewWithTag("spin"));
        assertTrue(activity.pdgcameo_okSpinIsInteractiveReady("spin"));
        // Only checks that opening completes without throwing.
        activity.pdgcameo_okSpinOpenInteractive("spin");
    }

    @Test
    public void displayedAndRevenueAdEventsAreLogged() {
        UnityPlayerActivity activity = startWithAds();
        // Maps the ad events to the token tok.
        activity.pdgcameo_setTrackEventTokenMap("{\"\":{\"\":\"tok\"}}");
        int before = Adjust.events.size();
        activity.pdgcameo_showInterstitialAd("i");
        GameHarness.idle();
        // One interstitial show adds two Adjust events.
        assertEquals("displayed and revenue", before + 2, Adjust.events.size());
    }
}
