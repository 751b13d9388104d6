/*
 * Starts Umeng analytics, logs a startup event through Analytics, and sends error reports to Umeng
 * while skipping a report whose hash matches the stored int. init calls AppInfo.init, and
 * reportError then reads its context from AppInfo.getContext().
 */
package analytics;

import android.app.Activity;
import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import analytics2.Analytics;
import common.AppInfo;
import common.AppUtils;
import decoder.StringDecoder;

import java.util.HashMap;

/**
 * Umeng埋点统计
 */
public class UmengTracker {

    private static String TAG = "";

    static {
        TAG = StringDecoder.decode(new byte[]{}, "");
    }

    public static void init(Application app, String appKey) {
        // The debug flag is read before setup and controls Umeng's logging.
        boolean isDebug = AppUtils.isDebug(app);
        AppInfo.init(app);
        if (appKey != null) {
            // The channel passed to Umeng is the device locale string, for example "en_US". It
            // falls back to null when the resources, configuration or locale are missing, or the
            // string is empty.
            String channelName = null;
            if (app.getResources() != null && app.getResources().getConfiguration() != null) {
                if (app.getResources().getConfiguration().locale != null) {
                    channelName = app.getResources().getConfiguration().locale.toString();
                }
            }
            UMConfigure.init(app, appKey, TextUtils.isEmpty(channelName) ? null : channelName, UMConfigure.DEVICE_TYPE_PHONE, null);
            UMConfigure.setEncryptEnabled(true);
            UMConfigure.setLogEnabled(isDebug);
            MobclickAgent.setScenarioType(app, MobclickAgent.EScenarioType.E_UM_NORMAL);
        }
        Analytics.init(app);

        // Writes 0 to an int preference on every init, including when appKey is null.
        AppUtils.putInt(app, StringDecoder.decode(new byte[]{}, ""), 0);

        Log.v(TAG, StringDecoder.decode(new byte[]{}, ""));
        // 汇报初始化结果
        HashMap<String, Object> map = new HashMap<String, Object>() {{
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            put(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
        }};
        Analytics.logEvent(StringDecoder.decode(new byte[]{}, ""), map);
    }

    /**
     * Hashes the app identity plus the error text and compares the result with the int stored in
     * preferences. The error is reported and the new hash stored only when they differ. Two
     * different errors with equal hash codes are also treated as a repeat.
     */
    public static void reportError(String error) {
        String key = AppUtils.getAppIdentity(AppInfo.getContext()) + error;
        int keyCode = key.hashCode();
        int lastKeyCode = AppUtils.getInt(AppInfo.getContext(), StringDecoder.decode(new byte[]{}, ""), 0);
        if (keyCode != lastKeyCode) {
            MobclickAgent.reportError(AppInfo.getContext(), error);
            AppUtils.putInt(AppInfo.getContext(), StringDecoder.decode(new byte[]{}, ""), keyCode);
        }
    }

    /**
     * Forwards the activity resume to Umeng.
     */
    public static void onResume(Activity context) {
        MobclickAgent.onResume(context);
    }

    /**
     * Forwards the activity pause to Umeng.
     */
    public static void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }
}
