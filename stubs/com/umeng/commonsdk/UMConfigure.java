// Stand-in for Umeng's common SDK set-up (com.umeng.commonsdk.UMConfigure), not served: there is no server to set up,
// so it only logs what it is given.
package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    /**
     * Ignores pushSecret and only logs; the real call starts Umeng's SDK.
     */
    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        Log.i("UMConfigure", "init " + appKey + " " + channel + " " + deviceType);
    }

    public static void setEncryptEnabled(boolean enabled) {
        Log.i("UMConfigure", "encrypt " + enabled);
    }

    public static void setLogEnabled(boolean enabled) {
        Log.i("UMConfigure", "log " + enabled);
    }
}
