/*
 * Wraps the Adjust SDK so the app can start attribution tracking, keep the attribution network in
 * preferences, and send Adjust events by key. init configures Adjust and registers a callback that
 * stores the network, forwards to the optional listener, and logs a JSON attribution record
 * through Analytics. After that, init reports any network already known and re-sends a stored
 * attribution record. The key-based track methods turn a key into an event token through the map
 * in AppHolder.getConfig(), which setCommonParams replaces. PrefsUtil preferences carry state
 * between calls: the callback writes the network and the init duration, and later launches read
 * them back.
 */
package analytics;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAttribution;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnAttributionChangedListener;
import com.adjust.sdk.oaid.AdjustOaid;

import analytics2.Analytics;
import app.util2.AppHolder;
import app.util2.PrefsUtil;
import decoder.StringDecoder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AdjustTracker {

    /**
     * Log tag, assigned once in the static block below.
     */
    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Extra listener called after the built-in attribution handling. It stays null until
     * setOnAttributionChangedListener sets one, and while it is null nothing is forwarded.
     */
    private static OnAttributionChangedListener onAttributionChangedListener = null;

    /**
     * Builds and sends one Adjust event. Revenue is attached only when revenue >= 0 and currency
     * is non-empty, so revenue 0 with "USD" is attached while the -1 from trackSimpleEvent is not.
     * An order id is added only when non-empty. It always returns true, so a false result reaching
     * callers can only come from the key lookup.
     */
    private static boolean trackEvent(String key, String eventToken, double revenue, String currency, String orderId) {
        AdjustEvent event = new AdjustEvent(eventToken);
        if (revenue >= 0 && !TextUtils.isEmpty(currency)) {
            event.setRevenue(revenue, currency);
        }
        if (!TextUtils.isEmpty(orderId)) {
            event.setOrderId(orderId);
        }
        Adjust.trackEvent(event);
        // The event details are logged only in debug builds, and only after the event is sent.
        if (PrefsUtil.isDebug(AppHolder.getApplication())) {
            Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + key + StringDecoder.decode(new byte[]{}, "") +
                    eventToken + StringDecoder.decode(new byte[]{}, "") + revenue + StringDecoder.decode(new byte[]{}, "")
                    + currency + StringDecoder.decode(new byte[]{}, "")
                    + orderId);
        }
        return true;
    }

    public static void init(Application app, String appToken) {
        // Start time captured before setup, so the attribution callback can report how many
        // milliseconds passed between init and the first attribution.
        long initStart = System.currentTimeMillis();
        // AppHolder must be initialized before anything calls AppHolder.getApplication(),
        // including the callback and the code after it.
        AppHolder.init(app);
        Analytics.init(app);
        // With a null token Adjust is not configured. The stored-network report and the startup
        // events below still run.
        if (appToken != null) {
            boolean isDebug = PrefsUtil.isDebug(app);
            // The Adjust environment value is chosen from the debug flag.
            String environment = isDebug ? StringDecoder.decode(new byte[]{}, "") :
                    StringDecoder.decode(new byte[]{}, "");
            AdjustConfig config = new AdjustConfig(app, appToken, environment);
            if (isDebug) {
                config.setLogLevel(LogLevel.VERBOSE);
            }
            config.setOnAttributionChangedListener(new OnAttributionChangedListener() {
                @Override
                public void onAttributionChanged(AdjustAttribution adjustAttribution) {
                    Log.v(StringDecoder.decode(new byte[]{}, ""),
                            StringDecoder.decode(new byte[]{}, "") + adjustAttribution.network);
                    // Network handling runs in its own try block, so a failure here is printed and
                    // does not stop the JSON record built in the second block.
                    try {
                        if (!TextUtils.isEmpty(adjustAttribution.network)) {
                            Log.v(StringDecoder.decode(new byte[]{}, ""),
                                    StringDecoder.decode(new byte[]{}, "") + adjustAttribution.network);
                            // Any non-empty network is written to preferences, whether or not it
                            // was reported before.
                            PrefsUtil.putString(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network);
                            String networkLower = adjustAttribution.network.toLowerCase();
                            // The lowercased network is compared with a fixed value. Only a
                            // different network goes on to the saved-value check, and the
                            // user-status report happens only while the preference read on the
                            // next line is still empty.
                            if (!TextUtils.isEmpty(networkLower) && !TextUtils.equals(networkLower, StringDecoder.decode(new byte[]{}, ""))) {
                                String networkSaved = PrefsUtil.getString(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""), "");
                                if (TextUtils.isEmpty(networkSaved)) {
                                    PrefsUtil.putString(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network);
                                    Analytics.logUserStatusFull(StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network, true);
                                }
                            }
                        }
                        if (onAttributionChangedListener != null) {
                            onAttributionChangedListener.onAttributionChanged(adjustAttribution);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        JSONObject object = new JSONObject();
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerToken);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.trackerName);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.network);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.campaign);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adgroup);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.creative);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.clickLabel);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.adid);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costType);
                        PrefsUtil.jsonPutObject(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costAmount);
                        PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), adjustAttribution.costCurrency);
                        // Elapsed time from init to this callback. For example, a start at 1000 ms
                        // and a callback at 3500 ms give 2500. Only a positive value is saved, so
                        // a zero or negative difference never overwrites the duration that later
                        // launches read.
                        long initTime = System.currentTimeMillis() - initStart;
                        if (initTime > 0) {
                            PrefsUtil.putLong(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""), initTime);
                        }
                        JSONObject record = new JSONObject();
                        PrefsUtil.jsonPutLong(record, StringDecoder.decode(new byte[]{}, ""), initTime);
                        PrefsUtil.jsonPutObject(record, StringDecoder.decode(new byte[]{}, ""), object);
                        Analytics.logJsonEventFlagged(StringDecoder.decode(new byte[]{}, ""),
                                record, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            // OAID reading is set up before Adjust.onCreate starts the SDK.
            AdjustOaid.readOaid(app);
            Adjust.onCreate(config);
        }
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // A network stored by an earlier callback is reported directly. Otherwise Adjust is asked
        // for its current attribution. That can be null before attribution arrives, in which case
        // the network becomes "" and nothing is reported.
        String networkSaved = getStoredNetwork();
        if (!TextUtils.isEmpty(networkSaved)) {
            Analytics.logUserStatusFull(StringDecoder.decode(new byte[]{}, ""), networkSaved, true);
        } else {
            try {
                AdjustAttribution attribution = Adjust.getAttribution();
                String currentNetwork = attribution == null ? "" : attribution.network;
                Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + currentNetwork);
                if (!TextUtils.isEmpty(currentNetwork) && !TextUtils.equals(currentNetwork.toLowerCase(), StringDecoder.decode(new byte[]{}, ""))) {
                    Analytics.logUserStatusFull(StringDecoder.decode(new byte[]{}, ""), currentNetwork, true);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // 如果无归因，跳过
        try {
            // Re-sends the attribution record only when Adjust already has an attribution with a
            // network and a positive init duration was saved. While the callback has not yet
            // stored a duration, the default 0 skips this block.
            AdjustAttribution attribution = Adjust.getAttribution();
            long initTime = PrefsUtil.getLong(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""), 0);
            if (attribution != null && !TextUtils.isEmpty(attribution.network) && initTime > 0) {
                JSONObject object = new JSONObject();
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.trackerToken);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.trackerName);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.network);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.campaign);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.adgroup);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.creative);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.clickLabel);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.adid);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.costType);
                PrefsUtil.jsonPutObject(object, StringDecoder.decode(new byte[]{}, ""), attribution.costAmount);
                PrefsUtil.jsonPutString(object, StringDecoder.decode(new byte[]{}, ""), attribution.costCurrency);
                JSONObject record = new JSONObject();
                PrefsUtil.jsonPutLong(record, StringDecoder.decode(new byte[]{}, ""), initTime);
                PrefsUtil.jsonPutObject(record, StringDecoder.decode(new byte[]{}, ""), object);
                Analytics.logJsonEventFlagged(StringDecoder.decode(new byte[]{}, ""),
                        record, true);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 汇报初始化结果
        HashMap<String, Object> map = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }};
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), map);
        map = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            put(StringDecoder.decode(new byte[]{}, ""), Adjust.getSdkVersion());
        }};
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), map);
    }

    /**
     * Returns "" when no network has been stored.
     */
    public static String getStoredNetwork() {
        return PrefsUtil.getString(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""),
                "");
    }

    /**
     * Returns "" when nothing is stored under this preference.
     */
    public static String getStoredAttribution() {
        return PrefsUtil.getString(AppHolder.getApplication(), StringDecoder.decode(new byte[]{}, ""),
                "");
    }

    /**
     * Forwards the resume lifecycle call to Adjust.
     */
    public static void onResume() {
        Adjust.onResume();
    }

    /**
     * Forwards the pause lifecycle call to Adjust.
     */
    public static void onPause() {
        Adjust.onPause();
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        onAttributionChangedListener = listener;
    }

    /**
     * Looks the key up in the shared config map and passes the mapped value to trackEvent as the
     * Adjust event token. A missing key is logged at debug level and returns false without sending
     * anything.
     */
    public static boolean trackEventByKey(String key, double revenue, String currency, String orderId) {
        if (AppHolder.getConfig().containsKey(key)) {
            return trackEvent(key, AppHolder.getConfig().get(key), revenue, currency, orderId);
        } else {
            Log.d(TAG, StringDecoder.decode(new byte[]{}, "") + key);
            return false;
        }
    }

    /**
     * Same as the four-argument form, without an order id.
     */
    public static boolean trackEventByKey(String key, double revenue, String currency) {
        return trackEventByKey(key, revenue, currency, null);
    }

    /**
     * Revenue -1 and a null currency mean no revenue is attached.
     */
    public static boolean trackSimpleEvent(String key) {
        return trackEventByKey(key, -1, null, null);
    }

    public static void setCommonParams(Map<String, String> map) {
        // A null map is swapped for an empty one before it is handed to AppHolder.
        AppHolder.setConfig(map != null ? map : new HashMap<>());
    }

    /**
     * Same lookup and tracking as trackEventByKey. The only difference is that a missing key is
     * logged at info level instead of debug.
     */
    public static boolean trackEventByKeyInfo(String key, double revenue, String currency, String orderId) {
        if (AppHolder.getConfig().containsKey(key)) {
            return trackEvent(key, AppHolder.getConfig().get(key), revenue, currency, orderId);
        } else {
            Log.i(TAG, StringDecoder.decode(new byte[]{}, "") + key);
            return false;
        }
    }

    public static boolean trackEventByKeyInfo(String key, double revenue, String currency) {
        return trackEventByKeyInfo(key, revenue, currency, null);
    }

    /**
     * Sends the event with no revenue, currency or order id.
     */
    public static boolean trackSimpleEventInfo(String key) {
        return trackEventByKeyInfo(key, -1, null, null);
    }
}
