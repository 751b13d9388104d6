/*
 * Builds share intents for text or files and launches them through a system chooser. The chooser
 * can be open to any app or restricted to one package found through the PackageManager. Text
 * shares and file shares both end in `onShareLaunched`. This resets `shareReady` and starts a 3.5
 * s timer on a static Handler, and callers poll the flag with `isShareReady`. The MIME types, the
 * target package and the label are decoded once in the static block. `createShareIntent` and
 * `findShareTarget` read those values, so they must be set before any share is built.
 */
package com.tormetro.pdgcameo;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import codec.StringDecoder;
import java.io.File;
import java.util.List;

public class ShareHelper {

    /**
     * When `findShareTarget` matches this package, it builds a fresh text intent instead of
     * copying the query intent.
     */
    public static String targetPackage = "";
    public static final String appLabel;
    public static final int SHARE_TEXT_REQUEST_CODE = 10;
    public static final int SHARE_FILE_REQUEST_CODE = 11;
    private static String textMimeType = "";
    private static String fileMimeType = "";
    private static boolean shareReady = false;
    private static Thread shareThread;
    private static final Handler HANDLER = new Handler();
    private static Runnable runnable;

    static {
        targetPackage = StringDecoder.decode(new byte[]{}, "");
        appLabel = StringDecoder.decode(new byte[]{}, "");
        textMimeType = StringDecoder.decode(new byte[]{}, "");
        fileMimeType = StringDecoder.decode(new byte[]{}, "");
    }


    /**
     * The system service is looked up by a decoded name and cast to ClipboardManager. If the
     * lookup returns null, nothing is copied and no toast is shown.
     */
    public static void copyToClipboard(Context context, String content, String hint) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, ""));
        ClipData clip = ClipData.newPlainText(StringDecoder.decode(new byte[]{}, ""), content);
        if (clipboard != null) {
            clipboard.setPrimaryClip(clip);
            if (!TextUtils.isEmpty(hint))
                Toast.makeText(context, hint, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With a null `shareTarget` any app may receive the text. Otherwise the share fails, returning
     * false, when no installed activity of that package matches. A true result means only that the
     * chooser was started; its outcome arrives in the activity's `onActivityResult` with code 10.
     */
    public static boolean shareText(Activity activity, String shareTarget, String content) {
        if (activity == null) return false;
        Intent intent;
        if (shareTarget != null) {
            intent = findShareTarget(activity, shareTarget);
        } else {
            intent = createShareIntent(activity, textMimeType);
        }
        if (intent == null) {
            return false;
        }
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), content);
        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), SHARE_TEXT_REQUEST_CODE);
        onShareLaunched(activity);
        return true;
    }


    private static boolean shareFile(Activity activity, String shareTarget, String content, String filePath) {
        if (activity == null) {
            return false;
        }
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }
        File file = new File(filePath);
        if (!file.exists()) return false;
        Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, "") + file.getAbsolutePath());
        Uri uri = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(activity, activity.getPackageName() + StringDecoder.decode(new byte[]{}, ""), file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (Exception ignored) {}
        if (uri == null) {
            Log.v(StringDecoder.decode(new byte[]{}, ""), StringDecoder.decode(new byte[]{}, ""));
            return false;
        }
        Intent intent;
        if (shareTarget != null) {
            intent = findShareTarget(activity, shareTarget);
        } else {
            intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        }
        if (intent == null) {
            return false;
        }
        // Overrides the text MIME type carried by an intent from `findShareTarget`, so the chosen
        // component receives the file type.
        intent.setType(fileMimeType);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), uri);
        if (!TextUtils.isEmpty(content)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, ""), content);
        }
        activity.startActivityForResult(Intent.createChooser(intent, activity.getText(R.string.app_name)), SHARE_TEXT_REQUEST_CODE);
        onShareLaunched(activity);
        return true;
    }

    /**
     * Resets the ready flag before restarting the timer, so `isShareReady` reads false for 3.5 s
     * after every launch.
     */
    private static void onShareLaunched(Activity activity) {
        shareReady = false;
        startShare();
    }

    /**
     * Both decoded extras carry the app name. The NEW_TASK flag lets the intent be started from a
     * non-Activity context.
     */
    private static Intent createShareIntent(Context context, String type) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, ""));
        intent.setType(type);
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.putExtra(StringDecoder.decode(new byte[]{}, ""), context.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * File-type matches are listed before text-type matches, so a package that handles both
     * resolves to its file-handling activity first. Returns null when no listed activity belongs
     * to `expectedShareTarget`. Otherwise the intent is addressed to that exact component. A
     * non-target package gets a copy of the text intent even when it was matched through the file
     * list.
     */
    public static Intent findShareTarget(Context context, String expectedShareTarget) {
        Intent tempIntent = createShareIntent(context, textMimeType);
        List<ResolveInfo> resInfo = context.getPackageManager().queryIntentActivities(tempIntent,0);
        Intent fileIntent = createShareIntent(context, fileMimeType);
        List<ResolveInfo> fileResInfo = context.getPackageManager().queryIntentActivities(fileIntent,0);
        fileResInfo.addAll(resInfo);
        Intent targetIntent = null;
        for (ResolveInfo info : fileResInfo) {
            ActivityInfo activity = info.activityInfo;
            if (TextUtils.equals(expectedShareTarget, activity.packageName)) {
                if (TextUtils.equals(expectedShareTarget, targetPackage)) {
                    targetIntent = createShareIntent(context, textMimeType);
                } else {
                    targetIntent = new Intent(tempIntent);
                }
                targetIntent.setComponent(new ComponentName(activity.applicationInfo.packageName, activity.name));
                break;
            }
        }
        return targetIntent;
    }

    public static boolean isShareReady() {return shareReady;}

    // Marks the share as ready after a delay
    public static void startShare() {
        // Cancels any pending timer first, so only one runnable can set the flag. Back-to-back
        // shares therefore restart the full 3500 ms.
        recycle();
        runnable = new Runnable() {
            @Override
            public void run() {
                shareReady = true;
            }
        };
        // The static Handler runs this on the Looper of the thread that initialized the class.
        HANDLER.postDelayed(runnable, 3500);
    }

    /**
     * Cancelling before the timer fires leaves `shareReady` false until `startShare` is called
     * again.
     */
    public static void recycle() {
        if (runnable != null) {
            HANDLER.removeCallbacks(runnable);
            runnable = null;
        }
    }

}
