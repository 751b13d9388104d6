/*
 * Thin wrappers that send preference reads and writes to PrefsUtil and device queries to
 * DeviceHelper, plus a clock in seconds and a blocking JSON POST. postRequest does its network
 * work on the calling thread. On Android's main thread that access is refused, which here surfaces
 * only as null.
 */
package analytics2;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.ui.DeviceHelper;
import app.util2.PrefsUtil;

/**
 * Preferences, time, text and HTTP helpers of the report queue
 */
public class SystemUtils {

    public static long getLong(Context context, String key, long defaultValue) {
        return PrefsUtil.getLong(context, key, defaultValue);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PrefsUtil.getString(context, key, defaultValue);
    }

    public static void saveLong(Context context, String key, long value) {
        PrefsUtil.putLong(context, key, value);
    }

    public static void saveString(Context context, String key, String value) {
        PrefsUtil.putString(context, key, value);
    }

    public static String getNetworkName(Context context) {
        return DeviceHelper.getNetworkName(context);
    }

    public static String normalizeSpaces(String text) {
        return DeviceHelper.collapseWhitespace(text);
    }

    // Seconds since 1970
    public static int getUnixTime() {
        // Dividing before the cast keeps the value in int range for current clocks; for example,
        // 1700000000123 ms gives 1700000000.
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * POSTs a JSON body
     *
     * @return the response body, null when the request fails or the answer is not 200
     */
    public static String postRequest(String url, String json) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each wait at most 15 seconds, so a stalled server makes the
            // call return null instead of hanging.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(json.getBytes("UTF-8"));
            out.close();
            // Any status other than 200, even another 2xx code, counts as a failure.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Reads in 4096-byte pieces until read reports the end; a 10000-byte body takes reads
            // of 4096, 4096 and 1808.
            while ((n = in.read(buffer)) > 0) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Bad URLs, timeouts and stream errors all end here, so callers only ever see null.
            return null;
        } finally {
            // Runs on every path, including the early null return, so the connection is always
            // released.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
