/*
 * Launch screen that waits up to about two seconds for App's advertising id fetch to finish, then
 * opens the next screen and closes itself.
 */
package com.tormetro.pdgcameo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import app.ads.SdkBridge;
import codec.StringDecoder;

public class AppActivity extends Activity {
    private final Handler handler = new Handler();
    private int attemptCount = 0;

    // Waits for the advertising id fetch, giving up after 10 attempts
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (!App.isfetchedIDFA) {
                attemptCount++;
                // Checks run 200 ms apart, so the tenth failed check comes about 2000 ms after
                // onCreate, and the app moves on anyway.
                if (attemptCount >= 10) {
                    startNextScreen();
                } else {
                    handler.postDelayed(runnable, 200);
                }
            } else {
                startNextScreen();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkBridge.getInstance().isBillingTestPackName(this);
        if (App.isfetchedIDFA) {
            startNextScreen();
        } else {
            handler.postDelayed(runnable, 200);
        }
    }

    private void startNextScreen() {
        // Production builds open the next screen with an action intent limited to this package.
        // Other builds open the Unity player activity directly.
        startActivity(DeviceUtil.isProdBuild()
                ? new Intent(StringDecoder.e(new byte[]{}, "")).setPackage(getPackageName())
                : new Intent(this, UnityPlayerActivity.class));
        // Finishing removes the launch screen from the back stack.
        finish();
    }
}
