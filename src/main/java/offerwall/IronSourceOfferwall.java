package offerwall;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.OfferwallListener;
import com.tormetro.pdgcameo.App;
import com.tormetro.pdgcameo.ConfigStrings;

import ads.OfferwallBase;
import strings.StringDecoder;

public class IronSourceOfferwall extends OfferwallBase {

    public IronSourceOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + App.UID);

        IronSource.setUserId(App.UID);
        IronSource.init(activity, ConfigStrings.ironSourceAppKey, IronSource.AD_UNIT.OFFERWALL);

        IronSource.setOfferwallListener(new OfferwallListener() {

            @Override
            public void onOfferwallAvailable(boolean available) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + available);
            }

            @Override
            public void onOfferwallOpened() {
                hideLoading();
            }

            @Override
            public void onGetOfferwallCreditsFailed(IronSourceError error) {

            }

            @Override
            public void onOfferwallShowFailed(IronSourceError error) {
                Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.getErrorMessage());
                hideLoading();
            }

            @Override
            public void onOfferwallClosed() {
                hideLoading();
            }

            @Override
            public boolean onOfferwallAdCredited(int credits, int totalCredits, boolean totalCreditsFlag) {
                return false;
            }
        });
    }


    @Override
    public void show() {
        if (IronSource.isOfferwallAvailable()) {
            showLoading();
            IronSource.showOfferwall();
        }
    }
}
