/*
 * Starts the app the way its launcher does, splash first and then the game activity, and reads
 * back what the game was told. The first start swaps System.out for a tee that writes both to the
 * real stream and to one shared buffer. messages() filters that buffer for UnitySendMessage lines,
 * and start() and clearMessages() empty it, so a test sees only output from its own calls.
 */
package com.tormetro.pdgcameo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

// Starts the app as its host does and keeps what the Unity stand-in is told (its printed UnitySendMessage lines).
public final class GameHarness {
    /**
     * One buffer serves every test in the JVM, which is why start and clearMessages reset it.
     */
    private static final ByteArrayOutputStream captured = new ByteArrayOutputStream();
    /**
     * A non-null value means the tee is already installed, so the tee is never wrapped around
     * itself.
     */
    private static PrintStream original;

    private GameHarness() {
    }

    // AppActivity, then the UnityPlayerActivity it hands on to once the advertising-id fetch is done or given up
    public static UnityPlayerActivity start() {
        captureOutput();
        AppActivity splash = Robolectric.buildActivity(AppActivity.class).setup().get();
        Intent next = null;
        // Gives the splash up to 30 × 200 ms = 6 s of looper time, enough for the ten 200 ms
        // checks that end its wait.
        for (int i = 0; i < 30 && next == null; i++) {
            idleFor(200);
            next = shadowOf(splash).getNextStartedActivity();
        }
        if (next == null) {
            throw new IllegalStateException("the splash started no activity");
        }
        // The game activity is built from the splash's own intent, so any extras set by the splash
        // reach it.
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class, next).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    // The UnitySendMessage lines printed since the last clear, without the leading word
    public static List<String> messages() {
        // Anything still buffered in System.out is pushed into the tee before the buffer is read.
        System.out.flush();
        List<String> lines = new ArrayList<>();
        for (String line : captured.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage ")) {
                lines.add(line.substring("UnitySendMessage ".length()));
            }
        }
        return lines;
    }

    public static void clearMessages() {
        captured.reset();
    }

    /**
     * Synchronized so that two starts cannot both see original as null and install two tees.
     */
    private static synchronized void captureOutput() {
        captured.reset();
        if (original == null) {
            original = System.out;
            System.setOut(new PrintStream(new TeeStream(original), true));
        }
    }

    private static final class TeeStream extends java.io.OutputStream {
        private final PrintStream out;

        TeeStream(PrintStream out) {
            this.out = out;
        }

        @Override
        public void write(int b) {
            out.write(b);
            captured.write(b);
        }

        @Override
        public void write(byte[] b, int off, int len) {
            out.write(b, off, len);
            captured.write(b, off, len);
        }
    }
}
