package offerwall;

import android.app.Activity;
import android.util.Log;

import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJError;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.Tapjoy;
import com.tormetro.pdgcameo.App;
import com.tormetro.pdgcameo.ConfigStrings;

import ads.OfferwallBase;
import strings.StringDecoder;

import java.util.Hashtable;

public class TapjoyOfferwall extends OfferwallBase {
    public TapjoyOfferwall(Activity activity) {
        super(activity);
    }

    @Override
    public void initialize() {
        try {
            Hashtable<String, String> connectFlags = new Hashtable<String, String>();
            connectFlags.put(StringDecoder.decode(new byte[]{}, ""), App.UID);

            Tapjoy.connect(activity, ConfigStrings.tapjoySdkKey, connectFlags, new TJConnectListener() {
                @Override
                public void onConnectSuccess() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onConnectFailure() {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + Tapjoy.isConnected());
        Tapjoy.setUserID(App.UID);
        if (Tapjoy.isConnected()) {
            showLoading();
            TJPlacement offerwall = Tapjoy.getPlacement(StringDecoder.decode(new byte[]{}, ""), new TJPlacementListener() {
                @Override
                public void onRequestSuccess(TJPlacement placement) {
                    if (!placement.isContentAvailable()) {
                        TapjoyOfferwall.this.hideLoading();
                    }
                }

                @Override
                public void onRequestFailure(TJPlacement placement, TJError error) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + error.message);
                    TapjoyOfferwall.this.hideLoading();
                }

                @Override
                public void onContentReady(TJPlacement placement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                    TapjoyOfferwall.this.hideLoading();
                    placement.showContent();
                }

                @Override
                public void onContentShow(TJPlacement placement) {


                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + placement.getName());
                }

                @Override
                public void onContentDismiss(TJPlacement placement) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {
                    Log.d(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
                }

                @Override
                public void onClick(TJPlacement placement) {

                }
            });
            offerwall.requestContent();
        }
    }
}
