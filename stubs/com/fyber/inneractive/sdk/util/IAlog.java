// Stand-in for Fyber's Inneractive SDK log (the SDK is not served): a is the log level.
package com.fyber.inneractive.sdk.util;

public class IAlog {
    public static int a;
}
