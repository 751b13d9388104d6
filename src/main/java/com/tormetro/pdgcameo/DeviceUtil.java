/*
 * Gathers device, app and network facts for the rest of the app and performs user-facing actions
 * such as launching apps, opening store pages or URLs, sharing and sending feedback mail. Many
 * methods read the current activity from AppState, so it must be set before they are called.
 * Actions that touch the UI are posted with runOnUiThread. Identifiers come from Adjust, a stored
 * value, the UTDID library and the Android ID, and two polling loops block the caller while they
 * wait. Hashing and hex helpers feed the short device code, and a lazily cached flag records first
 * launch in storage.
 */
package com.tormetro.pdgcameo;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ut.device.UTDevice;

import app.model2.LabelPair;
import app.model2.UpdateInfo;
import app.state.AppState;
import app.ads.SdkBridge;
import app.ui.DeviceHelper;
import app.ui.NetworkUtils;
import app.ui.RootChecker;

import strings.StringDecoder;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceUtil {
    /**
     * Log tag used only by the failure log in setTrackEventTokenMap.
     */
    private static String TAG = StringDecoder.decode(new byte[]{}, "");
    /**
     * Lowercase digits indexed by a 4-bit value from 0 to 15, so toHexString always emits
     * lowercase hex.
     */
    protected static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    /**
     * Null until isFirstLaunch first reads storage; after that it holds that result for the life
     * of the process.
     */
    private static Boolean cachedFirstLaunch = null;

    // 在 UI 线程显示 Toast 提示消息
    public static void showToast(final String message) {
        // Posted to the UI thread so callers on any thread can show a toast; AppState.activity
        // must be non-null at call time.
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(AppState.activity, message, Toast.LENGTH_SHORT);
                toast.setText(message);
                toast.show();
            }
        });
    }

    // 打开应用或 URL（参数为 UpdateInfo JSON 字符串）
    public static void launchPackageOrUrl(String json) {
        // 解析 JSON 字符串为 UpdateInfo 对象
        final UpdateInfo updateInfo = AppState.gson.fromJson(json, UpdateInfo.class);

        // Parsing happens on the calling thread, so a malformed string throws there before
        // anything is posted.
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Any failure, including no activity able to handle the intent, is swallowed, so
                // the call then silently does nothing.
                try {
                    // The changelog field is used as the target package name. Launching an
                    // installed app is tried only when that name differs from this app's package,
                    // this package does not equal the decoded name, and the SDK does not flag the
                    // app as the billing test package. Otherwise only the URL or invite path runs.
                    if (!TextUtils.equals(updateInfo.getChangelog(), AppState.activity.getPackageName())
                            && !TextUtils.equals(AppState.activity.getPackageName(), StringDecoder.decode(new byte[]{}, ""))
                            && !(SdkBridge.getInstance().isBillingTestPackName(App.instance))) {

                        Intent launchIntentForPackage = AppState.activity.getPackageManager().getLaunchIntentForPackage(updateInfo.getChangelog());
                        // Null means the package has no launch entry, so the code falls back: an
                        // empty URL builds an invite intent for the package, which is skipped if
                        // null, and otherwise the URL is opened with the decoded action.
                        if (launchIntentForPackage == null) {
                            if (TextUtils.isEmpty(updateInfo.getUrl())) {
                                Intent intent = NetworkUtils.buildInviteIntentWithCode(AppState.activity, updateInfo.getChangelog(), false);
                                if (intent != null) {
                                    AppState.activity.startActivity(intent);
                                }
                            } else {
                                Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                                        Uri.parse(updateInfo.getUrl()));
                                AppState.activity.startActivity(intent);
                            }
                        } else {
                            AppState.activity.startActivity(launchIntentForPackage);
                        }
                    } else {
                        if (TextUtils.isEmpty(updateInfo.getUrl())) {
                            Intent intent = NetworkUtils.buildInviteIntentWithCode(AppState.activity, updateInfo.getChangelog(), false);
                            if (intent != null) {
                                AppState.activity.startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                                    Uri.parse(updateInfo.getUrl()));
                            AppState.activity.startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    // Ignored
                }

            }
        });
    }

    public static boolean isRoot() {
        return RootChecker.isDeviceRooted();
    }

    public static boolean isVpn() {
        return DeviceHelper.hasVirtualInterface();
    }

    public static boolean isProxy() {
        return DeviceHelper.isProxy();
    }

    // 依次尝试 Adjust ADID、已存储的标识和 Android ID
    public static String getDeviceIdentifier() {
        // The order sets priority: Adjust ADID, then the stored identifier, then the Android ID.
        // Each of the first two can block about 3 seconds (30 sleeps of 100 ms), so the worst case
        // waits about 6 seconds before reaching the Android ID.
        String adid = getAdidWithRetry();
        if (!TextUtils.isEmpty(adid)) return adid;

        String deviceId = getDeviceIdWithRetry();
        if (!TextUtils.isEmpty(deviceId)) return deviceId;

        return getAndroidId();
    }

    public static String getUtdid() {
        return UTDevice.getUtdid(AppState.activity);
    }

    // 获取 APK 签名证书的哈希值（Base64 编码）
    public static String getSignatureHash() {
        Context context = AppState.activity;
        // Without an activity there is no PackageManager to ask, so an empty string is returned.
        if (context == null) {
            return "";
        }

        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        int flags = PackageManager.GET_SIGNATURES;
        PackageInfo packageInfo = null;

        try {
            packageInfo = pm.getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Signature[] signatures = packageInfo.signatures;
        // Only the first signing certificate is hashed.
        byte[] cert = signatures[0].toByteArray();

        InputStream input = new ByteArrayInputStream(cert);

        CertificateFactory cf = null;
        try {
            // The factory type comes from a decoded string, and the parsed result is cast to
            // X509Certificate.
            cf = CertificateFactory.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        X509Certificate c = null;
        try {
            c = (X509Certificate) cf.generateCertificate(input);
        } catch (CertificateException e) {
            e.printStackTrace();
        }

        String signatureHash = null;
        try {
            // The digest covers the whole encoded certificate, not only its public key, and the
            // result is Base64 encoded without line breaks. If the algorithm or the encoding
            // fails, null is returned.
            MessageDigest md = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            byte[] publicKey = md.digest(c.getEncoded());
            signatureHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
        }

        return signatureHash;
    }

    public static String getPlatformName() {
        return StringDecoder.decode(new byte[]{}, "");
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLocale() {
        return AppState.activity.getResources().getConfiguration().locale.toString();
    }

    public static String getManufacturer() {
        return DeviceHelper.collapseWhitespace(Build.MANUFACTURER);
    }

    public static String getModel() {
        return DeviceHelper.collapseWhitespace(Build.MODEL);
    }

    public static String getChannel() {
        return DeviceHelper.getNetworkName(AppState.activity);
    }

    public static boolean isProdBuild() {
        // isBlocked returns true, so this returns false before isTestBuild is reached.
        if (isBlocked()) {
            return false;
        }
        if (isTestBuild()) {
            return true;
        }
        return false;
    }

    public static boolean isTestBuild() {
        // Compares two decoded constants, so the result is fixed for a given build.
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
    }

    public static boolean isDevBuild() {
        // Also false while isBlocked returns true.
        return (!isBlocked() && !isTestBuild());
    }

    // 参数为 LabelPair JSON 字符串
    public static void share(String json) {
        // A fresh Gson instance is used here, while launchPackageOrUrl uses the shared AppState
        // instance.
        final LabelPair labelPair = new Gson().fromJson(json, LabelPair.class);

        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The first share uses the title. If ShareHelper reports failure, the description
                // is copied to the clipboard and then shared as text with a null first argument.
                boolean b = ShareHelper.shareText(AppState.activity, StringDecoder.decode(new byte[]{}, ""), labelPair.title);
                if (!b) {
                    ShareHelper.copyToClipboard(AppState.activity, labelPair.description, StringDecoder.decode(new byte[]{}, ""));
                    ShareHelper.shareText(AppState.activity, null, labelPair.description);
                }
            }
        });
    }

    public static void openInGooglePlay(String packageName) {
        try {

            // The invite intent is preferred. When it is null, a view intent is built from a
            // decoded URI prefix plus the package name. Launch failures are swallowed.
            Intent intent = NetworkUtils.buildInviteIntentWithCode(AppState.activity, packageName, false);
            if (intent != null) {
                AppState.activity.startActivity(intent);
            } else {
                Intent fallbackIntent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                        Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName));
                AppState.activity.startActivity(fallbackIntent);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    // 附带设备与应用信息，通过选择器发送反馈
    public static void sendFeedbackEmail(
            Context context,
            String developerEmail,
            int subjectResId,
            String label,
            String message,
            String errorCode) {

        // Stays empty if the package lookup fails, so the subject and body are still built.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Ignored
        }

        String appName = context.getString(R.string.app_name);

        StringBuilder emailBody = new StringBuilder();
        emailBody.append(label).append("\n\n");

        // The error-code line is added only for a non-empty code; every other labeled line is
        // always added.
        if (!TextUtils.isEmpty(errorCode)) {
            emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(errorCode);
        }

        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(message);
        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(Build.MANUFACTURER).append(" ").append(Build.MODEL);
        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(Build.VERSION.RELEASE);
        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(context.getPackageName());
        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(versionName);
        emailBody.append(StringDecoder.decode(new byte[]{}, "")).append(context.getResources().getConfiguration().locale.toString());

        emailBody.append("\n\n");

        // 各部分使用 Uri.encode 编码后拼接
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        // The shape is a prefix, the encoded address, a separator, an encoded subject such as
        // "AppName 1.2", a separator and the encoded body. Encoding keeps spaces and newlines in
        // the body from breaking the URI.
        String uriText = StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(developerEmail)
                + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(appName + " " + versionName)
                + StringDecoder.decode(new byte[]{}, "")
                + Uri.encode(emailBody.toString());

        intent.setData(Uri.parse(uriText));

        // Checking resolveActivity first avoids an ActivityNotFoundException when no mail handler
        // exists; a short toast is shown instead.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, StringDecoder.decode(new byte[]{}, "")));
        } else {
            Toast.makeText(context, StringDecoder.decode(new byte[]{}, ""), Toast.LENGTH_SHORT).show();
        }
    }

    public static void copyText(String text, String hint) {
        ShareHelper.copyToClipboard(AppState.activity, text, hint);
    }

    public static void openUrl(String url) {
        // Unlike the other openers, this is neither wrapped in try/catch nor posted to the UI
        // thread, so a URL that no activity can handle throws to the caller.
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(url));
        AppState.activity.startActivity(intent);
    }

    public static Boolean isAppInstalled(String packageName) {
        return DeviceHelper.isAppInstalled(AppState.activity, packageName);
    }

    public static void openApp(final String packageName) {
        AppState.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Posted to the UI thread; the launch logic itself is in DeviceHelper.launchApp.
                DeviceHelper.launchApp(AppState.activity, packageName);
            }
        });
    }

    // 最多重试 30 次，每次间隔 100ms
    public static String getDeviceIdWithRetry() {
        int MAX = 30;
        int i = 0;
        // Polls storage until a non-empty value appears. On interrupt it reads once more and
        // returns that value, which may be empty.
        while (i < MAX) {
            try {
                String deviceId = readStoredIdentifier();
                if (!TextUtils.isEmpty(deviceId)) return deviceId;
                Thread.sleep(100);
                i++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                String deviceId = readStoredIdentifier();
                return deviceId;
            }
        }
        // Empty after 30 failed reads, which is about 3 seconds of sleeping.
        return "";
    }

    public static String buildDeviceInfoJson() {
        try {
            JSONObject json = new JSONObject();

            // The ADID poll runs before the whitelist check, so both branches pay its wait.
            String adid = getAdidWithRetry();
            String androidId = getSecureId();

            // Whitelisted builds send only two fields. Others also include the stored device ID
            // and the UTDID, which adds another possible 3-second wait.
            if (isInWhitelist()) {
                json.put(StringDecoder.decode(new byte[]{}, ""), adid);
                json.put(StringDecoder.decode(new byte[]{}, ""), androidId);
            } else {
                String deviceId = getDeviceIdWithRetry();
                String utdid = getUtdid();

                json.put(StringDecoder.decode(new byte[]{}, ""), deviceId);
                json.put(StringDecoder.decode(new byte[]{}, ""), androidId);
                json.put(StringDecoder.decode(new byte[]{}, ""), adid);
                json.put(StringDecoder.decode(new byte[]{}, ""), utdid);
            }

            return json.toString();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including a JSONException, yields null rather than a partial JSON
            // string.
            return null;
        }
    }

    // 最多重试 30 次，每次间隔 100ms
    public static String getAdidWithRetry() {
        int MAX = 30;
        int i = 0;
        // Same polling pattern as getDeviceIdWithRetry, here waiting for Adjust to produce an
        // ADID.
        while (i < MAX) {
            try {
                String adid = Adjust.getAdid();
                if (!TextUtils.isEmpty(adid)) {
                    return adid;
                }
                Thread.sleep(100);
                i++;
            } catch (InterruptedException e) {
                e.printStackTrace();
                String adid = Adjust.getAdid();
                return adid;
            }
        }
        // Empty after 30 tries, about 3 seconds.
        return "";
    }

    private static String getSecureId() {
        // Plain alias for getAndroidId.
        return getAndroidId();
    }

    public static String getAndroidId() {
        try {
            String androidId = Settings.Secure.getString(
                    AppState.activity.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, "")
            );

            // A null or empty setting and any exception caught below all return the same decoded
            // fallback.
            if (TextUtils.isEmpty(androidId)) {
                return StringDecoder.decode(new byte[]{}, "");
            }

            return androidId;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    private static String readStoredIdentifier() {
        // Reads a stored string under a decoded key and defaults to empty when it is absent.
        return DeviceHelper.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
    }

    public static String hashStringToHex(String plain) {
        // getBytes uses the platform default charset, so the hash of non-ASCII input depends on
        // that charset.
        return hashBytesToHex(plain.getBytes());
    }

    public static String hashBytesToHex(byte[] plain) {
        // Digests first, then converts to lowercase hex, giving twice as many characters as digest
        // bytes.
        return toHexString(digest(plain));
    }

    public static void openMarket(String packageName, String referrer) {
        try {
            // Like openInGooglePlay but passes a referrer to the market intent; the fallback URI
            // does not include the referrer.
            Intent intent = NetworkUtils.buildMarketIntent(AppState.activity, packageName, referrer, false);
            if (intent != null) {
                AppState.activity.startActivity(intent);
            } else {
                Intent fallbackIntent = new Intent(StringDecoder.decode(new byte[]{}, ""),
                        Uri.parse(StringDecoder.decode(new byte[]{}, "") + packageName));
                AppState.activity.startActivity(fallbackIntent);
            }
        } catch (Exception e) {
            // Ignored
        }
    }

    /**
     * Same hashing as hashStringToHex, but returns the raw digest bytes instead of hex.
     */
    private static byte[] hashStringBytes(String plain) {
        // 获取字节
        byte[] data = plain.getBytes();
        return digest(data);
    }

    private static byte[] digest(byte[] data) {
        // The algorithm name is decoded. If it is unavailable, the catch falls through and the
        // input bytes are returned unhashed, so callers get a value either way.
        try {
            // 获取支持指定算法的 MessageDigest 对象
            MessageDigest messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
            // 使用指定的字节数组更新摘要
            messageDigest.update(data);
            // 完成哈希计算 返回哈希值
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return data;
    }

    private static String toHexString(byte[] data) {
        final char[] hexDigits = HEX_DIGITS;
        final char[] buf = new char[data.length * 2];
        int bufIndex = 0;

        for (final byte b : data) {
            // The unsigned shift and mask take the high nibble even for negative bytes: 0xAB (-85
            // as a byte) gives index 10 ('a'), then the low nibble gives 'b', producing "ab".
            buf[bufIndex++] = hexDigits[(b >>> 4) & 0X0F];
            buf[bufIndex++] = hexDigits[b & 0X0F];
        }

        return new String(buf);
    }

    public static  String getVersionName() {
        // BuildConfig values are generated at build time, so these two methods return constants.
        return BuildConfig.VERSION_NAME;
    }

    public static  int getVersionCode() {
        return BuildConfig.VERSION_CODE;
    }

    public static  String getFallbackText() {
        return "";
    }

    public static  boolean isBlocked() {
        // Constant true; isProdBuild and isDevBuild both depend on it.
        return true;
    }

    public static String getDeviceShortCode() {
        // The code is stored after it is first computed, so it stays stable across launches.
        String shortCode = DeviceHelper.getString(App.instance, StringDecoder.decode(new byte[]{}, ""), "");
        if (TextUtils.isEmpty(shortCode)) {
            // Derived from the last hex character of the Android ID hash, so it is one of 16
            // values: a hash ending in "3f" yields "f". toLowerCase changes nothing, since
            // HEX_DIGITS is already lowercase.
            String hex = hashStringToHex(getAndroidId());
            if (TextUtils.isEmpty(hex)) return "";
            // 取最后一位字符
            String subString = hex.substring(hex.length() - 1);
            shortCode = subString.toLowerCase();
            DeviceHelper.putString(App.instance, StringDecoder.decode(new byte[]{}, ""), shortCode);
        }
        return shortCode;
    }

    public static void setTrackEventTokenMap(String configJson) {
        try {
            Gson gson = App.getGson();
            // 解析为 Map<String, Map<String, String>> 结构
            Map<String, Map<String, String>> rawMap = gson.fromJson(
                    configJson,
                    new TypeToken<Map<String, Map<String, String>>>() {
                    }.getType()
            );
            // A null or empty config leaves the SDK's existing map untouched.
            if (rawMap == null || rawMap.isEmpty()) return;

            // 转换为 Map<String, String>，每项取内层 Map 中的一个值
            Map<String, String> resultMap = new HashMap<>();
            for (Map.Entry<String, Map<String, String>> entry : rawMap.entrySet()) {
                String key = entry.getKey();
                Map<String, String> langMap = entry.getValue();
                // Each outer key maps to the inner value under one decoded key. A missing inner
                // key stores null, and a null inner map throws and is caught below.
                resultMap.put(key, langMap.get(StringDecoder.decode(new byte[]{}, "")));
            }

            if (!resultMap.isEmpty()) {
                // Pushed to the SDK only when at least one entry was produced.
                SdkBridge.getInstance().setTrackEventTokenMap(resultMap);
            }
        } catch (Exception e) {
            // Failures are logged with a fixed message; the exception itself is not logged.
            Log.e(TAG, StringDecoder.decode(new byte[]{}, ""));
        }
    }

    /**
     * 判断是否是第一次打开应用，并将"第一次启动"标记置为 false。
     * 结果缓存在内存中。
     *
     * @return true 表示是第一次打开应用，false 表示之前已经打开过
     */
    public static Boolean isFirstLaunch() {
        // 如果内存中尚未缓存该标记，则从存储中读取
        if (cachedFirstLaunch == null) {
            // Defaults to true when nothing is stored, which makes a fresh install count as the
            // first launch.
            cachedFirstLaunch = DeviceHelper.getBoolean(
                    App.instance,
                    StringDecoder.decode(new byte[]{}, ""),
                    true
            );
            // 首次启动后将标记设为 false
            if (cachedFirstLaunch) {
                // Writes false right away, so the next process start reads false while this
                // process keeps returning the cached true. Example: on a fresh install the first
                // call reads true, stores false, and every call in this process returns true.
                DeviceHelper.putBoolean(
                        App.instance,
                        StringDecoder.decode(new byte[]{}, ""),
                        false
                );
            }
        }
        return cachedFirstLaunch;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    // 当前网络类型名（WIFI、MOBILE），无网络时为空
    public static String getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) AppState.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isDebugMode() {
        return BuildConfig.DEBUG;
    }

    // 本包为海外（Google Play）版本
    public static boolean isOverseas() {
        return true;
    }

    public static boolean isInWhitelist() {
        // True when quaternaryKey contains the decoded value; this decides which fields
        // buildDeviceInfoJson sends.
        return ConfigStrings.quaternaryKey.contains(StringDecoder.decode(new byte[]{}, ""));
    }
}
