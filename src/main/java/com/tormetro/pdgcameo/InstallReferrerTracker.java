/*
 * Reads the install referrer through the Play Install Referrer client and passes a usable referrer
 * on to analytics, device storage and a one-shot listener. `init` opens a connection. The setup
 * callback reads the referrer details, hands a non-empty referrer to `handleReferrer` and always
 * ends the connection. `handleReferrer` calls `reportReferrer`, which copies selected query
 * parameters into an analytics event. On a disconnect, the tracker reconnects at once and then on
 * a timer, bounded by the static `retryCount`. The static `referrerReceived` flag and `handler`,
 * with the instance `runnable`, are shared by every reconnect.
 */
package com.tormetro.pdgcameo;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerClient.InstallReferrerResponse;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import codec.StringDecoder;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import app.state.AppState;
import app.ui.Analytics;
import app.ui.DeviceHelper;

public class InstallReferrerTracker {

    /**
     * Holder idiom: the nested class is loaded only on the first `getInstance` call, so the
     * singleton is built lazily, and class initialization makes the build thread-safe.
     */
    private static class InstanceHolder {
        private static final InstallReferrerTracker INSTANCE = new InstallReferrerTracker();
    }

    public static InstallReferrerTracker getInstance() {
        return InstallReferrerTracker.InstanceHolder.INSTANCE;
    }

    private InstallReferrerTracker() {
    }

    public static String TAG = StringDecoder.decode(new byte[]{}, "");
    private InstallReferrerClient client;
    private static boolean referrerReceived = false;
    private static int retryCount = 0;
    /**
     * A no-argument Handler binds to the Looper of the thread that initializes this class, so the
     * delayed reconnects run on that thread.
     */
    private static final Handler handler = new Handler();
    private Runnable runnable = null;


    /**
     * Each call, including each retry, builds a new client and replaces the `client` field.
     */
    public void init(final Context context) {
        // A restricted context returns here without connecting, so no callbacks or retries follow.
        if (context.isRestricted()) {
            // Blocked in restricted mode
            return;
        }
        client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                switch (responseCode) {
                    case InstallReferrerResponse.OK: {
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        try {
                            ReferrerDetails referrerDetails = client.getInstallReferrer();
                            // A positive install-begin or click timestamp counts as real referrer
                            // data. When both are zero, the details are ignored.
                            if (referrerDetails.getInstallBeginTimestampSeconds() > 0 || referrerDetails.getReferrerClickTimestampSeconds() > 0) {
                                String referrer = referrerDetails.getInstallReferrer();
                                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + referrer);
                                if (!TextUtils.isEmpty(referrer)) {
                                    handleReferrer(context.getApplicationContext(), referrer);
                                    // Set only after a non-empty referrer has been handled, so
                                    // empty or missing referrers keep the immediate-retry branch
                                    // open.
                                    referrerReceived = true;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case InstallReferrerResponse.SERVICE_UNAVAILABLE: {
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    }
                    case InstallReferrerResponse.FEATURE_NOT_SUPPORTED: {
                        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                        break;
                    }
                    default:
                        break;
                }
                // Reached for every response code, so each setup attempt closes its connection
                // whether or not it succeeded.
                if (client != null) {
                    client.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                if (client != null) {
                    client.endConnection();
                }
                // Reconnect immediately at first, then retry with a delay until the limit is reached
                if (!referrerReceived && retryCount < 100) {
                    // Example: the 1st to 100th disconnects (`retryCount` 0 to 99) reconnect at
                    // once. The 101st raises `retryCount` to 101 and takes the delayed path below.
                    // Once a referrer has been received, every disconnect skips straight to the
                    // delayed path.
                    retryCount++;
                    init(context.getApplicationContext());
                    return;
                }
                retryCount++;
                // Delayed retries are posted while `retryCount` is 101 to 119, which is 19 posts.
                // The disconnect that brings it to 120 cancels any pending one instead.
                if (retryCount >= 120) {
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                        runnable = null;
                    }
                    return;
                }
                // One Runnable is kept and reused, so `removeCallbacks` above can cancel whatever
                // is still queued.
                if (runnable == null) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {init(context.getApplicationContext());}
                    };
                }
                // 3 × 60 × 1000 = 180000 ms, a three-minute delay.
                handler.postDelayed(runnable, 3 * 60 * 1000);
            }
        });
    }

    /**
     * Reports the full referrer first, then stores at most 1024 characters. The listener is
     * notified once and then cleared, so later referrers reach only analytics and storage.
     */
    private void handleReferrer(final Context context, String referrer) {
        reportReferrer(context, referrer);
        if (referrer.length() > 1024)
            referrer = referrer.substring(0, 1024);
        DeviceHelper.putString(context, StringDecoder.decode(new byte[]{}, ""), referrer);
        if (AppState.listener != null) {
            AppState.listener.onResult(referrer);
            AppState.listener = null;
        }
    }

    private void reportReferrer(final Context context, String referrer) {
        // A decoded prefix is put in front of the referrer before parsing, so `getQueryParameter`
        // reads the referrer's fields as the query of the resulting URI.
        referrer = StringDecoder.decode(new byte[]{}, "") + referrer;
        Uri uri = Uri.parse(referrer);

        List<String> paramArray = Arrays.asList(StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""));

        // LinkedHashMap keeps entries in the order of `paramArray`, so the log lines and the event
        // map follow that order.
        Map<String, String> paramMap = new LinkedHashMap<>();
        for (String param: paramArray) {
            collectParam(uri, param, paramMap);
        }

        for (Map.Entry<String, String> entry: paramMap.entrySet()) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey() + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        // Sent even when no listed parameter was found, in which case the map is empty.
        Analytics.onEvent(context, StringDecoder.decode(new byte[]{}, ""), paramMap);
    }

    private void collectParam(Uri uri, String paramName, Map<String, String> paramMap) {
        String paramValue = uri.getQueryParameter(paramName);
        // Null or empty values are left out, so an absent parameter has no key in the map at all.
        if (!TextUtils.isEmpty(paramValue)) {
            paramMap.put(paramName, paramValue);
        }
    }

}
