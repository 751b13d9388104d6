package offerwall;

import android.app.Activity;
import android.text.TextUtils;

import com.tormetro.pdgcameo.ConfigStrings;

import ads.OfferwallBase;

public class OfferwallManager extends OfferwallBase {
    private IronSourceOfferwall ironSourceOfferwall;
    private TapjoyOfferwall tapjoyOfferwall;
    public OfferwallManager(Activity activity) {
        super(activity);
        if(!TextUtils.isEmpty(ConfigStrings.ironSourceAppKey)){
            ironSourceOfferwall = new IronSourceOfferwall(activity);
        }
        if(!TextUtils.isEmpty(ConfigStrings.tapjoySdkKey)){
            tapjoyOfferwall = new TapjoyOfferwall(activity);
        }

    }

    @Override
    public void initialize() {
        if(ironSourceOfferwall != null)
        ironSourceOfferwall.initialize();
        if(tapjoyOfferwall != null)
        tapjoyOfferwall.initialize();
    }

    @Override
    public void show() {
    }

    public void showIronSource(){
        if(ironSourceOfferwall != null)
        ironSourceOfferwall.show();
    }

    public void showTapjoy(){
        if(tapjoyOfferwall != null)
        tapjoyOfferwall.show();
    }

    public void release(){

    }
}
