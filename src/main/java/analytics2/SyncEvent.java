/*
 * Holds one event's name and data, plus a record number that the queue sets later. All events in
 * one process share the same session id, read from the clock when the class loads.
 */
package analytics2;

import app.callback2.JsonPayload;

/**
 * An event waiting in the report queue
 */
class SyncEvent {
    // This run of the app: its start time
    private static final long SESSION_ID = System.currentTimeMillis();

    private final String name;
    private final JsonPayload data;
    // 0 until the queue numbers it
    private long recordId;

    SyncEvent(String name, JsonPayload data) {
        this.name = name;
        this.data = data;
    }

    String getName() {
        return name;
    }

    JsonPayload getData() {
        return data;
    }

    long getSessionId() {
        // Gives the same value for every event until the process restarts.
        return SESSION_ID;
    }

    long getRecordId() {
        return recordId;
    }

    void setRecordId(long recordId) {
        this.recordId = recordId;
    }
}
