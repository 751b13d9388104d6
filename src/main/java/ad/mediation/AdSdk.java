package ad.mediation;

import android.content.Context;
import android.util.Log;

import com.fyber.inneractive.sdk.config.IAConfigManager;
import com.fyber.inneractive.sdk.external.InneractiveAdManager;
import com.fyber.inneractive.sdk.util.IAlog;

import java.util.Map;

import org.json.JSONObject;

public abstract class AdSdk {

    public static final AdSdk instance = new sdk.bridge.internal.ads.impl.AdSdkImpl();

    // region Initialization

    /**
     * Initialize the SDK and set the mediation version
     *
     * @param context          The context used for initialization
     * @param appId            The app id passed to the Inneractive SDK
     * @param mediationVersion The mediation info stored in the SDK configuration
     * @param isDebug          true to print SDK logs
     */
    public static AdSdk initialize(Context context, String appId, String mediationVersion, boolean isDebug) {
        InneractiveAdManager.initialize(context, appId);
        IAConfigManager.K.v = mediationVersion;

        IAlog.a = !isDebug ? Log.WARN : Log.VERBOSE;
        return instance;
    }

    public static String getVersion() {
        return InneractiveAdManager.getVersion();
    }

    // endregion

    // region Muted and Volume

    abstract public boolean isMuted();

    abstract public void setMuted(boolean muted);

    // endregion

    // region Ad Request

    abstract public String getAdRequestId(ClickCallback callback);

    abstract public AdRequestData createAdRequest(String currentUrl);

    abstract public AdRequestData createDefaultRequest();

    // endregion

    // region Load Ads

    abstract public void loadBannerAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, BannerLoadListener listener);

    abstract public void loadFullscreenAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, FullscreenLoadListener listener);

    abstract public void loadRewardedAd(String spotId, JSONObject extras, Map<String, String> adapterConfiguration, RewardedLoadListener listener);

    // endregion
}
