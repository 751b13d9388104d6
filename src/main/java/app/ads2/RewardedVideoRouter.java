/*
 * Decides which rewarded video source shows an ad: an ordered list of FrequencyCapper adapters,
 * built by init or from remote config as JSON or maps, with MaxRewardedManager used when the list
 * is empty or nothing shows. Every adapter reports through one internal CapListener, which relays
 * events to the caller's listener and, on each close, may reset all session counters.
 * showRewardedVideo walks the list in order and sets pendingClose when it judges a limit crossed.
 * Config that is empty or fails to parse leaves a single default adapter.
 */
package app.ads2;

import android.text.TextUtils;
import android.util.Log;

import adsources.AltAdapter;
import adsources.DefaultAdapter;
import capping.CapListener;
import capping.FrequencyCapper;
import codec.StringDecoder;
import com.appsflyer.independent.SdkContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class RewardedVideoRouter {
    private final String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static RewardedVideoRouter instance;

    /**
     * List order is priority order: showRewardedVideo and the fallback try adapters from index 0
     * upward.
     */
    private List<FrequencyCapper> adapters = null;

    private CapListener listener;
    /**
     * Shared by every adapter this class builds; it reads getListener at each event, so a listener
     * set later still receives events from adapters built earlier.
     */
    private CapListener adapterListener;

    /**
     * Set when a show crosses a limit and cleared only by the next showRewardedVideo call that
     * finds adapters, so every close until then resets the sessions.
     */
    private boolean pendingClose = false;

    public static RewardedVideoRouter getInstance() {
        if (instance == null) {
            instance = new RewardedVideoRouter();
        }
        return instance;
    }

    private RewardedVideoRouter() {

        adapters = new ArrayList<>();

        adapterListener = new CapListener() {
            @Override
            public void onAdLoaded(FrequencyCapper capper) {
                if (getListener() != null) {
                    getListener().onAdLoaded(capper);
                }
            }

            @Override
            public void onAdShown(FrequencyCapper capper) {
                if (getListener() != null) {
                    getListener().onAdShown(capper);
                }
            }

            @Override
            public void onAdFailed(FrequencyCapper capper) {
                if (getListener() != null) {
                    getListener().onAdFailed(capper);
                }
            }

            @Override
            public void onAdClosed(FrequencyCapper capper) {
                if (getListener() != null) {
                    getListener().onAdClosed(capper);
                }
                notifyPendingClose();
            }
        };
    }

    /**
     * Replaces any list with one DefaultAdapter under a fixed decoded network name and no limits
     * set, wired to the shared listener.
     */
    public void init() {
        adapters.clear();
        DefaultAdapter defaultAdapter = new DefaultAdapter(SdkContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
        defaultAdapter.setListener(adapterListener);
        adapters.add(defaultAdapter);
    }

    public void setListener(CapListener listener) {
        this.listener = listener;
    }

    public CapListener getListener() {
        return listener;
    }

    private boolean isDebugMode() {
        return SdkContext.isDebug();
    }

    /**
     * Rebuilds the list from config entries, each giving a network name and two limits, persistent
     * then session, which stay at -1 when missing or unparsable. The network name picks the
     * adapter class; a null or empty array, or any exception escaping the loop, leaves a single
     * default adapter as in init.
     */
    public void loadAdaptersFromJson(JSONArray apisData) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (apisData != null && apisData.length() > 0) {
                adapters.clear();
                for (int i = 0; i < apisData.length(); i++) {
                    // optJSONObject gives null for an entry that is not an object; the opt calls
                    // then throw, the inner catch prints it, and the entry still becomes an
                    // adapter with the default network name and both limits at -1.
                    JSONObject item = apisData.optJSONObject(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int persistentLimit = -1;
                    int sessionLimit = -1;
                    try {
                        // A non-string value throws ClassCastException before network is assigned,
                        // so the entry keeps the default name and both limits at -1; a missing key
                        // yields a null name.
                        network = (String) item.opt(StringDecoder.decode(new byte[]{}, ""));
                        Object objLimit = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (objLimit != null) {
                            try {
                                // Parsing through Double accepts numbers and numeric text alike,
                                // and the cast truncates toward zero: 5, "5" and "5.9" all give 5.
                                persistentLimit = (int)Double.parseDouble(objLimit.toString());
                            } catch (Exception ignored) {
                                // an unparsable limit keeps the default of -1
                            }
                        }
                        objLimit = item.opt(StringDecoder.decode(new byte[]{}, ""));
                        if (objLimit != null) {
                            try {
                                sessionLimit = (int)Double.parseDouble(objLimit.toString());
                            } catch (Exception ignored) {
                                // an unparsable limit keeps the default of -1
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + network + StringDecoder.decode(new byte[]{}, "") + persistentLimit + StringDecoder.decode(new byte[]{}, "") + sessionLimit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Names are compared exactly; only the second name yields an AltAdapter, while
                    // the first name and every other name build a DefaultAdapter with the same
                    // settings.
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultAdapter adapter = new DefaultAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    } else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AltAdapter adapter = new AltAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    } else {
                        DefaultAdapter adapter = new DefaultAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    }
                }
            } else {
                adapters.clear();
                DefaultAdapter defaultAdapter = new DefaultAdapter(SdkContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
                defaultAdapter.setListener(adapterListener);
                adapters.add(defaultAdapter);
            }
        } catch (Exception ex) {
            // Anything thrown while building discards the partly built list in favour of the
            // single default adapter.
            adapters.clear();
            DefaultAdapter defaultAdapter = new DefaultAdapter(SdkContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
            defaultAdapter.setListener(adapterListener);
            adapters.add(defaultAdapter);
        }
        // When SdkContext reports debug mode, reset is called on each adapter of the new list.
        if (isDebugMode() && adapters != null && adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).reset();
            }
        }
    }

    /**
     * Follows the same rules as loadAdaptersFromJson for a list of maps; a null entry makes
     * entry.get throw, which the inner catch turns into a default-named adapter with limits of -1.
     */
    public void loadAdaptersFromMaps(List<Map<String, Object>> apisData) {
        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        try {
            if (apisData != null && apisData.size() > 0) {
                adapters.clear();
                for (int i = 0; i < apisData.size(); i++) {
                    Map<String, Object> entry = apisData.get(i);
                    String network = StringDecoder.decode(new byte[]{}, "");
                    int persistentLimit = -1;
                    int sessionLimit = -1;
                    try {
                        network = (String) entry.get(StringDecoder.decode(new byte[]{}, ""));
                        Object objLimit = entry.get(StringDecoder.decode(new byte[]{}, ""));
                        if (objLimit != null) {
                            try {
                                persistentLimit = (int)Double.parseDouble(objLimit.toString());
                            } catch (Exception ignored) {
                                // an unparsable limit keeps the default of -1
                            }
                        }
                        objLimit = entry.get(StringDecoder.decode(new byte[]{}, ""));
                        if (objLimit != null) {
                            try {
                                sessionLimit = (int)Double.parseDouble(objLimit.toString());
                            } catch (Exception ignored) {
                                // an unparsable limit keeps the default of -1
                            }
                        }
                        Log.v(TAG, StringDecoder.decode(new byte[]{}, "") + network + StringDecoder.decode(new byte[]{}, "") + persistentLimit + StringDecoder.decode(new byte[]{}, "") + sessionLimit);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        DefaultAdapter adapter = new DefaultAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    }
                    else if (TextUtils.equals(network, StringDecoder.decode(new byte[]{}, ""))) {
                        AltAdapter adapter = new AltAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    }
                    else {
                        DefaultAdapter adapter = new DefaultAdapter(SdkContext.getContext(), network);
                        adapter.setPersistentLimit(persistentLimit);
                        adapter.setSessionLimit(sessionLimit);
                        adapter.setListener(adapterListener);
                        adapters.add(adapter);
                    }
                }
            } else {
                adapters.clear();
                DefaultAdapter defaultAdapter = new DefaultAdapter(SdkContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
                defaultAdapter.setListener(adapterListener);
                adapters.add(defaultAdapter);
            }
        } catch (Exception ex) {
            adapters.clear();
            DefaultAdapter defaultAdapter = new DefaultAdapter(SdkContext.getContext(), StringDecoder.decode(new byte[]{}, ""));
            defaultAdapter.setListener(adapterListener);
            adapters.add(defaultAdapter);
        }
        if (isDebugMode() && adapters != null && adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i++) {
                adapters.get(i).reset();
            }
        }
    }

    /**
     * True as soon as any adapter is ready, because a true result is carried through the rest of
     * the loop: ready states false, true, false give true. MaxRewardedManager is asked only when
     * the list is empty.
     */
    public boolean hasRewardedVideo(String unitId) {
        boolean rewardedVideoReady = false;
        if (adapters != null && adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i ++) {
                FrequencyCapper adapter = adapters.get(i);
                if (adapter.isReady() || rewardedVideoReady) {
                    rewardedVideoReady = true;
                } else {
                    rewardedVideoReady = false;
                }
            }
        } else {
            rewardedVideoReady = MaxRewardedManager.getInstance().hasRewardedVideo(unitId);
        }

        return rewardedVideoReady;
    }

    // Shows the first ready adapter, or the MAX rewarded ad when none is ready.
    private void showFallbackRewardedVideo(String unitId) {
        boolean shown = false;
        if (adapters != null && adapters.size() > 0) {
            for (int i = 0; i < adapters.size(); i ++) {
                FrequencyCapper adapter = adapters.get(i);
                // Picks by isReady alone, so canShow is not consulted on this path.
                if (adapter.isReady()) {
                    adapter.show(unitId);
                    shown = true;
                    break;
                }
            }
        }
        if (!shown) {
            MaxRewardedManager.getInstance().showRewardedVideo(unitId);
        }
    }

    /**
     * Called on every adapter close; resets all session counters only while pendingClose is set,
     * and leaves the flag as it is.
     */
    private void notifyPendingClose() {
        if (pendingClose) {
            if (adapters != null && adapters.size() > 0) {
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetSession();
                }
            }
        }
    }

    /**
     * With several adapters, shows the first whose canShow is true, and flags a crossed limit when
     * that adapter is the last and near its limit, when any skipped adapter reports isLimited
     * false, or when the last one is skipped. Example with two adapters: the first has canShow
     * false and isLimited true, the second canShow true and isNearLimit false, so the second shows
     * and nothing is flagged.
     */
    public void showRewardedVideo(String unitId) {
        boolean rewardedVideoReady = false;
        boolean adsLimitCrossed = false;

        if (adapters != null && adapters.size() > 0) {
            int total = adapters.size();

            if (total != 1) {
                for (int i = 0; i < total; i ++) {
                    FrequencyCapper adapter = adapters.get(i);
                    if (adapter.canShow()) {
                        if (adapter.isNearLimit() && i == total - 1) {
                            adsLimitCrossed = true;
                        }
                        adapter.show(unitId);
                        rewardedVideoReady = true;
                        break;
                    }
                    if(!adapter.isLimited())
                    {
                        adsLimitCrossed = true;
                    } else if (i == total - 1) {
                        adsLimitCrossed = true;
                    }
                }
            } else {
                // With one adapter the limit is flagged on every call, shown or not, so its
                // session counter is reset each time.
                FrequencyCapper adapter = adapters.get(0);
                if (adapter.isReady()) {
                    adapter.show(unitId);
                    rewardedVideoReady = true;
                }
                adsLimitCrossed = true;
            }

            // Nothing was shown by the walk, so the fallback retries the list by isReady and then
            // MAX.
            if (!rewardedVideoReady) {
                showFallbackRewardedVideo(unitId);
            }

            // session counters are reset now and again when the shown ad closes
            pendingClose = false;
            // The flag reflects only this call, since it was cleared just above.
            if (adsLimitCrossed) {
                pendingClose = true;
                for (int i = 0; i < adapters.size(); i++) {
                    adapters.get(i).resetSession();
                }
            }
        } else {
            // With no adapters loaded, MAX shows directly if it has an ad ready.
            MaxRewardedManager.getInstance().showRewardedVideo(unitId);
        }
    }

}
