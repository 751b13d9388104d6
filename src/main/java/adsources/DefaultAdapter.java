/*
 * Puts MaxRewardedManager's shared rewarded video behind a FrequencyCapper for one unit. load
 * points the manager at the unit, gives it this adapter's listener and prepares it on
 * AppState.activity. The listener turns MAX load, failure, show and close events into cap-listener
 * calls, recording the impression on show; clicks and rewards go nowhere.
 */
package adsources;

import android.content.Context;

import app.ads2.AdListener2;
import app.ads2.MaxRewardedManager;
import app.state.AppState;
import capping.FrequencyCapper;

// The MAX rewarded video of MaxRewardedManager under the router's caps (capping.MediationConstants.MEDIATION)
public class DefaultAdapter extends FrequencyCapper {
    private final String unitId;

    // MAX events handed on under CapListener's names; CapListener has no reward, app.ads2.AdManager rewards at the close
    private final AdListener2 maxListener = new AdListener2() {
        @Override
        public void onAdLoaded(String location) {
            getListener().onAdLoaded(DefaultAdapter.this);
        }

        @Override
        public void onAdLoadFailed(String location) {
            getListener().onAdFailed(DefaultAdapter.this);
        }

        @Override
        public void onAdShow(String location) {
            // The impression is counted before the cap listener is told, so the caps already
            // include this showing.
            recordImpression();
            getListener().onAdShown(DefaultAdapter.this);
        }

        @Override
        public void onAdClicked(String location) {
        }

        @Override
        public void onAdRewarded(String location) {
        }

        @Override
        public void onAdClosed(String location) {
            getListener().onAdClosed(DefaultAdapter.this);
        }
    };

    public DefaultAdapter(Context context, String unitId) {
        super(context, unitId);
        this.unitId = unitId;
        load(unitId);
    }

    @Override
    public void load(String adUnitId) {
        // AppState.activity must be set before this adapter is built, because the constructor
        // calls load at once.
        MaxRewardedManager.getInstance().setAdUnitId(adUnitId).setListener(maxListener).prepare(AppState.activity);
    }

    @Override
    public boolean isReady() {
        return MaxRewardedManager.getInstance().hasRewardedVideo(unitId);
    }

    @Override
    public void show(String location) {
        setLabel(location);
        // The manager is one shared instance holding a single listener, so the listener is set
        // again here to make sure this adapter gets the events of the show.
        MaxRewardedManager.getInstance().setListener(maxListener).showRewardedVideo(location);
    }
}
