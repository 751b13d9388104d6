// Stand-in for the Pangle security SDK's call gate (the SDK is not served): meta(200, context, bytes) gives the server's
// answer as text; nothing is decrypted here.
package com.pgl.sys.ces;

import android.content.Context;

import java.nio.charset.StandardCharsets;

public class a_2 {
    public static Object meta(int code, Context context, Object data) {
        return new String((byte[]) data, StandardCharsets.UTF_8);
    }
}
