/*
 * Batches analytics events and posts them to a server from a background HandlerThread. enqueue
 * appends to the lock-guarded pendingEvents list and posts message 1; the handler thread then
 * drains the list when the network is available and a session key exists. A payload that cannot be
 * built, a missing or malformed response, or a server code of -1 puts the batch back at the front
 * of the list for a later flush. Record ids come from a persisted counter that buildBatchPayload
 * advances and saves. init must run before enqueue, because scheduleFlush uses handler.
 */
package analytics2;

import core.AppContext;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.Logger;
import app.callback2.JsonPayload;
import strings.StringDecoder;

/**
 * Reported event queue
 * 上报事件队列
 */
class ReportQueue {

    static private String TAG = StringDecoder.decode(new byte[]{}, "");
    //Pending events
    //待发送的事件
    private final List<SyncEvent> pendingEvents = new LinkedList<>();

    private Context mContext;
    private HandlerThread handlerThread;
    private Handler handler;

    /**
     * The context is captured once at construction and used for every preference read and network
     * check.
     */
    public ReportQueue() {
        mContext = AppContext.getContext();
    }

    /**
     * This must be called before enqueue or scheduleFlush; until then handler is null and those
     * calls throw.
     */
    public void init() {
        handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, ""));
        handlerThread.start();

        handler = new Handler(handlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only code 1 triggers a flush; any other code is ignored.
                if (msg.what == 1) {
                    flushPending();
                }
            }
        };
    }

    void close() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(handler);
        }
        if (handlerThread != null) {
            // quit stops the looper without handling messages still queued. Events left in
            // pendingEvents stay in memory.
            handlerThread.quit();
        }
    }

    void enqueue(String eventName, JsonPayload jsonPayload) {
        // The lock is needed because callers may run on any thread while the handler thread drains
        // the same list.
        synchronized (pendingEvents) {
            SyncEvent syncEvent = new SyncEvent(eventName, jsonPayload);
            pendingEvents.add(syncEvent);
        }
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        scheduleFlush(1);
    }

    /**
     * Posts the given message, replacing any pending one with the same code
     */
    void scheduleFlush(int what) {
        // Removing before sending collapses repeated enqueues into one waiting flush message. A
        // flush that is already running is not affected.
        handler.removeMessages(what);
        handler.sendEmptyMessage(what);
    }

    private void flushPending() {
        // When offline or without a session key, events stay queued. Nothing reschedules a flush
        // here, so they wait for the next enqueue.
        if (!DeviceInfo.isNetworkAvailable(mContext) || TextUtils.isEmpty(SyncConfig.getSessionKey())) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
            return;
        }

        List<SyncEvent> flushedEvents;
        synchronized (pendingEvents) {
            // Nothing todo
            if (pendingEvents.size() == 0) {
                return;
            }
            // The list is copied and cleared under the lock, so events enqueued during the network
            // I/O are not lost or sent twice.
            flushedEvents = new LinkedList<>(pendingEvents);
            pendingEvents.clear();
        }

        reportBatch(flushedEvents);
    }

    private void reportBatch(List<SyncEvent> list) {
        JSONObject jsonObject = buildBatchPayload(list);
        if (jsonObject == null) {
            Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
            synchronized (pendingEvents) {
                // addAll at index 0 puts the batch back ahead of newer events, keeping send order.
                pendingEvents.addAll(0, list);
            }
            return;
        }

        String jsonStr = jsonObject.toString();
        Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + jsonStr);
        // This is a blocking post that runs on the handler thread.
        String responseStr = SystemUtils.postRequest(buildUrl(StringDecoder.decode(new byte[]{}, "")), jsonStr);
        if (responseStr == null) {
            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + jsonStr);
            synchronized (pendingEvents) {
                pendingEvents.addAll(0, list);
            }
        } else {
            // Disposal answer
            try {
                JSONObject respJsonObject = new JSONObject(responseStr);
                // getInt throws JSONException when the code is missing or not a number; the catch
                // below requeues the batch.
                int code = respJsonObject.getInt(StringDecoder.decode(new byte[]{}, ""));

                Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + responseStr);
                // Non-zero codes other than -1 are only logged; the batch is not requeued.
                if (code != 0) {
                    Log.e(TAG, StringDecoder.decode(new byte[]{}, "") + responseStr);
                }
                // Resetting the stored counter and every record id makes the next build ask for a
                // new starting uid and renumber the whole batch.
                if (code == -1) {
                    // Reset the stored uid and resend the events with fresh ids
                    saveUid(0L);

                    for (SyncEvent syncEvent : list) {
                        syncEvent.setRecordId(0L);
                    }
                    synchronized (pendingEvents) {
                        pendingEvents.addAll(0, list);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
                synchronized (pendingEvents) {
                    pendingEvents.addAll(0, list);
                }
            }
        }
    }

    /**
     * Besides building the JSON, this assigns record ids to new events, saves the counter and,
     * when no counter is stored, makes a blocking request. A null return means the batch should be
     * requeued.
     */
    private JSONObject buildBatchPayload(List<SyncEvent> list) {

        String sessionKey = SyncConfig.getSessionKey();
        int timestamp = SystemUtils.getUnixTime();

        JSONArray eventArray = new JSONArray();
        JSONObject wrapJsonObject = new JSONObject();

        try {
            long uid = getStoredUid();
            if (uid == 0L) {
                // No stored uid yet: request a starting uid from the server
                JSONObject newUserBody = new JSONObject();
                newUserBody.put(StringDecoder.decode(new byte[]{}, ""), sessionKey);


                Logger.v(TAG, StringDecoder.decode(new byte[]{}, ""));
                String newUserResp = SystemUtils.postRequest(buildUrl(StringDecoder.decode(new byte[]{}, "")), newUserBody.toString());
                if (newUserResp == null) {
                    Logger.e(TAG, StringDecoder.decode(new byte[]{}, ""));
                    return null;
                }
                JSONObject newUserJsonObject = new JSONObject(newUserResp);
                // optInt gives 0 when the code is absent, so a missing code is treated as success.
                int code = newUserJsonObject.optInt(StringDecoder.decode(new byte[]{}, ""));
                if (code != 0) {
                    Logger.e(TAG, StringDecoder.decode(new byte[]{}, "") + code);
                    return null;
                }
                // optLong gives 0 when the field is absent, so numbering would then start at 1.
                uid = newUserJsonObject.optLong(StringDecoder.decode(new byte[]{}, ""));

            }

            // With a stored counter of 10 and three new events, this header is 11, the events get
            // 11, 12 and 13, and 13 is saved.
            wrapJsonObject.put(StringDecoder.decode(new byte[]{}, ""), uid + 1);

            Logger.v(TAG, StringDecoder.decode(new byte[]{}, "") + (uid + 1) + StringDecoder.decode(new byte[]{}, "") + list.size());

            // 从1开始
            for (SyncEvent syncEvent : list) {
                // 新的事件
                if (syncEvent.getRecordId() == 0L) {
                    // Events that already have an id, such as requeued ones, keep it, so a retry
                    // resends the same ids.
                    uid++;
                    syncEvent.setRecordId(uid);
                }

                JSONObject eventObj = new JSONObject();
                eventObj.put(StringDecoder.decode(new byte[]{}, ""), syncEvent.getRecordId());
                eventObj.put(StringDecoder.decode(new byte[]{}, ""), syncEvent.getSessionId());
                eventObj.put(StringDecoder.decode(new byte[]{}, ""), syncEvent.getName());
                eventObj.put(StringDecoder.decode(new byte[]{}, ""), syncEvent.getData().toJson());

                eventArray.put(eventObj);
            }
            // The counter is saved before the send. If the send fails, the events are requeued
            // with their ids and are not renumbered.
            saveUid(uid);
            wrapJsonObject.put(StringDecoder.decode(new byte[]{}, ""), timestamp);
            wrapJsonObject.put(StringDecoder.decode(new byte[]{}, ""), sessionKey);
            wrapJsonObject.put(StringDecoder.decode(new byte[]{}, ""), eventArray);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return wrapJsonObject;
    }

    private long getStoredUid() {
        // A default of 0 means no counter is stored, which triggers the starting-uid request.
        return SystemUtils.getLong(mContext, StringDecoder.decode(new byte[]{}, ""), 0L);
    }

    private void saveUid(long uid) {
        SystemUtils.saveLong(mContext, StringDecoder.decode(new byte[]{}, ""), uid);
    }

    private String buildUrl(String path) {
        // With no stored prefix, the empty default leaves only the path.
        return SystemUtils.getString(mContext, StringDecoder.decode(new byte[]{}, ""), "") + path;
    }

}
