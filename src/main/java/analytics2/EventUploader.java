/*
 * Hands every event to one ReportQueue and ignores hp. While upload is enabled, it turns every
 * flush, reset, resume and pause into a scheduleFlush on that queue.
 */
package analytics2;

import app.callback2.JsonPayload;

/**
 * The tracker of the other channels: sends the events to the report server through ReportQueue
 */
class EventUploader implements EventQueue {
    private final ReportQueue queue = new ReportQueue();
    private boolean uploadEnabled = true;

    EventUploader() {
        // The queue is initialised once, in the constructor, before any event can arrive.
        queue.init();
    }

    @Override
    public void enqueue(String name, JsonPayload data, boolean hp) {
        // hp is dropped, so sending waits for the next scheduled flush.
        queue.enqueue(name, data);
    }

    @Override
    public void scheduleFlush() {
        if (uploadEnabled) {
            queue.scheduleFlush(1);
        }
    }

    @Override
    public void flush() {
        scheduleFlush();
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
        scheduleFlush();
    }

    @Override
    public void onPause() {
        scheduleFlush();
    }
}
