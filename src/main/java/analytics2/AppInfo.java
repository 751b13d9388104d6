package analytics2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.File;
import java.io.IOException;
import java.util.Locale;
import java.util.zip.ZipFile;

import strings.StringDecoder;

/**
 * App information collection helper
 * App信息收集辅助类
 */
class AppInfo {

    /**
     * Get APK remark information
     *
     * @return APK remark information
     */
    public static String getApkComment(Context context) {
        String apkPath = context.getPackageCodePath();
        File apkFile = new File(apkPath);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                try (ZipFile apkZip = new ZipFile(apkFile)) {
                    return apkZip.getComment();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Get the current Android version
     *
     * @return Android Version
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取当前语言
     * @return
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Get current APP version name
     * 
     * @param context
     * @return
     */
    public static String getAppVersionName(Context context) {
        return getPackageInfo(context).versionName;
    }

    /**
     * Get current APP version number
     * 
     * @param context
     * @return
     */
    public static int getAppVersionCode(Context context) {
        int appVersionCode = 0;
        try {
            // API 28+ 使用getLongVersionCode()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                appVersionCode = (int) getPackageInfo(context).getLongVersionCode();
            }else{
                appVersionCode = getPackageInfo(context).versionCode;
            }

        } catch (Exception e) {
        }
        return appVersionCode;
    }

    /**
     * Get APP package name
     * 
     * @param context
     * @return
     */
    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Get APP package information
     * 
     * @param context
     * @return
     */
    public static PackageInfo getPackageInfo(Context context) {
        PackageInfo packInfo = null;
        PackageManager packageManager = context.getPackageManager();
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo;
    }

    public static boolean isDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

}
