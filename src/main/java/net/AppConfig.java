/*
 * Reads the server address from a JVM system property on every call, so it is never cached.
 */
package net;

public class AppConfig {
    // The server's base url is a setting (system property net.baseUrl), none when unset
    public static String getBaseUrl() {
        return System.getProperty("net.baseUrl", "");
    }
}
