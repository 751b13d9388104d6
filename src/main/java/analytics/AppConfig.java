/*
 * Holds app identity strings that are set once when the class loads, plus three checks that
 * compare them with TextUtils.equals, which treats two nulls as equal.
 */
package analytics;

import android.content.Context;
import android.text.TextUtils;

import decoder.StringDecoder;

public class AppConfig {
    public static String packageName = "";
    public static String appId = "";
    public static String buildChannel = "";
    /**
     * This "all" initializer is overwritten by the static block.
     */
    public static String mode = "all";

    private static String channelName;

    static {
        packageName = StringDecoder.decode(new byte[]{}, "");
        appId = StringDecoder.decode(new byte[]{}, "");
        buildChannel = StringDecoder.decode(new byte[]{}, "");
        mode = StringDecoder.decode(new byte[]{}, "");
        channelName = StringDecoder.decode(new byte[]{}, "");
    }

    /**
     * Compares the stored package name with the running context's package. The context must be
     * non-null.
     */
    public static boolean isSamePackage(Context context) {
        return TextUtils.equals(packageName, context.getPackageName());
    }

    /**
     * Compares the build channel with the app id.
     */
    public static boolean isChannelMatch() {
        return TextUtils.equals(buildChannel, appId);
    }

    /**
     * True when mode equals a fixed decoded value.
     */
    public static boolean isDefaultMode() {
        return TextUtils.equals(StringDecoder.decode(new byte[]{}, ""), mode);
    }
}
