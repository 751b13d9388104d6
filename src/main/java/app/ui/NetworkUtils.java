/*
 * Static helpers for connectivity checks, store and web intents, package queries, guarded activity
 * launches, stream reading and hex digests. The three intent builders share one pattern. Each
 * returns null when check is set and isNetworkAvailable fails, and otherwise builds an intent
 * whose URI is a base string plus a target. If the activity list resolved for that intent includes
 * marketPackage, the intent is pinned to that app's activity. The digest helpers share one static
 * MessageDigest created in the static initializer, and their static synchronized methods serialise
 * access to it.
 */
package app.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tormetro.pdgcameo.App;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import s.StringDecoder;

public class NetworkUtils {
    /**
     * Package name that the intent builders look for among the resolved activities before pinning
     * the intent's component.
     */
    private static String marketPackage = StringDecoder.decode(new byte[]{}, "");
    public static String marketUriBase =  StringDecoder.decode(new byte[]{}, "");
    private static String webUriBase =  StringDecoder.decode(new byte[]{}, "");

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context){
        //需要获取ACCESS_NETWORK_STATE权限
        //判断网络当前连接状态
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (connectivityManager == null) {
            return false;
        } else {
            // An active network must exist and report itself available before the per-network scan
            // runs.
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            if (activeNetwork == null) {
                return false;
            }
            if (!activeNetwork.isAvailable()) {
                return false;
            }

            // On API 21 and later, each network is inspected separately and VPN entries are
            // skipped, so only a connected non-VPN network yields true.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Network[] networks = connectivityManager.getAllNetworks();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo info = connectivityManager.getNetworkInfo(networks[i]);
                    if (info == null || info.getType() == ConnectivityManager.TYPE_VPN) {
                        continue;
                    }
                    if (info.getState().equals(NetworkInfo.State.CONNECTED))
                        return true;
                }
            } else {
                // Before API 21, any connected entry in getAllNetworkInfo is enough.
                NetworkInfo[] netWorkInfos = connectivityManager.getAllNetworkInfo();
                if (netWorkInfos == null) {
                    return false;
                } else {
                    for (NetworkInfo info : netWorkInfos) {
                        if (info.isConnected()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    public static Intent buildMarketIntent(Context context, String targetPackage, String src, boolean check) {
        String target;
        if (check && !isNetworkAvailable(context)) {
            return null;
        }
        // The src value is appended only for a different, non-empty package; for the app's own
        // package, or an empty one, the target is just the own package name.
        if (!TextUtils.isEmpty(targetPackage) && !TextUtils.equals(targetPackage, context.getPackageName())) {
            target = targetPackage + StringDecoder.decode(new byte[]{}, "")+ src;
        } else {
            target = context.getPackageName();
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketUriBase + target));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        // If no resolver belongs to marketPackage, the intent stays implicit and the system picks
        // the handler.
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resinfo : appList) {
            if (TextUtils.equals(resinfo.activityInfo.applicationInfo.packageName, marketPackage)) {
                ComponentName com = new ComponentName(resinfo.activityInfo.applicationInfo.packageName, resinfo.activityInfo.name);
                intent.setComponent(com);
                break;
            }
        }
        return intent;
    }

    /**
     * Unlike isNetworkAvailable, this does not require an active, available network and does not
     * skip VPNs.
     */
    public static boolean hasAnyConnection(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivity != null) {
                // Before API 21, only the WiFi and mobile types are looked at, and either one
                // being connected returns true.
                NetworkInfo networkInfoWifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                if (networkInfoWifi != null && networkInfoWifi.isConnected()) {
                    return true;
                } else if (networkInfoMobile != null && networkInfoMobile.isConnected()) {
                    return true;
                } else if (networkInfoWifi == null || networkInfoMobile == null) {
                    return false;
                } else if (networkInfoWifi.isConnected() && networkInfoMobile.isConnected()) {
                    return true;
                } else if (networkInfoWifi.isConnected() && !networkInfoMobile.isConnected()) {
                    return true;
                } else if (!networkInfoWifi.isConnected() && networkInfoMobile.isConnected()) {
                    return true;
                }
            }
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
            if (connectivityManager != null) {
                // From API 21 on, the first connected network of any type returns true.
                Network[] networks = connectivityManager.getAllNetworks();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < networks.length; i++) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(networks[i]);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 判断目标市场应用是否安装
     */
    public static boolean isTargetInstalled(Context context) {
        return isPackageInstalled(context, marketPackage);
    }

    /**
     * 判断某个包是否安装
     */
    public static boolean isPackageInstalled(Context ctx, String packageName) {
        // A null context or empty name counts as not installed without asking PackageManager.
        if (ctx == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        PackageManager manager = ctx.getPackageManager();
        try {
            // getPackageInfo throwing NameNotFoundException is what signals that the package is
            // absent.
            manager.getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Returns null when the package is missing, resources are not found, or an NPE occurs; other
     * exceptions propagate. CONTEXT_IGNORE_SECURITY lets the context be created for any installed
     * package.
     */
    public static Context createPackageContextOrNull(Context context, String packageName) {
        Context ctx = null;
        try {
            ctx = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY);
        } catch (PackageManager.NameNotFoundException e) {

        } catch (Resources.NotFoundException e) {

        } catch (NullPointerException e) {

        }
        return ctx;
    }

    public static long getFirstInstallTime(Context ctx, String packageName) {
        // Stays 0 when the package is not found, so callers cannot tell 0 from a missing package.
        long firstinstallTime = 0;
        try {
            PackageInfo info = ctx.getPackageManager().getPackageInfo(packageName, 0);
            firstinstallTime = info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return firstinstallTime;
    }

    /**
     * 启动activity，捕获异常
     */
    public static void startActivitySafely(Context context, Intent it) {
        // A null intent is ignored, and any launch exception is swallowed, so the caller gets no
        // failure signal.
        if(it == null)
            return;
           try {
            context.startActivity(it);
        } catch (Exception e) {
        }
    }

    /**
     * 启动activity for result，捕获异常
     */
    public static void startActivityForResultSafely(Activity context, Intent it, int requestCode) {
        // Same guard as startActivitySafely, with the request code passed through to the Activity.
        if(it == null)
            return;
        try {
            context.startActivityForResult(it, requestCode);
        } catch (Exception e) {
        }
    }

    public static Intent buildInviteIntent(Context context, String targetPackage) {
        // Always passes check=true, so it returns null while offline.
        return buildInviteIntentWithCode(context, targetPackage, true);
    }

    public static Intent buildWebIntent(Context context, String identifier, boolean check) {
        String target;
        if (check && !isNetworkAvailable(context)) {
            return null;
        }
            // The identifier is appended to webUriBase unchanged. The intent is still pinned to
            // marketPackage when that app resolves it.
            target = identifier;

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(webUriBase + target));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resinfo : appList) {
            if (TextUtils.equals(resinfo.activityInfo.applicationInfo.packageName, marketPackage)) {
                ComponentName com = new ComponentName(resinfo.activityInfo.applicationInfo.packageName, resinfo.activityInfo.name);
                intent.setComponent(com);
                break;
            }
        }
        return intent;
    }

    public static Intent buildInviteIntentWithCode(Context context, String targetPackage, boolean check) {
        String target;
        if (check && !isNetworkAvailable(context)) {
            return null;
        }
        String appid = context.getPackageName();
        // The first four characters are dropped only when the name is longer than four, then dots
        // become underscores. For example, "com.example.app" becomes "example.app" and then
        // "example_app".
        if (appid.length() > 4) {
            appid = appid.substring(4, appid.length());
        }
        appid = appid.replace('.', '_');
        if (!TextUtils.isEmpty(targetPackage) && !TextUtils.equals(targetPackage, context.getPackageName()))
        {
            target = targetPackage + StringDecoder.decode(new byte[]{}, "")+ appid;
            String UTMCode = App.INVITE_CODE;
            // The invite code is appended only when App.INVITE_CODE is non-empty; otherwise the
            // target ends with appid.
            if(!TextUtils.isEmpty(UTMCode)){
                target += StringDecoder.decode(new byte[]{}, "")+ UTMCode;
            }
        }
        else {
            target = context.getPackageName();
        }

        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""), Uri.parse(marketUriBase + target));
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        List<ResolveInfo> appList = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo resinfo : appList) {
            if (TextUtils.equals(resinfo.activityInfo.applicationInfo.packageName, marketPackage)) {
                ComponentName com = new ComponentName(resinfo.activityInfo.applicationInfo.packageName, resinfo.activityInfo.name);
                intent.setComponent(com);
                break;
            }
        }
        return intent;
    }

    public static String readStreamToString(InputStream stream) {
        // Decoding uses the platform default charset. Reading goes in 1024-char chunks until read
        // returns -1, so an empty stream yields "".
        InputStreamReader isr = new InputStreamReader(stream);
        BufferedReader br = new BufferedReader(isr);
        char[] buff = new char[1024];
        int len = 0;
        StringBuilder sb = new StringBuilder("");
        try {
            while ((len = br.read(buff)) > 0) {
                sb.append(buff, 0, len);
            }
        } catch (IOException e) {
            // An IOException while reading returns null, but the finally block still closes the
            // readers.
            return null;
        } finally {
            try {
                br.close();
                isr.close();
            } catch (IOException e) {
            }
        }
        return sb.toString();
    }

    /**
     * Lowercase digits, so every hex string produced here is lowercase.
     */
    protected static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Stays null if getInstance throws NoSuchAlgorithmException. The exception is only printed.
     */
    protected static MessageDigest messageDigest = null;

    static {
        try {
            messageDigest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, ""));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public static String hashString(String srcStr) {
        // getBytes uses the platform default charset, so the same text may hash differently under
        // another charset.
        return digestBytes(srcStr.getBytes());
    }

    public static boolean hashMatches(String srcStr, String desStr) {
        // The comparison is case-sensitive against lowercase hex, so an uppercase expected value
        // never matches.
        return hashString(srcStr).equals(desStr);
    }

    /**
     * Synchronized because the shared digest keeps state between update and digest. A missing file
     * throws FileNotFoundException before the lock is useful.
     */
    public static synchronized String hashFile(File file) throws IOException {
        InputStream fis;
        fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        int numRead = 0;
        try {
            while ((numRead = fis.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, numRead);
            }
        } finally {
            fis.close();
        }
        // digest() returns the hash and resets the shared instance for the next caller.
        return toHex(messageDigest.digest());
    }

    public static synchronized String digestBytes(byte[] bytes) {
        // Update and digest happen under the class lock, so concurrent calls cannot mix their
        // input.
        messageDigest.update(bytes);
        return toHex(messageDigest.digest());
    }

    private static String toHex(byte[] digest) {

        return bytesToHex(digest, 0, digest.length);
    }

    private static String bytesToHex(byte[] bytes, int start, int len) {
        // Capacity is two characters per byte.
        StringBuffer sb = new StringBuffer(len * 2);
        int end = start + len;
        for (int i = start; i < end; ++i) {
            appendHexByte(bytes[i], sb);
        }

        return sb.toString();
    }

    private static void appendHexByte(byte b, StringBuffer buff) {
        // For b=(byte)0xA7, the int promotion is 0xFFFFFFA7. Masking with 0xf0 gives 0xA0, and
        // shifting by 4 gives 10, which is 'a'. Masking with 0x0f gives 7, which is '7'. Masking
        // before the shift drops the sign-extension bits.
        char high = hexDigits[(b & 0xf0) >> 4];
        char low = hexDigits[b & 0x0f];
        buff.append(high);
        buff.append(low);
    }


}
