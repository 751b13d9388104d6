// Stand-in for the Pangle security SDK's state (the SDK is not served): b() the app key (none: nothing initialises the
// SDK), c() the device id (made once at random), and the flags c and d the app's requests set.
package com.pgl.sys.ces;

import java.util.UUID;

public class b_2 {
    public static boolean c;
    public static boolean d;
    private static final String did = UUID.randomUUID().toString();

    public static String b() {
        return "";
    }

    public static String c() {
        return did;
    }
}
