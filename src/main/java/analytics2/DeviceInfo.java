/*
 * Gathers device and environment facts through stateless static helpers: a Settings.Secure value,
 * the manufacturer and model, the network type and availability, the screen resolution, a root
 * check and a Base64 digest of the app's signing certificate. getSecureSettingFromApp and
 * getSignatureHash take their context from AppContext, while the other helpers take one as a
 * parameter. isRooted tries three checks in order and stops at the first hit; the last check
 * starts a process through runCommand. ReportQueue calls isNetworkAvailable before each flush and
 * skips sending when it returns false.
 */
package analytics2;

import core.AppContext;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import strings.StringDecoder;

/**
 * Device information collection helper
 * 设备信息收集辅助类
 */
class DeviceInfo {

    /**
     * Reads a value from Settings.Secure
     *
     * @param context
     * @return the setting's value, a default value if it is empty or cannot be read
     */
    public static String getSecureSetting(Context context) {
        // Any exception from the resolver lookup is caught and turned into a fixed fallback value,
        // so callers never see it.
        try {
            String value = Settings.Secure.getString(context.getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            // A null or empty setting is also replaced by a fixed fallback value.
            if (TextUtils.isEmpty(value)) {
                value = StringDecoder.decode(new byte[]{}, "");
            }
            return value;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * 获取设备厂商
     *
     * @return
     */
    public static String getManufacturer() {
        return SystemUtils.normalizeSpaces(Build.MANUFACTURER);
    }

    /**
     * 获取设备型号
     *
     * @return
     */
    public static String getModel() {
        return SystemUtils.normalizeSpaces(Build.MODEL);
    }

    /**
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        // The result comes entirely from SystemUtils.getNetworkName; no agent string is built
        // here.
        return SystemUtils.getNetworkName(context);
    }

    /**
     * Get network type
     * 
     * @param context
     * @return -1 if unknown, otherwise the ConnectivityManager type of the active network
     */
    public static int getNetworkType(Context context) {
        // A missing ConnectivityManager and a missing active network both give -1.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        if (cm == null) {
            return -1;
        }
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        if (networkInfo == null) {
            return -1;
        }
        // The result is a ConnectivityManager TYPE_* constant, for example 1 for TYPE_WIFI and 0
        // for TYPE_MOBILE.
        return networkInfo.getType();
    }

    /**
     * Determine whether to root
     * 
     * @return true if rooted, false otherwise
     */
    public static boolean isRooted() {
        // get from build info
        String buildTags = android.os.Build.TAGS;
        // First check: a substring of the build tags. Null tags skip straight to the file check.
        if (buildTags != null && buildTags.contains(StringDecoder.decode(new byte[]{}, ""))) {
            return true;
        }

        // check whether any of these files is present
        String[] checkPaths = { StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") };
        // Any exception while probing the paths is logged, and the method falls through to the
        // command check.
        try {
            for (String path : checkPaths) {
                if (new File(path).exists())
                    return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // try executing commands
        ArrayList<String> execResult = runCommand(new String[] { StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") });
        // The command check counts as a hit only when the process starts and prints at least one
        // line. A null result (the process could not start) or empty output gives false.
        return !(execResult == null || execResult.size() <= 0);

    }

    /**
     * execute shell commands
     * 
     * @param command command to execute
     * @return output lines, or null if the command could not be started
     */
    private static ArrayList<String> runCommand(String[] command) {
        // Output lines are kept in the order they are read.
        ArrayList<String> allResult = new ArrayList<String>();
        Process process;
        try {
            // The array form of exec starts the program directly, without a shell.
            process = Runtime.getRuntime().exec(command);
        } catch (Exception e) {
            return null;
        }

        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(process.getOutputStream()));
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
        try {
            String line = null;
            // Only standard output is read, up to end of stream.
            while ((line = reader.readLine()) != null) {
                allResult.add(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The process is destroyed in finally, so it is released even if reading fails. Lines
            // read before an error are still returned.
            process.destroy();
        }
        return allResult;
    }

    /**
     * Checks networking access
     * 
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));

        // Three gates must pass before the per-network scan: a manager exists, an active network
        // exists and that network is available.
        if (connMgr == null)
            return false;
        NetworkInfo info = connMgr.getActiveNetworkInfo();
        if (info == null)
            return false;
        if (!info.isAvailable())
            return false;

        // On API 21 and later every network is scanned, and one non-VPN network in CONNECTED state
        // is enough. A device whose only connected network is a VPN therefore gives false.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Network[] networks = connMgr.getAllNetworks();
            for (Network network : networks) {
                NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                if (networkInfo != null && networkInfo.getType() != ConnectivityManager.TYPE_VPN &&
                        networkInfo.getState().equals(NetworkInfo.State.CONNECTED)) {
                    return true;
                }
            }

        }else{
            // Below API 21 the older getAllNetworkInfo is used, and any connected entry, VPN
            // included, gives true.
            NetworkInfo[] allInfo = connMgr.getAllNetworkInfo();
            if (allInfo == null || allInfo.length == 0)
                return false;
            for (NetworkInfo aInfo : allInfo) {
                if (aInfo.isConnected()) {
                    return true;
                }
            }

        }

        return false;
    }

    /**
     * Get screen resolution
     * 
     * @param context
     * @return
     */
    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        // getRealMetrics reports the full display size, without subtracting system decorations.
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        // For a 1080 by 2400 display the result is "1080", then the decoded separator, then
        // "2400".
        return width + StringDecoder.decode(new byte[]{}, "") + height;
    }

    /**
     * Reads a value from Settings.Secure using the application context
     *
     * @return
     */
    public static String getSecureSettingFromApp() {
        try {
            // This does the same lookup as getSecureSetting, but with AppContext's context. If
            // that context is null, the resulting exception is caught and the fallback value is
            // returned.
            String value = Settings.Secure.getString(AppContext.getContext().getContentResolver(), StringDecoder.decode(new byte[]{}, ""));
            if (TextUtils.isEmpty(value)) {
                value = StringDecoder.decode(new byte[]{}, "");
            }
            return value;
        } catch (Exception e) {
            return StringDecoder.decode(new byte[]{}, "");
        }
    }

    /**
     * 获取App签名
     *
     * @return
     */
    public static String getSignatureHash() {
        // Debuggable builds return an empty string before any certificate work is done.
        if(AppInfo.isDebug(AppContext.getContext())) {
            return "";
        }

        try {
            Context context = AppContext.getContext();
            if (context == null) {
                return "";
            }
            PackageManager p = context.getPackageManager();
            String packageName = context.getPackageName();
            PackageInfo packageInfo = null;
            try {
                // If the package is not found, the error is logged and packageInfo stays null. The
                // next line then throws, and the outer catch returns "".
                packageInfo = p.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // Only the first signer's certificate is hashed.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            ByteArrayInputStream input = new ByteArrayInputStream(cert);
            CertificateFactory cf = null;
            try {
                // A failure here leaves cf null. Using it then throws, and the outer catch returns
                // "".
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
                // The digest covers the whole DER encoding of the certificate, not only its public
                // key.
                byte[] publicKey = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, "")).digest(c.getEncoded());
                // NO_WRAP keeps the Base64 text on one line with no trailing newline.
                signatureHash = Base64.encodeToString(publicKey, Base64.NO_WRAP);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (CertificateEncodingException e) {
                e.printStackTrace();
            }
            // This is null when the digest algorithm is unavailable or encoding fails, because
            // those two exceptions are only logged.
            return signatureHash;
        } catch (Exception e) {
            return "";
        }
    }
}
