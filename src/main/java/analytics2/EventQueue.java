/*
 * Contract that both trackers implement. Events enter through enqueue, where hp asks for an early
 * send, and the other calls decide when and whether sending happens.
 */
package analytics2;

import app.callback2.JsonPayload;

/**
 * Where Analytics hands its events: keeps them and sends them on a flush
 */
interface EventQueue {

    void enqueue(String name, JsonPayload data, boolean hp);

    void scheduleFlush();

    void flush();

    void resetFailures();

    void setUploadEnabled(boolean enabled);

    void onResume();

    void onPause();
}
