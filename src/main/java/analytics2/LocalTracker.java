/*
 * Keeps events in a list guarded by its own lock. On the app handler's thread, each flush logs the
 * waiting events and drops them. High-priority events and pauses schedule a flush.
 */
package analytics2;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import app.callback2.JsonPayload;
import core.AppContext;

/**
 * The tracker of the default channel: no server, a flush writes the waiting events to the log
 */
class LocalTracker implements EventQueue {
    private static final String TAG = "LocalTracker";
    private final List<SyncEvent> pending = new ArrayList<>();
    private boolean uploadEnabled = true;

    @Override
    public void enqueue(String name, JsonPayload data, boolean hp) {
        synchronized (pending) {
            pending.add(new SyncEvent(name, data));
        }
        if (hp) {
            scheduleFlush();
        }
    }

    @Override
    public void scheduleFlush() {
        // Posting moves the logging onto the handler's thread, so enqueue returns at once from
        // whatever thread calls it.
        AppContext.getHandler().post(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    @Override
    public void flush() {
        // With upload off, the events stay in the list and are logged by the first flush after
        // upload is turned back on.
        if (!uploadEnabled) {
            return;
        }
        List<SyncEvent> events;
        synchronized (pending) {
            // The copy is taken and the list cleared under one lock, so events added while logging
            // wait for the next flush instead of being lost or logged twice.
            events = new ArrayList<>(pending);
            pending.clear();
        }
        for (SyncEvent event : events) {
            Log.i(TAG, event.getName() + " " + event.getData().toJson());
        }
    }

    @Override
    public void resetFailures() {
        scheduleFlush();
    }

    @Override
    public void setUploadEnabled(boolean enabled) {
        uploadEnabled = enabled;
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
        scheduleFlush();
    }
}
