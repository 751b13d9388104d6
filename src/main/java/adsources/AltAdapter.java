/*
 * Wraps the misc SDK's rewarded video for one unit in a FrequencyCapper. The constructor starts a
 * load, and show passes the location to setLabel. The SDK's shown callback records the impression
 * and notifies the cap listener, and the closed callback notifies it and loads the next video.
 */
package adsources;

import android.content.Context;

import com.appsflyer.ad.mediation.misc.MediationMiscSdk;

import capping.FrequencyCapper;

// The misc SDK's rewarded video under the router's caps (capping.MediationConstants.MISC)
public class AltAdapter extends FrequencyCapper {
    private final String unitId;

    public AltAdapter(Context context, String unitId) {
        super(context, unitId);
        this.unitId = unitId;
        // Loading starts at construction, so isReady can turn true without a separate load call.
        load(unitId);
    }

    @Override
    public void load(String adUnitId) {
        MediationMiscSdk.loadRewardedVideo(adUnitId);
    }

    @Override
    public boolean isReady() {
        return MediationMiscSdk.isRewardedVideoReady(unitId);
    }

    // events handed on under CapListener's names; CapListener has no reward, app.ads2.AdManager rewards at the close
    @Override
    public void show(String location) {
        setLabel(location);
        MediationMiscSdk.showRewardedVideo(unitId, new MediationMiscSdk.RewardedVideoListener() {
            @Override
            public void onShown() {
                // The impression is recorded before the listener hears of it, so the caps already
                // count this showing.
                recordImpression();
                getListener().onAdShown(AltAdapter.this);
            }

            @Override
            public void onRewarded() {
            }

            @Override
            public void onClosed() {
                getListener().onAdClosed(AltAdapter.this);
                // Reloads after every close so that the next show has a video waiting.
                load(unitId);
            }
        });
    }
}
