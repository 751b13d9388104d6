// Stand-in for Umeng's analytics SDK (com.umeng.analytics.MobclickAgent), not served: a tracker with no server.
// It keeps each event and error it is given in a list a test can read, and logs it.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    public static final List<String> events = new ArrayList<>();

    public enum EScenarioType {
        E_UM_NORMAL
    }

    /**
     * Stores and logs each event, where Umeng's agent queues it for upload to its servers.
     */
    private static void keep(String line) {
        synchronized (events) {
            events.add(line);
        }
        Log.i("MobclickAgent", line);
    }

    public static void onEvent(Context context, String eventId) {
        keep("onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        keep("onEvent " + eventId + " " + label);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        keep("onEvent " + eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        keep("onEventValue " + eventId + " " + map + " " + value);
    }

    public static void reportError(Context context, String error) {
        keep("reportError " + error);
    }

    /**
     * Only logs; the real agent records session starts and pauses.
     */
    public static void onResume(Context context) {
        Log.i("MobclickAgent", "onResume " + context);
    }

    public static void onPause(Context context) {
        Log.i("MobclickAgent", "onPause " + context);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        Log.i("MobclickAgent", "scenario " + type);
    }
}
