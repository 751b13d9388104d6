/*
 * Fetches the install referrer through the Install Referrer library, then reports, stores and
 * forwards it. init opens a connection, and on success handleReferrer sends an analytics event
 * built from chosen query parameters, logs the referrer as an account attribute, saves it through
 * AppHelper and notifies the listener. A disconnect triggers reconnects, first immediate and later
 * delayed on a shared Handler. State lives in a lazily created singleton plus static flags shared
 * by every init call.
 */
package referrer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import analytics2.Analytics;
import app.util.AppHelper;
import strings.StringDecoder;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReferrerManager {

    public static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Set once a non-empty referrer has been handled, and never reset; it ends the immediate-retry
     * branch of the disconnect callback.
     */
    private static boolean referrerReceived = false;
    /**
     * Counts disconnects across all init calls. Without a referrer, counts 0 to 99 reconnect at
     * once (100 retries). Then counts 101 to 119 post delayed retries, and reaching 120 stops
     * retrying.
     */
    private static int retryCount = 0;
    /**
     * The no-argument Handler binds to the Looper of the thread that loads this class, so that
     * thread must have one.
     */
    private static final Handler handler = new Handler();

    /**
     * The instance is created when Holder is first loaded, on the first call here, and class
     * initialization makes that creation thread-safe.
     */
    public static ReferrerManager getInstance() {
        return ReferrerManager.Holder.INSTANCE;
    }


    /**
     * Replaced on each init, so both callbacks act on the client built most recently.
     */
    private InstallReferrerClient client;
    private ReferrerListener listener;
    /**
     * Single delayed task that re-runs init, kept so it can be removed from the handler once
     * retries stop.
     */
    private Runnable runnable = null;


    private ReferrerManager() {

        // keep empty
    }

    public void init(final Context context) {

        // A restricted context returns at once: no connection is opened and no retry is scheduled.
        if (context.isRestricted()) return;

        // The application context is used because the client and the retry task outlive this call.
        client = InstallReferrerClient.newBuilder(context.getApplicationContext()).build();
        client.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                switch (responseCode) {
                    case InstallReferrerClient.InstallReferrerResponse.OK:

                        Log.v(
                                StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, "")
                        );

                        try {

                            ReferrerDetails response = client.getInstallReferrer();

                            // Details count only when at least one timestamp is positive; when
                            // both are 0 the referrer string is ignored.
                            boolean available = response.getInstallBeginTimestampSeconds() > 0
                                    || response.getReferrerClickTimestampSeconds() > 0;

                            if (available) {
                                String referrerUrl = response.getInstallReferrer();

                                Log.v(StringDecoder.decode(new byte[]{}, ""),
                                        StringDecoder.decode(new byte[]{}, "") + referrerUrl);

                                if (!TextUtils.isEmpty(referrerUrl)) {

                                    handleReferrer(context.getApplicationContext(), referrerUrl);
                                    // Set only after handleReferrer returns. If it throws, the
                                    // catch below skips this line, so later disconnects still
                                    // retry immediately.
                                    referrerReceived = true;
                                }
                            }

                        } catch (Exception e) {

                            // Failures from getInstallReferrer or handling are printed, and the
                            // connection is still ended below.
                            e.printStackTrace();
                        }

                        break;

                    case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:

                        Log.v(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""));

                        break;

                    case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:

                        Log.v(StringDecoder.decode(new byte[]{}, ""),
                                StringDecoder.decode(new byte[]{}, ""));

                        break;
                }

                // Ends the connection after every setup result, including codes not matched above,
                // since the referrer is read at most once per connection.
                if (client != null) {
                    client.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {

                Log.v(StringDecoder.decode(new byte[]{}, ""),
                        StringDecoder.decode(new byte[]{}, ""));

                if (client != null) {
                    client.endConnection();
                }

                // For example, with no referrer and retryCount 5, the count becomes 6 and init
                // reconnects with no delay.
                if (!referrerReceived && retryCount < 100) {

                    retryCount++;
                    init(context.getApplicationContext());

                } else {

                    retryCount++;

                    // Removes any pending delayed init so that no further retry runs.
                    if (retryCount >= 120) {

                        if (runnable != null) {

                            ReferrerManager.handler.removeCallbacks(runnable);
                            runnable = null;
                        }

                        return;
                    }

                    if (runnable == null) {

                        runnable = new Runnable() {
                            @Override
                            public void run() {

                                init(context.getApplicationContext());
                            }
                        };
                    }

                    // Retries after 180 000 ms (three minutes). postDelayed does not replace an
                    // earlier post of the same runnable, so a later disconnect can queue a second
                    // run.
                    ReferrerManager.handler.postDelayed(runnable, 180 * 1000);
                }
            }
        });
    }

    public void setListener(ReferrerListener listener) {
        this.listener = listener;
    }

    /**
     * Reads the value handleReferrer saved through AppHelper, falling back to the supplied
     * default, using a context from a static accessor rather than a caller-supplied one.
     */
    public String getInstallReferrer() {

        return AppHelper.getString(
                com.appsflyer.independent.SdkContext.getContext(),
                StringDecoder.decode(new byte[]{}, ""),
                ""
        );
    }

    /**
     * Re-sends a previously stored referrer to Analytics and does nothing when none is stored.
     */
    public void reportReferrer() {

        String referrer = getInstallReferrer();
        if (!TextUtils.isEmpty(referrer)) {
            logReferrer(referrer);
        }
    }

    /**
     * Failures from Analytics are printed and swallowed, so the caller continues.
     */
    private void logReferrer(String referrer) {

        try {

            Analytics.logUserAccount(StringDecoder.decode(new byte[]{}, ""), referrer);

        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * The steps run in order: event, account log, saving, then notifying. A failed event send is
     * caught, so saving and the listener still run.
     */
    private void handleReferrer(Context context, String referrer) {

        try {

            sendReferrerEvent(context, referrer);

        } catch (Exception e) {

            e.printStackTrace();
        }

        logReferrer(referrer);

        AppHelper.putString(
                context,
                StringDecoder.decode(new byte[]{}, ""),
                referrer
        );

        if (listener != null) {
            listener.onReferrerReceived(referrer);
        }
    }

    private void sendReferrerEvent(Context context, String referrer) {

        // Builds a URI from StringDecoder strings, the package name and the referrer, whose query
        // parameters are looked up below.
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, "") + context.getPackageName()
                + StringDecoder.decode(new byte[]{}, "") + referrer);

        List<String> systemParams = Arrays.asList(
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, ""),
                StringDecoder.decode(new byte[]{}, "")
        );

        // Keeps parameters in systemParams order for the log and the event. Absent or empty ones
        // are left out by putParam.
        Map<String, String> params = new LinkedHashMap<>();
        for (String param : systemParams) {
            putParam(uri, param, params);
        }

        for (Map.Entry<String, String> entry : params.entrySet()) {

            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + entry.getKey()
                    + StringDecoder.decode(new byte[]{}, "") + entry.getValue());
        }

        // The event is sent even when no parameter was found and params is empty.
        app.ui.Analytics.onEvent(
                context,
                StringDecoder.decode(new byte[]{}, ""),
                params
        );
    }

    /**
     * Copies a value only when it is present and non-empty. For example, if key appears as key=
     * with no value, it is skipped.
     */
    private void putParam(Uri uri, String key, Map<String, String> map) {

        String queryValue = uri.getQueryParameter(key);

        if (!TextUtils.isEmpty(queryValue)) {
            map.put(key, queryValue);
        }
    }

    private static class Holder {

        private static final ReferrerManager INSTANCE = new ReferrerManager();
    }
}
