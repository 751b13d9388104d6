/*
 * Starts the app the way GameHarness does and checks the visible and lifecycle effects on the game
 * activity. These are the Unity view and its loading overlay, the receiver and messages the game
 * is told about, input forwarding, and the crash handler. It also checks how the AppActivity
 * splash waits on App.isfetchedIDFA before handing on.
 */
package com.tormetro.pdgcameo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startShowsUnityViewWithOverlayAndTellsGameOfLifecycle() {
        UnityPlayerActivity activity = GameHarness.start();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player is the first child of the content view. Its single child at start is
        // the loading overlay.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertEquals("loading overlay shown", 1, activity.mUnityPlayer.getChildCount());
        // A receiver is registered on the App for the empty action, the same one
        // connectivityBroadcastTellsTheGame sends.
        assertTrue(shadowOf(App.instance).hasReceiverForIntent(new android.content.Intent("")));
        assertTrue("resume told", GameHarness.messages().size() > 0);

        // 10,600 ms covers the 10 s timer plus the 600 ms that hideSplashPageRemovesTheOverlay
        // allows for the overlay to go.
        GameHarness.idleFor(10_600);
        assertEquals("overlay hidden after 10 s", 0, activity.mUnityPlayer.getChildCount());

        List<Object> seen = new ArrayList<>();
        activity.mUnityPlayer.setOnKeyListener((v, code, event) -> seen.add(event));
        activity.mUnityPlayer.setOnTouchListener((v, event) -> seen.add(event));
        // A key and a touch sent to the activity each reach the Unity player's listener, so
        // exactly two events are seen.
        activity.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        activity.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertEquals(2, seen.size());

        GameHarness.clearMessages();
        activity.onPause();
        assertEquals("pause told", 1, GameHarness.messages().size());
    }

    @Test
    public void uncaughtBackgroundExceptionWithMessageIsSwallowed() {
        GameHarness.start();
        // The test passes as long as the default handler returns without throwing for this
        // exception.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(new Thread(), new RuntimeException("gms"));
    }

    @Test
    public void splashWaitsForAdvertisingIdAndGivesUpAfterTenTries() throws Exception {
        // Waits up to 100 × 50 ms = 5 s for the app's own fetch to finish, so it cannot change the
        // flag after the test has set it.
        for (int i = 0; i < 100 && !App.isfetchedIDFA; i++) {
            Thread.sleep(50);
        }
        App.isfetchedIDFA = true;
        // With the flag already true, the splash starts the next activity during setup.
        AppActivity ready = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertNotNull("started at once", shadowOf(ready).getNextStartedActivity());

        App.isfetchedIDFA = false;
        ActivityController<AppActivity> waiting = Robolectric.buildActivity(AppActivity.class).setup();
        // With the flag false, the splash checks every 200 ms. Nothing has started after 9 checks
        // (1,800 ms), and it hands on at the 10th check (2,000 ms).
        GameHarness.idleFor(9 * 200);
        assertNull("still waiting after 9 tries", shadowOf(waiting.get()).getNextStartedActivity());
        GameHarness.idleFor(200);
        assertNotNull("gave up on the 10th", shadowOf(waiting.get()).getNextStartedActivity());
    }
}
